package de.torvonia.ma.abp.core.android.ui.banner

import android.net.ConnectivityManager
import android.os.Looper
import android.widget.TextView
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.ui.base.MainHostActivity
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host holds the global banner above every screen: offline it says so, and the banner goes when the network returns. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class GlobalBannerHostTest {

    @Test
    fun offlineBannerShowsUntilTheNetworkReturns() = LocalBackend(8443).start().use { backend ->
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        fun settle(until: () -> Boolean) {
            for (round in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (runCatching(until).getOrDefault(false)) return; Thread.sleep(50) }
        }
        val bannerText = { activity.findViewById<TextView>(R.id.ca_tv_message)?.text?.toString() }
        settle { Navigator.getBackstack(activity).top<Screen>() is AppStartModule.TOSScreen }
        val connectivity = activity.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!

        shadowOf(connectivity).setDefaultNetworkActive(false)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onLost(network) }
        settle { bannerText() != null }
        assertEquals(activity.getString(R.string.error_user_offline_banner_text), bannerText())

        shadowOf(connectivity).setDefaultNetworkActive(true)
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
        settle { bannerText() == null }
        assertEquals(null, bannerText())
    }
}
