package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

/**
 * Shell command to check roots "su"..
 * if this command is successful you normally got root/suid/sgid rights.
 */
open class SuRootingCheck(executeShellScriptUseCase: ExecuteShellScriptUseCase) :
    RootingCheck(executeShellScriptUseCase = executeShellScriptUseCase) {

    /**
     * There is no egrep filter here, so the exit code of su itself decides the result.
     */
    override val shellCommand: ShellCommand = ShellCommand.CHECK_SU
}
