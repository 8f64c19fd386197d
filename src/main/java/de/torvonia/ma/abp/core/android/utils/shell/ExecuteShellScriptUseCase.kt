package de.torvonia.ma.abp.core.android.utils.shell

interface ExecuteShellScriptUseCase {
    /**
     * Terminated covers runs cut short before an exit code was read.
     */
    sealed class Result {
        data class Exited(val code: Int) : Result()
        sealed class Terminated : Result() {
            object Timeout : Terminated()
            object PermissionDenied : Terminated()
        }
    }
}
