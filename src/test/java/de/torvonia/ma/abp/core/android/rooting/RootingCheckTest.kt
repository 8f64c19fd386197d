package de.torvonia.ma.abp.core.android.rooting

import de.torvonia.ma.abp.core.android.rooting.check.RootIdRootingCheck
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.shell.ExecuteInRuntimeUseCaseImpl
import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCaseImpl
import java.io.IOException
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A rooting check decides from what its own shell script prints and how it exits. */
class RootingCheckTest {

    /** Runs the check's script in a real shell in which `id` prints [idOutput]. */
    private class IdAnswering(private val idOutput: String) : ExecuteInRuntimeUseCaseImpl() {
        override fun exec(command: Array<String>): Process =
            super.exec(arrayOf("sh", "-c", "id() { echo '$idOutput'; }; " + command[2]))
    }

    private fun rootIdCheck(runtime: ExecuteInRuntimeUseCaseImpl) =
        RootIdRootingCheck(ExecuteShellScriptUseCaseImpl(runtime, DefaultSchedulerProvider()))

    @Test
    fun rootUserIsDetectedAndAppUserIsNot() {
        assertTrue(rootIdCheck(IdAnswering("uid=0(root) gid=0(root)")).isRootingDetected().blockingGet())
        assertFalse(rootIdCheck(IdAnswering("uid=10123(u0_a123) gid=10123(u0_a123)")).isRootingDetected().blockingGet())
    }

    @Test
    fun shellThatMayNotRunCountsAsNotRooted() {
        val denied = object : ExecuteInRuntimeUseCaseImpl() {
            override fun exec(command: Array<String>): Process = throw IOException("error=13, Permission denied")
        }
        assertFalse(rootIdCheck(denied).isRootingDetected().blockingGet())
    }
}
