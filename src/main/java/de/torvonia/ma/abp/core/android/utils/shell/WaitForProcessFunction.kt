/*
 * Waits for the process to exit, but gives up after a fixed time limit.
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase.Result
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class WaitForProcessFunction(private val impl: ExecuteShellScriptUseCaseImpl) :
    (Process) -> Single<ExecuteShellScriptUseCase.Result> {
    override fun invoke(process: Process): Single<Result> {
        // After 5000 ms without an exit, timeout signals TimeoutException from the io scheduler,
        // which ErrorResultCallable maps to Timeout.
        return Single.fromCallable(WaitForProcessCallable(process))
            .timeout(5000L, TimeUnit.MILLISECONDS, impl.schedulerProvider.io())
    }
}
