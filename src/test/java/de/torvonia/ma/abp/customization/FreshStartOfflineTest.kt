package de.torvonia.ma.abp.customization

import android.net.ConnectivityManager
import android.os.Looper
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.ui.base.MainHostActivity
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A fresh install started without a network has no root bundle to go on with: the splash waits and goes on when the network returns. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class FreshStartOfflineTest {

    @Test
    fun theSplashWaitsForTheNetwork() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        shadowOf(connectivity).setDefaultNetworkActive(false)
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        fun top() = Navigator.getBackstack(activity).top<Screen>()
        fun settle(until: () -> Boolean) {
            for (round in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (runCatching(until).getOrDefault(false)) return; Thread.sleep(50) }
        }
        settle { false }
        assertTrue(top() is AppStartModule.SplashScreen)

        LocalBackend(8443).start().use { backend ->
            System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
            System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            shadowOf(connectivity).setDefaultNetworkActive(true)
            shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(network) }
            settle { top() is AppStartModule.TOSScreen }
            assertTrue(top() is AppStartModule.TOSScreen)
        }
    }
}
