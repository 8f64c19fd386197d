/*
 * Runs one fixed shell command and reports through a Single whether rooting was detected. Each
 * subclass only picks a ShellCommand, and isRootingDetected passes that command's content to the
 * shell use case and maps the outcome with RootingResultMapper.
 */
package de.torvonia.ma.abp.core.android.rooting.check

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase
import io.reactivex.Single

/**
 * Base class for rooting checks such as:
 *
 * - RootIdRootingCheck
 */
abstract class RootingCheck(private val executeShellScriptUseCase: ExecuteShellScriptUseCase) {

  internal abstract val shellCommand: ShellCommand

  /**
   * The mapper gets this check so that its log line names the concrete subclass.
   */
  fun isRootingDetected(): Single<Boolean> =
      executeShellScriptUseCase.executeInShell(shellCommand.content).map(RootingResultMapper(this))

  enum class ShellCommand(val content: String) {
    // Every command except su pipes into egrep, so the exit code is 0 only when a line matched the
    // pattern.
    CHECK_SUPER_USER_APK("ls -l /system/app | egrep 'Superuser|Supersu'"),
    CHECK_SUPER_USER_PACKAGE("pm list package | egrep 'superuser|supersu'"),
    CHECK_ROOT_ID("id | egrep 'root'"),
    CHECK_BUILD_TAGS("cat /system/build.prop | egrep 'ro.build.tags=test-keys'"),
    CHECK_SU("su")
  }
}
