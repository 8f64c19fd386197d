package de.torvonia.common.selrira

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import app.ast.bridge.HttpResponse2
import app.ast.bridge.TransferChannel
import com.selrira.midapp.ast.api.astchannel.AstHttpMethod
import com.selrira.midapp.ast.api.astchannel.AstRequest
import com.selrira.midapp.ast.api.astchannel.AstTransferStatus
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    @Test
    fun aTransferWhoseHeaderCarriesACookieLineEndsAndReleasesTheChannel() {
        val channel = manager.sdk.astChannel as TransferChannel
        // The build bundles no trusted certificates; the stand-in answers any transfer with connection failed.
        channel.certsLoaded = true
        val request = object : AstRequest() {}.apply {
            httpMethod = AstHttpMethod.GET
            url = "https://localhost/"
            header = mutableListOf("Cookie: a=1", "Accept: */*", "X-Test: 1")
        }

        assertEquals(AstTransferStatus.CONN_FAILED, (channel.transfer(request) as HttpResponse2).status)
        assertFalse(channel.transferLock.isLocked)
    }
}
