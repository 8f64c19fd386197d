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
 * Handles one AuthResult per call. The chain runs on the io scheduler and is tracked by the
 * receiver's disposables, so onCleared cancels it.
 */
class WireUpBiometricAuthResult(private val receiver: AppCodeChangeViewModelImpl) : (AuthResult) -> Unit {

    override fun invoke(result: AuthResult) {
        val completable = when (result) {
            is AppCodeEncryptionSuccess -> {
                receiver.showSuccessMessageAndNavigateBack()
            }

            is AuthenticationError -> {
                val errorType = result.errorType

                Completable.fromAction { Timber.d("Biometric authentication error: %s", errorType) }
                    .andThen(
                        when (errorType) {
                            // A cancel is only logged, and the biometric state is left unchanged.
                            AuthResult.ErrorType.USER_CANCELED -> Completable.fromAction {
                                Timber.d("Biometric authentication not completed, the user may retry")
                            }

                            // These results turn biometrics off. The error flag passed is false
                            // here and true for INVALID_SIGNING_REQUEST.
                            AuthResult.ErrorType.INVALID,
                            AuthResult.ErrorType.LOCKOUT -> {
                                receiver.updateBiometricEnabledState(false)
                                    .andThen(Completable.fromAction {
                                        receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricError(false))
                                    })
                            }

                            AuthResult.ErrorType.INVALID_SIGNING_REQUEST -> {
                                receiver.updateBiometricEnabledState(false)
                                    .andThen(Completable.fromAction {
                                        receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricError(true))
                                    })
                            }

                            // Biometrics are turned off without showing any error effect.
                            AuthResult.ErrorType.LOCKOUT_PERMANENT,
                            AuthResult.ErrorType.KEY_IS_INVALID -> {
                                receiver.updateBiometricEnabledState(false)
                            }

                            // error() throws from invoke itself, before anything is subscribed.
                            AuthResult.ErrorType.FINGERPRINT_ERROR ->
                                error("Should never happen")
                        }
                    )
            }

            is GenericCryptoError -> {
                receiver.updateBiometricEnabledState(false)
                    .andThen(Completable.fromAction { receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricEncryptionError) })
            }

            is AppCodeEncryptionAuthSuccess -> {
                receiver.updateBiometricEnabledState(true)
                    .andThen(receiver.biometricRequirementsUseCase.setActivatedByUser(true))
            }

            else -> error("Unexpected result: $result")
        }

        // ShowBusyState(false) follows only a completed chain. An error skips it and goes to the
        // logger.
        completable.andThen(Completable.fromAction { receiver.effectSubject.onNext(AppCodeChangeViewEffect.ShowBusyState(false)) })
            .subscribeOn(receiver.schedulerProvider.io())
            .observeOn(receiver.schedulerProvider.io())
            .subscribeBy(onError = SubscribeErrorLogger())
            .addTo(receiver.compositeDisposable)
    }
}
