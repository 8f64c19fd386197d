package de.torvonia.ma.abp.core.android.utils.shell

import io.reactivex.Single

interface ExecuteShellScriptUseCase {
    /** Runs [script] with "sh -c" and reports how it ended. */
    fun executeInShell(script: String): Single<Result>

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
