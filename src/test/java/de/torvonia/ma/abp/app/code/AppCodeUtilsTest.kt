package de.torvonia.ma.abp.app.code

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The app-code policy decides what a new code must hold, and each wrong entry uses up one of the policy's tries. */
@RunWith(AppTestRunner::class)
class AppCodeUtilsTest {

    private val policy = PasswordPolicy(lengthRequired = 6, retryLimit = 3, digitRequiredAsInt = 1)

    private fun utils(): AppCodeUtils {
        val context = RuntimeEnvironment.getApplication()
        val customization = Customization(BundlePreferencesManager(context.getSharedPreferences("bundles", 0), Moshi.Builder().build()), context)
        val store = ModelStoreFactory().createStore<AppCodePreferenceData>(PlainStorage(context.filesDir, "app-code"), AppCodePreferenceData::class.java)
        return AppCodeUtils(customization, AppCodePreferences(customization, store).apply { setPasswordPolicy(policy) })
    }

    @Test
    fun codesBreakingThePolicyAreRejected() {
        val utils = utils()
        fun check(code: String, repeat: String = code) = utils.checkAppCode(code.toCharArray(), repeat.toCharArray(), policy)

        assertEquals(AppCodeRequirementsCheckResult.APP_CODE_MIN_LENGTH_ERROR, check("12a"))
        assertEquals(AppCodeRequirementsCheckResult.APP_CODE_NOT_IDENTICAL_ERROR, check("123abc", "123abd"))
        assertEquals(AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_DIGIT, check("abcdef"))
    }

    @Test
    fun wrongEntriesCountDownTheTriesToZero() {
        val utils = utils()
        assertEquals(listOf(2, 1, 0), List(3) { utils.decrementAndGetRemainingUnlockTries() })
    }
}
