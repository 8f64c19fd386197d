/*
 * Turns the outcome of a rooting check's shell command into a yes or no answer, logging each
 * outcome together with the check that produced it.
 */
package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

import io.reactivex.functions.Function

import timber.log.Timber

/**
 * Maps the shell result of a rooting check to whether rooting was detected.
 */
class RootingResultMapper(private val rootingCheck: RootingCheck) : Function<ExecuteShellScriptUseCase.Result, Boolean> {
    override fun apply(result: ExecuteShellScriptUseCase.Result): Boolean {
        // The log line uses the check's toString, at verbose level, under one shared tag.
        Timber.tag("RootingCheck").v("Result of $rootingCheck is $result")
        // A zero exit code counts as detected, and so does a timeout, while permission denied
        // counts as not detected.
        return when (result) {
            is ExecuteShellScriptUseCase.Result.Exited -> 0 == result.code
            is ExecuteShellScriptUseCase.Result.Terminated.PermissionDenied -> false
            is ExecuteShellScriptUseCase.Result.Terminated.Timeout -> true
        }
    }
}
