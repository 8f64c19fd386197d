package de.torvonia.ma.abp.biometric

import androidx.biometric.BiometricManager
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager

/** What the device reports about biometrics becomes the availability the app-code screens offer biometric unlock by. */
@RunWith(AppTestRunner::class)
class BiometricRequirementsUseCaseTest {

    @Test
    fun deviceAnswerIsMappedToAvailability() {
        val context = RuntimeEnvironment.getApplication()
        val customization = Customization(BundlePreferencesManager(context.getSharedPreferences("bundles", 0), Moshi.Builder().build()), context)
        val preferences = BiometricPreferences(ModelStoreFactory().createStore(PlainStorage(context.filesDir, "biometric"), PreferenceData::class.java))
        val manager = BiometricStatusManager(context, customization, preferences, AndroidKeyStoreImpl(), BiometricManager.from(context))
        val useCase = BiometricRequirementsUseCase(manager)
        val framework: ShadowBiometricManager = Shadow.extract(context.getSystemService(android.hardware.biometrics.BiometricManager::class.java))

        framework.setCanAuthenticate(true)

        assertEquals(BiometricStatusManager.AvailabilityState.AVAILABLE, BiometricAvailabilityCallable<Any>(manager).call())
        assertEquals(true, useCase.isBiometricFactorEnrolled().blockingGet())
    }
}
