package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

/**
 * Shell command to check roots "id"..
 * if this command is successful you normally got root/suid/sgid rights.
 */
open class RootIdRootingCheck(executeShellScriptUseCase: ExecuteShellScriptUseCase) :
    RootingCheck(executeShellScriptUseCase = executeShellScriptUseCase) {

    /**
     * egrep exits 0 only when the output of id contains "root", which counts as rooted.
     */
    override val shellCommand: ShellCommand = ShellCommand.CHECK_ROOT_ID
}
