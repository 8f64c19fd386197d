/*
 * Backs the screen where the app code is entered again to set up biometric unlock. View actions
 * come in through onAction as Completables that the caller subscribes to. Biometric results arrive
 * separately on biometricAuthResultSubject once wireUp has been called. Screen state lives in the
 * state BehaviorSubject, and one-off UI commands go out on the effect PublishSubject. A valid code
 * triggers the biometric prompt, and the AuthResult that follows decides between storing
 * activation, showing an error and going back. Several actions read state.value, so a state must
 * be pushed before they run.
 */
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
 * The three subjects are public. state replays its latest value to each new observer, while effect
 * and biometricAuthResultSubject deliver only items sent after subscription.
 */
internal open class DefaultEnterAppCodeBiometricSetupViewModel(
    val effect: PublishSubject<EnterAppCodeBiometricSetupViewEffect>,
    val state: BehaviorSubject<EnterAppCodeViewState>,
    val biometricAuthResultSubject: PublishSubject<AuthResult>,
    private val enterAppCodeUseCase: EnterAppCodeUseCase,
    private val biometricRequirementsUseCase: BiometricRequirementsUseCase,
    private val abpNavigatorBackstack: ABPNavigatorBackstack,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
) : EnterAppCodeBiometricSetupViewModel() {

    /**
     * Each action becomes a deferred Completable, so nothing changes until the caller subscribes.
     * Errors, such as a missing state value, surface through that Completable.
     */
    override fun onAction(action: EnterAppCodeBiometricSetupViewAction): Completable {
        return when (action) {
            is EnterAppCodeBiometricSetupViewAction.RestoreInstanceState -> {
                val oldState = action.state
                Completable.fromAction { state.onNext(oldState) }
            }
            is EnterAppCodeBiometricSetupViewAction.SaveInstanceState -> Completable.fromAction {
                // Stored under INSTANCE_STATE, the key the fragment reads back on recreation.
                action.outState.putParcelable("INSTANCE_STATE", state.value)
            }
            is EnterAppCodeBiometricSetupViewAction.ConfirmAppCode -> validateAppCode(action.appCode)
            is EnterAppCodeBiometricSetupViewAction.OnInputFocusChanged -> {
                // Focus hides the top image: hasFocus true gives topImageVisible false, and losing
                // focus shows the image again.
                val isHeaderVisible = !action.hasFocus
                Completable.fromAction {
                    // copy is generated per data class, so each state type is copied on its own.
                    // The when has no else branch, so a new state type needs a branch here.
                    val stateNew = when (val current = state.value!!) {
                        is EnterAppCodeViewState.Initialized -> current.copy(topImageVisible = isHeaderVisible)
                        is EnterAppCodeViewState.NotYetCheckedCodeEntered -> current.copy(topImageVisible = isHeaderVisible)
                        is EnterAppCodeViewState.InvalidAppCodeEntered -> current.copy(topImageVisible = isHeaderVisible)
                        is EnterAppCodeViewState.ShowAppCodeSecurityAlert -> current.copy(topImageVisible = isHeaderVisible)
                        is EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert -> current.copy(topImageVisible = isHeaderVisible)
                    }
                    state.onNext(stateNew)
                }
            }
            is EnterAppCodeBiometricSetupViewAction.EnteringAppCode -> Completable.fromAction {
                // Any keystroke replaces an invalid-code or alert state with
                // NotYetCheckedCodeEntered. An empty input passes false as the first argument and
                // a non-empty one passes true, while the current image visibility is kept.
                state.onNext(
                    EnterAppCodeViewState.NotYetCheckedCodeEntered(!action.isAppCodeEmpty, state.value!!.topImageVisible)
                )
            }
            is EnterAppCodeBiometricSetupViewAction.GoBack -> goBack()
        }
    }

    /**
     * The input is locked while the code is checked. A valid code opens the biometric prompt; an
     * invalid one costs a try and shows the tries left, or leaves the screen when none are left
     * (`unnamed/RetryCompletableMapper` 2). The caller's array is zeroed on success, error or
     * disposal, so it must not be read afterwards.
     */
    private fun validateAppCode(appCode: CharArray): Completable {
        return enterAppCodeUseCase.isAppCodeValid(appCode)
            .flatMapCompletable {
                // Only a valid code leads on to the biometric prompt. The AuthResult it produces
                // reaches wireUp, not this chain.
                if (it) Completable.fromAction { effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricPrompt) }
                else enterAppCodeUseCase.getRemainingUnlockTries().flatMapCompletable { remainingTries ->
                    if (remainingTries > 0) Completable.fromAction {
                        state.onNext(EnterAppCodeViewState.InvalidAppCodeEntered(remainingTries, state.value!!.topImageVisible))
                    } else goBack()
                }
            }
            .doOnSubscribe { effect.onNext(EnterAppCodeBiometricSetupViewEffect.DisableAppCodeInput) }
            .doAfterTerminate { effect.onNext(EnterAppCodeBiometricSetupViewEffect.EnableAppCodeInput) }
            .doFinally {
                // wipe the entered code from memory once validation is done
                appCode.fill('\u0000')
            }
    }

    /**
     * The returned Disposable is not put into compositeDisposable, so the caller must hold it and
     * dispose of it. The handler subscribes each result's Completable through subscribeTo.
     */
    fun wireUp(): Disposable {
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
     * Runs a result's Completable on the io scheduler and logs its error. Adding it to
     * compositeDisposable lets clearing that container cancel any work still pending.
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

    /**
     * Being nested, it can call the model's private goBack and subscribeTo through with(model).
     */
    private class AuthResultHandler(private val model: DefaultEnterAppCodeBiometricSetupViewModel) :
        (AuthResult) -> Unit {
        override fun invoke(authResult: AuthResult) {
            with(model) {
                // A cancel leaves the screen, while the lockouts and an unavailable sensor show an
                // error. An unlisted result throws, which ends the wireUp subscription after
                // logging, so later results are ignored.
                when (authResult) {
                    is AuthResult.AppCodeEncryptionSuccess -> goBack()
                    is AuthResult.AppCodeEncryptionAuthSuccess -> {
                        // andThen keeps the order, so activation is stored before the entered code
                        // is encrypted.
                        biometricRequirementsUseCase.setActivatedByUser(true)
                            .andThen(Completable.fromAction { effect.onNext(EnterAppCodeBiometricSetupViewEffect.RequestCompleteBiometricEncryption) })
                    }
                    is AuthResult.AuthenticationError -> when (authResult.errorType) {
                        // Unmet constraints and a failed try (the prompt stays open) neither show
                        // anything nor navigate.
                        AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED,
                        AuthResult.ErrorType.ERROR_AUTH_FAILED -> Completable.complete()
                        // A prompt cancelled by the user or the system leaves the screen without
                        // storing activation.
                        AuthResult.ErrorType.ERROR_USER_CANCELED,
                        AuthResult.ErrorType.ERROR_SYSTEM_CANCELED -> goBack()
                        // These errors keep the screen open and pass the errorType along, so the
                        // view can tell them apart.
                        AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT,
                        AuthResult.ErrorType.ERROR_LOCKOUT,
                        AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT -> Completable.fromAction {
                            effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricAuthError(authResult.errorType))
                        }
                    }
                    is AuthResult.GenericCryptoError -> Completable.fromAction {
                        // A crypto failure shows the encryption error and stays on the screen.
                        effect.onNext(EnterAppCodeBiometricSetupViewEffect.ShowBiometricEncryptionError)
                    }
                    else -> error("Unexpected result: $authResult")
                }.let(::subscribeTo)
            }
        }
    }

    /**
     * Logs the error that ends the result stream. It holds no state, so a single object serves
     * every call.
     */
    private object TimberErrorLogger : (Throwable) -> Unit {
        override fun invoke(error: Throwable) {
            Timber.e(error)
        }
    }
}
