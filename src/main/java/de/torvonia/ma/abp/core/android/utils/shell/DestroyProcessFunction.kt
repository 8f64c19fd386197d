/*
 * Kills the shell process; serves as the disposer after waiting ends.
 */
package de.torvonia.ma.abp.core.android.utils.shell

internal class DestroyProcessFunction(private val impl: ExecuteShellScriptUseCaseImpl) :
    (Process) -> Unit {
    override fun invoke(process: Process): Unit = process.destroy()
}
