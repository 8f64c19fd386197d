package de.torvonia.ma.abp.app.ui.base

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.sybase.persistence.PrivateDataVault
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The host's first screen: the gates let a fresh start through to onboarding and stop a set app code at its entry. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class MainHostActivityStartTest {

    private lateinit var backend: LocalBackend

    @Before
    fun startBackend() {
        // The bundled configuration's selected endpoint: the local backend on port 8443, its certificate trusted.
        backend = LocalBackend(8443).start()
        System.setProperty("javax.net.ssl.trustStore", backend.trustStore().path)
        System.setProperty("javax.net.ssl.trustStorePassword", "local-backend")
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
    }

    @After
    fun stopBackend() = backend.close()

    /** Starts the host until a screen past the start screens is on top; terms on the way are read to the end and accepted. */
    private fun firstScreen(): Screen {
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        var top: Screen? = null
        var acceptedIn: Fragment? = null
        for (round in 1..200) {
            shadowOf(Looper.getMainLooper()).idle()
            top = runCatching { Navigator.getBackstack(activity).top<Screen>() }.getOrNull()
            if (top is AppStartModule.TOSScreen) {
                val terms = activity.supportFragmentManager.fragments.lastOrNull()
                val accept = activity.findViewById<View>(R.id.tos_tosf_mb_accept)
                activity.findViewById<View>(R.id.tos_tosf_osv_webview)?.scrollBy(0, 1)
                if (terms !== acceptedIn && accept != null && accept.isEnabled) {
                    accept.performClick()
                    acceptedIn = terms
                }
            } else if (top != null && top !is AppStartModule) break
            Thread.sleep(50)
        }
        return top!!
    }

    @Test
    fun freshStartReachesChooseInsurer() {
        assertEquals(ChooseInsurerModule.ChooseInsurerScreen::class.java, firstScreen().javaClass)
    }

    @Test
    fun setAppCodeStopsAtItsEntry() {
        // An app code is set when the app's vault exists (VaultHandler's "HeBoVault"); a new start finds it locked.
        PrivateDataVault.init(RuntimeEnvironment.getApplication())
        PrivateDataVault.createVault("HeBoVault", "Geheim-42".toCharArray()).lock()

        assertEquals(AppCodeModule.EnterAppCodeScreen, firstScreen())
    }
}
