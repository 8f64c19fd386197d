/*
 * Drives a biometric prompt flow for encrypting or decrypting an app code, turning each view
 * action into a deferred Completable that runs only when subscribed. A start action records the
 * mode, gets a crypto object from the use case and emits a ShowPrompt effect. A later success
 * either keeps the crypto object and publishes success (encrypt) or passes the result to the use
 * case (decrypt). Errors and failures become AuthResult values on the shared publisher.
 */
package de.torvonia.ma.abp.biometric.ui

import androidx.biometric.BiometricPrompt
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCase
import de.torvonia.ma.abp.biometric.BiometricMode
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

internal class DefaultBiometricViewModel(
    private val biometricAppCodeAuthenticationUseCase: BiometricAppCodeAuthenticationUseCase,
    private val authResultPublisher: PublishSubject<AuthResult>
) : BiometricViewModel() {

    private val effects = PublishSubject.create<BiometricViewEffect>()

    private var mode: BiometricMode? = null
    /**
     * Kept from the encrypt prompt's success until CompleteAppCodeEncryption needs it;
     * CancelCurrentFlow clears it.
     */
    private var encryptionFlowCryptoObject: BiometricPrompt.CryptoObject? = null

    override fun observeEffects(): Observable<BiometricViewEffect> = effects.hide()

    override fun onAction(action: BiometricViewAction): Completable {
        return when (action) {
            is BiometricViewAction.StartAppCodeEncryption -> {
                // The mode is set only on subscription, and before the crypto object is requested,
                // so a later success reads the matching mode.
                Completable.fromAction { this.mode = BiometricMode.ENCRYPT }
                    .andThen(biometricAppCodeAuthenticationUseCase.createCryptoObject(BiometricMode.ENCRYPT))
                    .map { cryptoObject -> effects.onNext(BiometricViewEffect.ShowPrompt(cryptoObject, BiometricMode.ENCRYPT)) }
                    .doOnError { authResultPublisher.onError(it) }
                    .ignoreElement()
            }
            is BiometricViewAction.DecryptAppCode -> {
                Completable.fromAction { this.mode = BiometricMode.DECRYPT }
                    .andThen(biometricAppCodeAuthenticationUseCase.createCryptoObject(BiometricMode.DECRYPT))
                    .map { cryptoObject -> effects.onNext(BiometricViewEffect.ShowPrompt(cryptoObject, BiometricMode.DECRYPT)) }
                    .ignoreElement()
            }
            is BiometricViewAction.OnAuthenticationSucceeded -> {
                // Evaluated while building the Completable, so an IllegalStateException is thrown
                // directly if no start action has run or the flow was cancelled.
                when (checkNotNull(mode)) {
                    BiometricMode.ENCRYPT -> {
                        Completable.fromAction {
                            this.encryptionFlowCryptoObject = action.result.cryptoObject
                            authResultPublisher.onNext(AuthResult.AppCodeEncryptionAuthSuccess)
                        }
                    }
                    BiometricMode.DECRYPT -> {
                        biometricAppCodeAuthenticationUseCase.handleBiometricDecryption(action.result)
                    }
                }
            }
            is BiometricViewAction.CompleteAppCodeEncryption -> {
                // Needs an earlier encrypt success to have stored the crypto object; otherwise
                // checkNotNull throws here.
                biometricAppCodeAuthenticationUseCase.handleBiometricEncryption(action.appCode, checkNotNull(encryptionFlowCryptoObject))
            }
            is BiometricViewAction.OnAuthenticationError -> {
                Completable.fromCallable {
                    Timber.tag("BiometricViewModel").i("#onAuthenticationError() - ErrorCode: %d - ErrorMessage: %s", action.errorCode, action.errString)

                    // For example, ERROR_NEGATIVE_BUTTON maps to ERROR_USER_CANCELED, and any code
                    // not listed maps to ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT.
                    val errorType: AuthResult.ErrorType = when (action.errorCode) {
                        BiometricPrompt.ERROR_NO_BIOMETRICS -> AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED
                        BiometricPrompt.ERROR_LOCKOUT -> AuthResult.ErrorType.ERROR_LOCKOUT
                        BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT
                        BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> AuthResult.ErrorType.ERROR_USER_CANCELED
                        BiometricPrompt.ERROR_CANCELED -> AuthResult.ErrorType.ERROR_SYSTEM_CANCELED
                        else -> AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT
                    }

                    authResultPublisher.onNext(AuthResult.AuthenticationError(errorType, action.errString.toString()))
                }
            }
            BiometricViewAction.CancelCurrentFlow -> Completable.fromAction {
                encryptionFlowCryptoObject = null
                mode = null
            }
            BiometricViewAction.OnAuthenticationFailed -> Completable.fromAction {
                // A single unrecognised attempt is published as ERROR_AUTH_FAILED without a
                // message.
                authResultPublisher.onNext(AuthResult.AuthenticationError(AuthResult.ErrorType.ERROR_AUTH_FAILED))
            }
        }
    }
}
