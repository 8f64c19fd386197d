package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

/**
 * Shell command to check installed superuser package.
 * if this command is successful something like "superuser" is installed.
 */
open class SuperUserPackageRootingCheck(executeShellScriptUseCase: ExecuteShellScriptUseCase) :
    RootingCheck(executeShellScriptUseCase = executeShellScriptUseCase) {

    /**
     * Lists packages via pm and matches only the lowercase names; a match counts as rooted.
     */
    override val shellCommand: ShellCommand = ShellCommand.CHECK_SUPER_USER_PACKAGE
}
