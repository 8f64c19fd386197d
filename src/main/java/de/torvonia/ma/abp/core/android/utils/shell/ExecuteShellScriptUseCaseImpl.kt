/*
 * Runs a script through sh -c; the process starts on subscription, ExecuteInShellFactory awaits
 * it, and HandleErrorsFunction maps failures.
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import io.reactivex.Single
import io.reactivex.functions.Function

open class ExecuteShellScriptUseCaseImpl(
    private val executeInRuntimeUseCase: ExecuteInRuntimeUseCaseImpl,
    val schedulerProvider: SchedulerProvider
) : ExecuteShellScriptUseCase {

    /**
     * Errors from starting the process and from waiting on it both reach onErrorResumeNext.
     */
    override fun executeInShell(script: String): Single<ExecuteShellScriptUseCase.Result> =
        Single.fromCallable { executeInRuntimeUseCase.exec(arrayOf("sh", "-c", script)) }
            .flatMap(ExecuteInShellFactory(this))
            .onErrorResumeNext(Function(HandleErrorsFunction(this)))
}
