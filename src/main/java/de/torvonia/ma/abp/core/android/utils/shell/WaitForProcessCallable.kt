/*
 * Blocks until the process ends and wraps its exit status, so exit 2 gives Exited(2).
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase.Result
import java.util.concurrent.Callable

internal class WaitForProcessCallable(private val process: Process) : Callable<Result> {
    override fun call(): Result = process.waitFor().let { Result.Exited(it) }
}
