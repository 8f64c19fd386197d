package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase

/**
 * Shell command to check the tags of the ROM. if a string like
 * that is found on standard android devices you have a custom ROM.
 * ro.build.tags=test-keys
 */
open class BuildTagsRootingCheck(executeShellScriptUseCase: ExecuteShellScriptUseCase) :
    RootingCheck(executeShellScriptUseCase = executeShellScriptUseCase) {

    /**
     * egrep exits 0 only when build.prop contains the test-keys tag, and that exit code is what
     * counts as rooted.
     */
    override val shellCommand: ShellCommand = ShellCommand.CHECK_BUILD_TAGS
}
