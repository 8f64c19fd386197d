package de.torvonia.ma.abp.app.code.ui

import android.os.Looper
import android.widget.TextView
import com.google.android.material.textfield.TextInputLayout
import com.sybase.persistence.PrivateDataVault
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.HeldenbonusApp
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.app.ui.base.MainHostActivity
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import magnet.internal.MagnetScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** At the start's app-code entry a wrong code shows the tries left; the last wipes the app and shows the invalidated screen. */
@RunWith(AppTestRunner::class)
@Config(shadows = [ShadowSqlCipherLibs::class])
class EnterAppCodeHostTest {

    @Test
    fun wrongCodesShowTheTriesLeftAndTheLastInvalidatesTheApp() {
        val app = RuntimeEnvironment.getApplication() as HeldenbonusApp
        PrivateDataVault.init(app)
        PrivateDataVault.createVault("HeBoVault", "4711abcd".toCharArray()).lock()
        (app.scope as MagnetScope).getSingle(AppCodePreferences::class.java, "").modelStore
            .save(AppCodePreferenceData(PasswordPolicy(lengthRequired = 6, retryLimit = 2), 2))
        val activity = Robolectric.buildActivity(MainHostActivity::class.java).setup().get()
        fun settle(until: () -> Boolean) {
            for (round in 1..200) { shadowOf(Looper.getMainLooper()).idle(); if (runCatching(until).getOrDefault(false)) return; Thread.sleep(50) }
        }
        fun top() = Navigator.getBackstack(activity).top<Screen>()
        fun bottom() = Navigator.getBackstack(activity).getHistory<Screen>().first()
        fun enterWrongCode() {
            activity.findViewById<TextView>(R.id.ac_eaf_tiet_appcode).text = "0815wxyz"
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<android.view.View>(R.id.ac_eaf_b_confirm_cta).performClick()
        }
        settle { top() == AppCodeModule.EnterAppCodeScreen && activity.findViewById<android.view.View>(R.id.ac_eaf_tiet_appcode) != null }

        enterWrongCode()
        val error = { activity.findViewById<TextInputLayout>(R.id.ac_eaf_til_container).error?.toString() }
        settle { error() != null }
        assertEquals(activity.resources.getQuantityString(R.plurals.ace_wrong_code, 1, 1), error())

        enterWrongCode()
        // The wiped app's gates (splash, terms) may come first; the invalidated screen waits below them.
        settle { bottom() == AppCodeModule.AppCodeInvalidated }
        assertEquals(AppCodeModule.AppCodeInvalidated, bottom())
        assertFalse(PrivateDataVault.vaultExists("HeBoVault"))
    }
}
