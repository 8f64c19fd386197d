package de.torvonia.ma.abp.biometric

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.encryption.AESInitializer
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.encryption.EncryptionHelper
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Biometric unlock stores the app code encrypted under the fingerprint key and gives it back after authentication. */
@RunWith(AppTestRunner::class)
class BiometricAppCodeAuthenticationTest {

    @Test
    fun appCodeIsEncryptedAndDecryptedAgain() {
        val context = RuntimeEnvironment.getApplication()
        val customization = Customization(BundlePreferencesManager(context.getSharedPreferences("bundles", 0), Moshi.Builder().build()), context)
        val preferences = BiometricPreferences(ModelStoreFactory().createStore(PlainStorage(context.filesDir, "biometric"), PreferenceData::class.java))
        val keyStore = AndroidKeyStoreImpl()
        val manager = BiometricStatusManager(context, customization, preferences, keyStore, BiometricManager.from(context))
        val results = PublishSubject.create<AuthResult>()
        val seen = results.test()
        val useCase = BiometricAppCodeAuthenticationUseCaseImpl(FindOrCreateKeyUseCase(keyStore), manager, preferences, EncryptionHelper(), AESInitializer(), results)

        val encrypt = useCase.createCryptoObject(BiometricMode.ENCRYPT).blockingGet()
        useCase.handleBiometricEncryption("4711ab".toCharArray(), encrypt).blockingAwait()
        assertTrue(manager.getEncryptedAppCode().isNotEmpty() && preferences.load().fingerprintActivated)

        val decrypt = useCase.createCryptoObject(BiometricMode.DECRYPT).blockingGet()
        val authenticated = BiometricPrompt.AuthenticationResult::class.java
            .getDeclaredConstructor(BiometricPrompt.CryptoObject::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }.newInstance(decrypt, BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)
        useCase.handleBiometricDecryption(authenticated).blockingAwait()

        assertEquals(AuthResult.AppCodeDecryptionSuccess("4711ab".toCharArray()), seen.values().last())
    }
}
