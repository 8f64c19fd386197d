package de.torvonia.ma.abp.app.ui.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.sybase.persistence.PrivateDataVault
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.AppStartModule
import de.torvonia.ma.abp.app.navigation.newnavigation.ChooseInsurerModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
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

/**
 * The host from its start: a fresh start goes through onboarding, app code, device activation and the
 * conditions to MAX's dashboard; a set app code stops at its entry.
 */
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
    fun stopBackend() {
        // The security SDK keeps its activated users for the whole run.
        val app = RuntimeEnvironment.getApplication() as ScopeOwner
        runCatching { app.scope.getSingle(SelriraManagerInterface::class.java, "").deactivate("MAX").blockingAwait() }
        backend.close()
    }

    private fun Activity.type(id: Int, text: String) {
        val view = findViewById<View>(id)
        ((view as? TextInputLayout)?.editText ?: view as EditText).setText(text)
    }

    /** What a user does on the screen on top (terms read to the end); false while there is nothing to do yet. */
    private fun Activity.act(top: Screen): Boolean {
        fun tap(id: Int) = requireViewById<View>(id).performClick()
        when (top) {
            is AppStartModule.TOSScreen -> {
                findViewById<View>(R.id.tos_tosf_osv_webview)?.scrollBy(0, 1)
                if (findViewById<View>(R.id.tos_tosf_mb_accept)?.isEnabled != true) return false
                tap(R.id.tos_tosf_mb_accept)
            }
            is ChooseInsurerModule.ChooseInsurerScreen -> if (requireViewById<View>(R.id.ci_cif_b_next).isEnabled) tap(R.id.ci_cif_b_next) else {
                // Next waits for an insurer picked from the list.
                requireViewById<AutoCompleteTextView>(R.id.ci_cif_actv_insurer_list).run { showDropDown(); listSelection = 0; performCompletion() }
                return false
            }
            is OnBoardingModule.LoginRegisterScreen -> {
                type(R.id.onb_l_et_login, "MAX"); type(R.id.onb_l_et_password, "Heldenbonus1"); tap(R.id.onb_l_b_login)
            }
            is AppCodeModule.AppCodeDefinition -> {
                type(R.id.ac_afd_til_define_app_code_field, "Geheim42"); type(R.id.ac_afd_til_define_app_code_repeat_field, "Geheim42")
                tap(R.id.ac_afd_b_define_save_code)
            }
            is OnBoardingModule.AcceptLocalFiles -> tap(R.id.onb_b_save_local_data_accept)
            is ActivationModule.RequestCode -> tap(R.id.kui_activation_request_now)
            is ActivationModule.CodeSentByPost -> tap(R.id.kui_csbm_b_ok)
            is ActivationModule.PromptActivation -> tap(R.id.kui_pa_b_activation_now)
            is ActivationModule.ActivateDevice -> { type(R.id.kui_adf_tiet_code_input_field, "AB12CD34"); tap(R.id.kui_adf_mb_code_activate) }
            is ActivationModule.DeviceActivated -> tap(R.id.kui_da_b_start)
            else -> return false
        }
        return true
    }

    /** Starts the host and goes the user's way through each new screen until [done]; permission requests are allowed. */
    private fun start(done: (Screen) -> Boolean): Pair<Activity, Screen> {
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        var actedIn: Fragment? = null
        var answered: Any? = null
        for (round in 1..1200) {
            shadowOf(Looper.getMainLooper()).idle()
            val top = runCatching { Navigator.getBackstack(activity).top<Screen>() }.getOrNull()
            if (top != null && done(top)) return activity to top
            shadowOf(activity).lastRequestedPermission?.takeIf { it !== answered }?.let { request ->
                answered = request
                shadowOf(activity.application).grantPermissions(*request.requestedPermissions)
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
            }
            val screen = activity.supportFragmentManager.fragments.lastOrNull { it.view != null }
            if (top != null && screen != null && screen !== actedIn && screen.isResumed && activity.act(top)) actedIn = screen
            Thread.sleep(50)
        }
        error("no way on from ${runCatching { Navigator.getBackstack(activity).top<Screen>() }.getOrNull()}")
    }

    @Test
    fun freshStartReachesMaxsDashboard() {
        val (activity, _) = start { it == DashboardModule.Dashboard }
        fun shown(id: Int) = activity.findViewById<TextView>(id)?.text?.toString()
        for (round in 1..200) {
            if (shown(R.id.db_d_mtv_points_amount)?.isNotEmpty() == true) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // His data from the backend: greeting and the bonus account's value.
        assertEquals("Hallo Max" to "15.00 EUR", shown(R.id.db_d_mtv_bonus_hello_message) to shown(R.id.db_d_mtv_points_amount))
    }

    @Test
    fun setAppCodeStopsAtItsEntry() {
        // An app code is set when the app's vault exists (VaultHandler's "HeBoVault"); a new start finds it locked.
        PrivateDataVault.init(RuntimeEnvironment.getApplication())
        PrivateDataVault.createVault("HeBoVault", "Geheim-42".toCharArray()).lock()

        assertEquals(AppCodeModule.EnterAppCodeScreen, start { it !is AppStartModule }.second)
    }
}
