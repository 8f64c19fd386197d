package de.torvonia.common.selrira

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit.SECONDS

@RunWith(AppTestRunner::class)
class SelriraManagerTest {

    private lateinit var manager: SelriraManager

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK hands its native side the app's launch intent; the launcher activity comes with the start.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Start" } }
        )
        manager = SelriraManager(app, "1.2.300", "ABP", "sdk")
        manager.reinitializeSelriraSession().blockingAwait()
    }

    @Test
    fun activationAcceptsAWellFormedCodeAndRefusesAMalformedOne() {
        manager.activate("1357".toCharArray(), "USER1", "AB12-CD34-EF56".toCharArray()).test().awaitDone(5, SECONDS)
            .assertValue(SelriraManagerInterface.ActivationResult.DEVICE_ACTIVATED)

        manager.activate("1357".toCharArray(), "USER2", "AB!".toCharArray()).test().awaitDone(5, SECONDS)
            .assertError(SelriraErrorException.ActivationCodeInvalidError::class.java)
    }

    @Test
    fun loginGivesAOneTimePassword() {
        manager.activate("2468".toCharArray(), "USER3", "GH78-IJ90".toCharArray()).test().awaitDone(5, SECONDS).assertComplete()

        val otp = manager.loginUser("2468".toCharArray(), "USER3").test().awaitDone(5, SECONDS).values().single()

        assertTrue(otp, otp.matches(Regex("\\d{8}")))
    }
}
