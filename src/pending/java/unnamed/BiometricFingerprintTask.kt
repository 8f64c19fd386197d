/*
 * Runs one of four small biometric or licence actions, chosen by the constructor index; every arm
 * returns Unit. Index 0 decrypts the stored fingerprint app code with the cipher unlocked by a
 * biometric prompt and publishes the plain characters. Indexes 1 and 2 clear or store the
 * fingerprint state in the preferences. Index 3 emits a licence dialog effect.
 */
package unnamed

import android.util.Base64

import androidx.biometric.BiometricPrompt

import com.mikepenz.aboutlibraries.entity.License

import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCaseImpl
import de.torvonia.ma.abp.biometric.BiometricStatusManager
import de.torvonia.ma.abp.moremenu.ui.licenses.`DefaultLicensesViewModel$handleOpenLicense$1`
import de.torvonia.ma.abp.moremenu.ui.licenses.LicensesViewEffect

import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Arrays
import java.util.concurrent.Callable

class BiometricFingerprintTask<V>(
    val armIndex: Int,
    val captured: Any?,
    val secondCaptured: Any?
) : Callable<Any> {
    @Throws(Exception::class)
    override fun call(): Any {
        when (armIndex) {
            0 -> {
                val useCase = captured as BiometricAppCodeAuthenticationUseCaseImpl
                val fingerprintCode = useCase.biometricPreferences.load().fingerprintCode
                // An empty stored code fails with IllegalArgumentException before any decryption
                // is tried.
                require(fingerprintCode.isNotEmpty()) { "No fingerprint code in preferences" }
                // The cipher comes from the crypto object of the authentication result. A result
                // without one fails the next check with IllegalArgumentException.
                val cipher = (secondCaptured as BiometricPrompt.AuthenticationResult).cryptoObject?.cipher
                requireNotNull(cipher) { "Cipher cannot be null here!" }
                // The stored code is Base64 text, and doFinal turns the decoded bytes into the
                // plaintext app code. doFinal throws if the cipher rejects the input.
                val decrypted = cipher.doFinal(Base64.decode(fingerprintCode, Base64.DEFAULT))
                val byteBuffer = ByteBuffer.wrap(decrypted)
                val charBuffer = Charset.forName("UTF-8").decode(byteBuffer)
                // Only the chars between position and limit are copied, because the decoder's
                // backing array can be larger than the decoded text.
                val chars = Arrays.copyOfRange(charBuffer.array(), charBuffer.position(), charBuffer.limit())
                // Wipe the decrypted app code from the intermediate buffers
                Arrays.fill(charBuffer.array(), '\u0000')
                Arrays.fill(byteBuffer.array(), 0.toByte())
                // Subscribers get the copied char array, which is not wiped here, unlike the
                // buffers above.
                useCase.authResultPublisher.onNext(AuthResult.AppCodeDecryptionSuccess(chars))
            }
            1 -> {
                val manager = captured as BiometricStatusManager
                // The code and activation flag are reset only when deleteKey reports success. A
                // failed deletion leaves both preferences as they were.
                if (manager.androidKeyStore.deleteKey(secondCaptured as String)) {
                    manager.biometricPreferences.setFingerprintCode("")
                    manager.biometricPreferences.setFingerprintActivated(false)
                }
            }
            2 -> {
                val manager = captured as BiometricStatusManager
                manager.biometricPreferences.setFingerprintActivated(true)
                manager.biometricPreferences.setFingerprintCode(secondCaptured as String)
            }
            3 -> {
                (captured as `DefaultLicensesViewModel$handleOpenLicense$1`).`this$0`.effects
                    .onNext(LicensesViewEffect.ShowLicenseDialog((secondCaptured as License).licenseDescription))
            }
            else -> throw NullPointerException()
        }
        return Unit
    }
}
