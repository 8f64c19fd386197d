package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

/**
 * Shell command to check installed superuser apk.
 * if this command is successful something like "SuperSu" is installed on the device.
 */
open class SuperUserApkRootingCheck(executeShellScriptUseCase: ExecuteShellScriptUseCase) :
    RootingCheck(executeShellScriptUseCase = executeShellScriptUseCase) {

    /**
     * Matches either name, case-sensitive, in the /system/app listing; a match exits with 0.
     */
    override val shellCommand: ShellCommand = ShellCommand.CHECK_SUPER_USER_APK
}
