package de.torvonia.ma.abp.app.code.ui.enterappcode.biometric

import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewState
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Actions return Completables that the caller subscribes to. Biometric results are instead
 * subscribed here on the io scheduler and tracked in compositeDisposable.
 */
internal open class DefaultEnterAppCodeBiometricSetupViewModel(
    private val effect: PublishSubject<EnterAppCodeBiometricSetupViewEffect>,
    private val state: BehaviorSubject<EnterAppCodeViewState>,
    private val biometricAuthResultSubject: PublishSubject<AuthResult>,
    private val enterAppCodeUseCase: EnterAppCodeUseCase,
    private val biometricRequirementsUseCase: BiometricRequirementsUseCase,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    private val schedulerProvider: SchedulerProvider,
    private val compositeDisposable: CompositeDisposable,
) : EnterAppCodeBiometricSetupViewModel() {

    override fun onAction(action: EnterAppCodeBiometricSetupViewAction): Completable {
        return when (action) {
            is EnterAppCodeBiometricSetupViewAction.RestoreInstanceState -> {
                val oldState = action.state
                // Re-emits the saved state to every state observer.
                Completable.fromAction { state.onNext(oldState) }
            }
            is EnterAppCodeBiometricSetupViewAction.SaveInstanceState -> Completable.fromAction {
                // Stored under KEY_STATE so a later RestoreInstanceState can put it back into the
                // subject.
                action.outState.putParcelable(KEY_STATE, state.value)
            }
            is EnterAppCodeBiometricSetupViewAction.ConfirmAppCode -> validateAppCode(action.appCode)
            is EnterAppCodeBiometricSetupViewAction.OnInputFocusChanged -> {
                // The header is hidden while the code input has focus.
                val isHeaderVisible = !action.hasFocus
                Completable.fromAction {
                    // Requires the subject to already hold a state; otherwise the Completable
                    // fails with a NullPointerException.
                    val stateNew = state.value!!.copy(isHeaderVisible = isHeaderVisible)
                    state.onNext(stateNew)
                }
            }
            is EnterAppCodeBiometricSetupViewAction.EnteringAppCode -> Completable.fromAction {
                state.onNext(
                    state.value!!.copy(isAppCodeEmpty = action.isAppCodeEmpty)
                )
            }
            is EnterAppCodeBiometricSetupViewAction.GoBack -> goBack()
        }
    }

    /**
     * Loading is shown as soon as this is subscribed. An invalid code sets tryAgainError, and a
     * valid one leaves the state unchanged. The caller's array is zeroed on success, error or
     * disposal, so it must not be read afterwards.
     */
    private fun validateAppCode(appCode: CharArray): Completable {
        return enterAppCodeUseCase.isAppCodeValid(appCode)
            .flatMapCompletable {
                if (it) Completable.complete()
                else Completable.fromAction { state.onNext(state.value!!.copy(tryAgainError = true)) }
            }
            .doOnSubscribe { state.onNext(state.value!!.copy(showLoading = true)) }
            .doFinally {
                // wipe the entered code from memory once validation is done
                appCode.fill('\u0000')
            }
    }

    /**
     * Each result is handled on its own through subscribeTo. The returned Disposable is not part
     * of compositeDisposable, so the caller must dispose it.
     */
    override fun wireUp(): Disposable {
        return biometricAuthResultSubject
            .subscribeBy(
                onNext = AuthResultHandler(this),
                onError = TimberErrorLogger
            )
    }

    private fun goBack(): Completable {
        return abpNavigatorBackstack.goBack()
    }

    /**
     * Errors are only logged and never passed on. Clearing compositeDisposable cancels work still
     * running.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(
                onError = Timber::e
            )
            .addTo(compositeDisposable)
    }

    private class AuthResultHandler(private val model: DefaultEnterAppCodeBiometricSetupViewModel) :
        (AuthResult) -> Unit {
        override fun invoke(authResult: AuthResult) {
            with(model) {
                // Canceled and LockedOut leave the screen, while General, Lockout, Timeout and
                // UserHasRemoveBiometrics show an error. An unlisted result throws, which ends the
                // wireUp subscription after logging, so later results are ignored.
                when (authResult) {
                    is AuthResult.AppCodeEncryptionSuccess -> goBack()
                    is AuthResult.AppCodeEncryptionAuthSuccess -> {
                        // andThen keeps the order, so loading is shown before activation is
                        // stored.
                        Completable.fromAction { state.onNext(state.value!!.copy(showLoading = true)) }
                            .andThen(biometricRequirementsUseCase.setActivatedByUser(true))
                    }
                    is AuthResult.AuthenticationError -> when (authResult.errorType) {
                        // Unmet constraints neither show anything nor navigate.
                        AuthResult.ErrorType.ConstraintsNotFulfilled -> Completable.complete()
                        AuthResult.ErrorType.Canceled -> goBack()
                        AuthResult.ErrorType.General -> Completable.fromAction {
                            effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowAuthError(authResult.errorType))
                        }
                        AuthResult.ErrorType.Lockout -> Completable.fromAction {
                            effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowAuthError(authResult.errorType))
                        }
                        AuthResult.ErrorType.LockedOut -> goBack()
                        AuthResult.ErrorType.Timeout -> Completable.fromAction {
                            effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowAuthError(authResult.errorType))
                        }
                        AuthResult.ErrorType.UserHasRemoveBiometrics -> Completable.fromAction {
                            effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowAuthError(authResult.errorType))
                        }
                    }
                    is AuthResult.GenericCryptoError -> Completable.fromAction {
                        effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricEncryptionError)
                    }
                    else -> error("Unexpected result: $authResult")
                }.let(::subscribeTo)
            }
        }
    }

    /**
     * Logs errors from the result stream without rethrowing them.
     */
    private object TimberErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.e(error)
        }
    }
}
