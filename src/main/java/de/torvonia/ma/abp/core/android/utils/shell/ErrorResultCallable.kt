/*
 * Turns a pipeline error into a result: timeouts become Timeout, IO errors mentioning permission
 * denied become PermissionDenied, and anything else is rethrown.
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase.Result
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.TimeoutException

internal class ErrorResultCallable(
    private val impl: ExecuteShellScriptUseCaseImpl,
    private val error: Throwable
) : Callable<Result> {
    /**
     * A rethrow here makes fromCallable emit the original error downstream.
     */
    override fun call(): Result = when (error) {
        is TimeoutException -> Result.Terminated.Timeout
        is IOException ->
            if(error.message?.contains("Permission denied") == true) Result.Terminated.PermissionDenied
            else throw error
        else -> throw error
    }
}
