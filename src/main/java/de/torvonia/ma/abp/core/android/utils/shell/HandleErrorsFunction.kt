/*
 * Adapts ErrorResultCallable to onErrorResumeNext, so a mapped error becomes a success result and
 * an unmapped one an error again.
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase.Result
import io.reactivex.Single

internal class HandleErrorsFunction(private val impl: ExecuteShellScriptUseCaseImpl) :
    (Throwable) -> Single<ExecuteShellScriptUseCase.Result> {
    override fun invoke(error: Throwable): Single<Result> =
        Single.fromCallable(ErrorResultCallable(impl, error))
}
