/*
 * Protects the app code with a keystore-backed cipher unlocked through a biometric prompt, and
 * publishes every outcome on a shared subject. A caller first builds a crypto object in encrypt or
 * decrypt mode; encrypt mode saves the new cipher's initialization vector, which decrypt mode
 * later reads back. After the prompt succeeds, the encryption path encodes the code as UTF-8,
 * encrypts it, Base64-encodes it and hands it to the status manager. The decryption path reads the
 * stored code from preferences and publishes the plaintext chars. All three entry points route
 * errors to onError, which deletes the key, disables biometrics and publishes an error result.
 */
package de.torvonia.ma.abp.biometric

import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Base64
import androidx.biometric.BiometricPrompt
import de.torvonia.ma.abp.encryption.AESInitializer
import de.torvonia.ma.abp.encryption.EncryptionHelper
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase
import de.torvonia.ma.abp.encryption.Mode
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.util.concurrent.Callable
import javax.crypto.Cipher

open class BiometricAppCodeAuthenticationUseCaseImpl(
    private val findOrCreateKeyUseCase: FindOrCreateKeyUseCase,
    private val biometricStatusManager: BiometricStatusManager,
    private val biometricPreferences: BiometricPreferences,
    private val encryptionHelper: EncryptionHelper,
    private val aesInitializer: AESInitializer,
    private val authResultPublisher: PublishSubject<AuthResult>
) : BiometricAppCodeAuthenticationUseCase {

    /**
     * Creates the crypto object for the biometric prompt. In encrypt mode the initialization vector of the new
     * cipher is stored, otherwise the stored initialization vector is used to set up the decrypting cipher.
     */
    override fun createCryptoObject(biometricMode: BiometricMode): Single<BiometricPrompt.CryptoObject> {
        // fromCallable defers the key lookup and cipher setup until subscription; any exception
        // becomes an error signal that reaches onError and still propagates to the subscriber.
        return Single.fromCallable {
            val key = findOrCreateKeyUseCase.findOrCreateKey("FINGERPRINT_KEYSTORE_KEY", true)

            val cipher: Cipher
            // Every mode other than ENCRYPT takes the decrypt branch.
            if (biometricMode == BiometricMode.ENCRYPT) {
                cipher = aesInitializer.initialize(Mode.ENCRYPT, key)

                // Store the initialization vector of the new cipher.
                biometricPreferences.modelStore.save(
                    biometricPreferences.load().copy(
                        // 0 ==> Base64.DEFAULT
                        initializationVector = Base64.encodeToString(cipher.iv, 0)
                    )
                )
            } else {
                // 0 ==> Base64.DEFAULT
                val initializationVector = biometricPreferences.load().initializationVector
                // The decrypting cipher needs the same vector that was saved when the stored code
                // was encrypted.
                cipher = aesInitializer.initialize(Mode.DECRYPT, key, Base64.decode(initializationVector, 0))
            }

            BiometricPrompt.CryptoObject(cipher)
        }.doOnError(::onError)
    }

    private fun onError(error: Throwable) {
        // The keystore throws KeyPermanentlyInvalidatedException once the key can no longer be
        // used, for example after enrolled biometrics change, so it maps to
        // ERROR_NO_BIOMETRICS_ENROLLED; any other throwable maps to GenericCryptoError.
        if (error is KeyPermanentlyInvalidatedException) {
            onErrorResult(error, AuthResult.AuthenticationError(AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED))
        } else {
            onErrorResult(error, AuthResult.GenericCryptoError)
        }
    }

    fun onErrorResult(error: Throwable, result: AuthResult) {
        // andThen publishes the result only after the key is deleted and biometrics are disabled;
        // with no scheduler given, the chain runs on the calling thread when subscribe is called.
        Completable
            .fromCallable {
                biometricStatusManager.deleteKey("FINGERPRINT_KEYSTORE_KEY")
                biometricStatusManager.setBiometricEnabled(false)
            }
            .andThen(Completable.fromAction { authResultPublisher.onNext(result) })
            .subscribe()
    }

    /**
     * EncryptAppCodeCallable produces the Base64 ciphertext, and StoreCipherAppCodeFunction saves
     * and publishes it; an error in either step goes to onError. The crypto object should come
     * from createCryptoObject in ENCRYPT mode.
     */
    override fun handleBiometricEncryption(appCode: CharArray, cryptoObject: BiometricPrompt.CryptoObject): Completable =
        Single.fromCallable(EncryptAppCodeCallable(this, appCode, cryptoObject))
            .flatMapCompletable(StoreCipherAppCodeFunction(this))
            .doOnError { HandleBiometricEncryptionErrorHandler(this).invoke(it) }

    /**
     * Decrypts the stored app code with the cipher of the authenticated crypto object and publishes it.
     */
    override fun handleBiometricDecryption(result: BiometricPrompt.AuthenticationResult): Completable =
        Completable.fromAction {
            val fingerprintCode = biometricPreferences.load().fingerprintCode
            // An empty stored code fails here before any decryption is attempted.
            require(fingerprintCode.isNotEmpty()) { "No fingerprint code in preferences" }
            // This cipher is the one from createCryptoObject in decrypt mode, already set up with
            // the stored vector.
            val cipher = requireNotNull(result.cryptoObject?.cipher) { "Cipher cannot be null here!" }
            // The encryption steps are reversed: Base64-decode, decrypt, then UTF-8-decode into
            // chars, so the plaintext never becomes a String.
            val byteBuffer = ByteBuffer.wrap(cipher.doFinal(Base64.decode(fingerprintCode, Base64.DEFAULT)))
            val charBuffer = Charset.forName("UTF-8").decode(byteBuffer)
            // Only the chars between position and limit are copied; the decoder's array can be longer.
            val chars = charBuffer.array().copyOfRange(charBuffer.position(), charBuffer.limit())
            // Wipe the decrypted app code from the intermediate buffers
            charBuffer.array().fill('\u0000')
            byteBuffer.array().fill(0)
            // Publishing happens only after the intermediate buffers are wiped; the published
            // array is a separate copy.
            authResultPublisher.onNext(AuthResult.AppCodeDecryptionSuccess(chars))
        }.doOnError { HandleBiometricDecryptionErrorHandler(this).invoke(it) }

    /**
     * Encrypts the app code with the cipher of the crypto object and returns it Base64 encoded.
     */
    private class EncryptAppCodeCallable(
        private val impl: BiometricAppCodeAuthenticationUseCaseImpl,
        private val appCode: CharArray,
        private val cryptoObject: BiometricPrompt.CryptoObject
    ) : Callable<String> {
        override fun call(): String {
            // An empty code is rejected before the cipher is touched, so nothing is encrypted or
            // stored for it.
            if (appCode.isEmpty()) {
                throw IllegalArgumentException("App code must not be empty here!")
            }

            val cipher: Cipher = cryptoObject.cipher ?: throw IllegalStateException("Cipher cannot be null here!")

            // wrap shares the caller's array, so clearing this buffer's array below also zeroes
            // the appCode passed in.
            val byteBuffer = CharBuffer.wrap(appCode)
            val encodedAppCode: ByteBuffer = Charset.forName("UTF-8").encode(byteBuffer)
            // The encoder's backing array can be longer than the encoded bytes, so only the range
            // from position to limit is copied.
            val appCodeBytes = encodedAppCode.array().copyOfRange(encodedAppCode.position(), encodedAppCode.limit())
            encodedAppCode.array().fill(0)
            byteBuffer.array().fill(0.toChar())

            // Encrypt the app code
            val encryptedByteArray: ByteArray = cipher.doFinal(appCodeBytes)

            // 0 ==> Base64.DEFAULT
            return Base64.encodeToString(encryptedByteArray, 0)
        }
    }

    /**
     * Publishes AppCodeEncryptionSuccess only after saving completes, so a failed save emits no
     * success event and instead reaches onError.
     */
    private class StoreCipherAppCodeFunction(private val impl: BiometricAppCodeAuthenticationUseCaseImpl) :
        Function<String, Completable> {
        override fun apply(cipherAppCode: String): Completable {
            return Completable
                .fromCallable { impl.biometricStatusManager.saveCipherAppCode(cipherAppCode) }
                .doOnComplete { impl.authResultPublisher.onNext(AuthResult.AppCodeEncryptionSuccess(cipherAppCode)) }
        }

    }

    private class HandleBiometricEncryptionErrorHandler(private val impl: BiometricAppCodeAuthenticationUseCaseImpl) :
        (Throwable) -> Unit {
        /**
         * Delegates to onError, so encryption failures get the same key deletion and error mapping
         * as the other paths.
         */
        override fun invoke(error: Throwable) {
            impl.onError(error)
        }
    }

    private class HandleBiometricDecryptionErrorHandler(private val impl: BiometricAppCodeAuthenticationUseCaseImpl) :
        (Throwable) -> Unit {
        /**
         * Delegates to onError, so decryption failures get the same key deletion and error mapping
         * as the other paths.
         */
        override fun invoke(error: Throwable) {
            impl.onError(error)
        }

    }

}
