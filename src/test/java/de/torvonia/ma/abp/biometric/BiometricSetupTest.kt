package de.torvonia.ma.abp.biometric

import android.Manifest
import android.app.KeyguardManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.sybase.persistence.PrivateDataVault
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.HeldenbonusApp
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeFragment
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.EnterAppCodeBiometricSetupFragment
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Completable
import magnet.Scope
import magnet.internal.MagnetScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** A host activity that hands its fragments the app's scope (limit "activity") with a navigator, as the app's host does. */
class ScopedHost : AppCompatActivity(), ScopeOwner {
    override val scope: Scope by lazy {
        (application as ScopeOwner).scope.createSubscope().bind(ABPNavigatorBackstack::class.java, navigator).apply { limit("activity") }
    }
    companion object { lateinit var navigator: ABPNavigatorBackstack }
}

/** With an enrolled fingerprint the set-up takes the app code, the finger confirms it, the code is kept encrypted, and the next start unlocks by finger. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class BiometricSetupTest {

    private val app = RuntimeEnvironment.getApplication() as HeldenbonusApp
    private val scope = app.scope as MagnetScope
    private val navigation = mutableListOf<String>()

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private fun AppCompatActivity.prompt() = supportFragmentManager.all().singleOrNull { it.javaClass.name == "androidx.biometric.BiometricFragment" }

    private fun host(screen: Fragment) = Robolectric.buildActivity(ScopedHost::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup().get()
        .also { it.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow() }

    /** The user's finger on the sensor: the shown prompt succeeds with its own crypto object. */
    private fun playFinger(host: AppCompatActivity) {
        idleUntil { host.prompt() != null }
        @Suppress("UNCHECKED_CAST")
        val promptModel = ViewModelProvider(host).get(Class.forName("androidx.biometric.BiometricViewModel") as Class<ViewModel>)
        val crypto = promptModel.javaClass.getDeclaredMethod("getCryptoObject").apply { isAccessible = true }.invoke(promptModel)
        val result = BiometricPrompt.AuthenticationResult::class.java.getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(crypto, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        val prompt = host.prompt()!!
        prompt.javaClass.getDeclaredMethod("onAuthenticationSucceeded", BiometricPrompt.AuthenticationResult::class.java)
            .apply { isAccessible = true }.invoke(prompt, result)
    }

    @Test
    fun fingerprintSetUpStoresTheCodeForTheNextStart() {
        // The device: an enrolled fingerprint behind a secure screen lock; USE_BIOMETRIC granted at install.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(android.hardware.biometrics.BiometricManager::class.java)).setCanAuthenticate(true)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(app).grantPermissions(Manifest.permission.USE_BIOMETRIC)
        // The app code as its definition leaves it.
        scope.getSingle(BundlePreferencesManager::class.java, "").sharedPreferences.edit().putString("JSON_CONFIG_root",
            String(LocalBackend::class.java.getResourceAsStream("bundles/root.config.json")!!.readBytes())).apply()
        scope.getSingle(AppCodeSecuredStorage::class.java, "LEGACY_APP_CODE_STORAGE")
            .saveAppCode("Geheim42".toCharArray(), scope.getSingle(Customization::class.java, "").passwordPolicy!!).blockingAwait()
        ScopedHost.navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.fromAction { navigation += "back" }
            override fun goTo(screen: Screen) = Completable.fromAction { navigation += "$screen" }
            override fun isAbleToGoBack() = true
            override fun replaceTop(screen: Screen) = Completable.fromAction { navigation += "$screen" }
            override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { navigation += "$screens" }
        }

        val setup = host(EnterAppCodeBiometricSetupFragment())
        setup.findViewById<EditText>(R.id.ac_eaf_tiet_appcode).setText("Geheim42")
        shadowOf(Looper.getMainLooper()).idle()
        setup.findViewById<View>(R.id.ac_eaf_b_confirm_cta).performClick()
        playFinger(setup)
        idleUntil { navigation.isNotEmpty() }

        assertEquals(listOf("back"), navigation)
        val status = scope.getSingle(BiometricStatusManager::class.java, "")
        assertTrue(status.biometricPreferences.load().fingerprintActivated && status.getEncryptedAppCode().isNotEmpty())

        // The next start finds the vault locked; the entry offers the fingerprint, which unlocks it.
        PrivateDataVault.getVault("HeBoVault").lock()
        playFinger(host(EnterAppCodeFragment()))
        idleUntil { !PrivateDataVault.getVault("HeBoVault").isLocked }
        assertFalse(PrivateDataVault.getVault("HeBoVault").isLocked)
    }
}
