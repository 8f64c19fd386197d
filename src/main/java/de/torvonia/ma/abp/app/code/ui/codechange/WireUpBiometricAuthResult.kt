/*
 * Maps each biometric AuthResult from the view model's subject to a Completable that updates the
 * biometric state in stateSubject and publishes effects. It then appends
 * EnableUseBiometricsSwitch, which unlocks the switch that UseBiometricSettingsChanged had locked.
 * Each chain is subscribed on the io scheduler, and its errors go to SubscribeErrorLogger. Its
 * disposable is added to the view model's CompositeDisposable, so onCleared cancels any chain
 * still running.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.AuthResult.AppCodeEncryptionAuthSuccess
import de.torvonia.ma.abp.biometric.AuthResult.AppCodeEncryptionSuccess
import de.torvonia.ma.abp.biometric.AuthResult.AuthenticationError
import de.torvonia.ma.abp.biometric.AuthResult.GenericCryptoError

import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

/**
 * Works only through the receiver's public subjects, scheduler provider and methods, so it shares
 * all of its state with that view model.
 */
class WireUpBiometricAuthResult(private val receiver: AppCodeChangeViewModelImpl) : (AuthResult) -> Unit {

    override fun invoke(result: AuthResult) {
        // The Completable is only built here. Every state change and effect inside it runs after
        // the subscription at the end of invoke.
        val completable = when (result) {
            is AppCodeEncryptionSuccess -> {
                // Completes a save that saveAppCodeDirectly left waiting on biometric encryption,
                // by showing the banner and navigating back.
                receiver.showSuccessMessageAndNavigateBack()
            }

            is AuthenticationError -> {
                val errorType = result.errorType

                // The nested when is evaluated while the chain is being built, but its Completable
                // runs only after the log line.
                Completable.fromAction { Timber.d("Biometric authentication error: %s", errorType) }
                    .andThen(
                        when (errorType) {
                            // A cancel or a failed try is only logged, and the biometric state is
                            // left unchanged.
                            AuthResult.ErrorType.ERROR_USER_CANCELED,
                            AuthResult.ErrorType.ERROR_AUTH_FAILED -> Completable.fromAction {
                                // No state change is made here, yet the switch is still unlocked
                                // afterwards, so the user can try again.
                                Timber.d("Biometric authentication not completed, the user may retry")
                            }

                            // These results turn biometrics off. The error flag passed is false
                            // here and true for a permanent lockout.
                            AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT,
                            AuthResult.ErrorType.ERROR_LOCKOUT -> {
                                receiver.updateBiometricEnabledState(false)
                                    .andThen(Completable.fromAction {
                                        receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricAuthError(false))
                                    })
                            }

                            // Unlike the temporary lockout, this case passes true to the error
                            // effect.
                            AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT -> {
                                receiver.updateBiometricEnabledState(false)
                                    .andThen(Completable.fromAction {
                                        receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricAuthError(true))
                                    })
                            }

                            // Biometrics are turned off without any error effect, and the switch
                            // is then unlocked.
                            AuthResult.ErrorType.ERROR_SYSTEM_CANCELED,
                            AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED -> {
                                receiver.updateBiometricEnabledState(false)
                            }
                        }
                    )
            }

            is GenericCryptoError -> {
                // The state is turned off first, then the encryption error effect is published.
                receiver.updateBiometricEnabledState(false)
                    .andThen(Completable.fromAction { receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricEncryptionError) })
            }

            is AppCodeEncryptionAuthSuccess -> {
                // The state flag is set before the activation is stored, the reverse of the
                // deactivation order in the view model. If storing fails, enabled stays true and
                // the switch stays locked.
                receiver.updateBiometricEnabledState(true)
                    .andThen(receiver.biometricRequirementsUseCase.setActivatedByUser(true))
            }

            else -> error("Unexpected result: $result")
        }

        // The switch is unlocked only after a completed chain. An error skips it and goes to the
        // logger.
        completable.andThen(Completable.fromAction { receiver.effectSubject.onNext(AppCodeChangeViewEffect.EnableUseBiometricsSwitch) })
            .subscribeOn(receiver.schedulerProvider.io())
            .observeOn(receiver.schedulerProvider.io())
            .subscribeBy(onError = SubscribeErrorLogger())
            .addTo(receiver.compositeDisposable)
    }
}
