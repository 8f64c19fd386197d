/*
 * Drives the screen for changing the app code by turning each view action into a Completable that
 * publishes one-time effects on effectSubject and new state on stateSubject. Nothing runs until
 * the caller subscribes. stateSubject must already hold a value, because most steps read it
 * through checkNotNull or !!. A save checks the new code against the policy, then verifies the old
 * code against secured storage, then changes it in the vault. After that it either asks for
 * biometric encryption, which WireUpBiometricAuthResult completes, or resets the fingerprint key
 * and navigates back. wireUp must be called for biometric results to be handled, and onCleared
 * ends every subscription.
 */
package de.torvonia.ma.abp.app.code.ui.codechange

import android.content.res.Resources

import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.biometric.ResetBiometricUseCaseImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.webview.clear
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Has no state of its own beyond the injected collaborators. Both screen state and effects pass
 * through the public subjects, which WireUpBiometricAuthResult also writes to.
 */
class AppCodeChangeViewModelImpl(
    val bioAuthResultSubject: PublishSubject<AuthResult>,
    val effectSubject: PublishSubject<AppCodeChangeViewEffect>,
    val stateSubject: BehaviorSubject<AppCodeChangeViewState>,
    val globalEventSubject: PublishSubject<BannerEvent>,
    val appCodeChangeUseCase: AppCodeChangeUseCase,
    val biometricRequirementsUseCase: BiometricRequirementsUseCase,
    val resetBiometricUseCase: ResetBiometricUseCaseImpl,
    val appResetUseCase: AppResetUseCase,
    val navigatorBackstack: ABPNavigatorBackstack,
    val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    val resources: Resources,
    val getCustomizationFileUseCase: GetCustomizationFileUseCase
) : AppCodeChangeViewModel() {

    override fun onAction(action: AppCodeChangeViewAction): Completable {
        return when (action) {
            // Rates the new code and enables saving once all three fields hold text.
            is AppCodeChangeViewAction.OnCompareAppCodes -> Completable.fromAction {
                // The security rating is emitted on every comparison, even when the new code is
                // empty, so the strength indicator tracks each edit.
                effectSubject.onNext(AppCodeChangeViewEffect.SetAppCodeSecurityResult(appCodeChangeUseCase.checkAppCodeSecurity(action.appCodeNew)))
                // A null or empty value in any of the three fields counts as missing. For example,
                // a new code and a repeat with an empty old code give false.
                val allInputsHaveText = !action.appCodeNew.isNullOrEmpty() && !action.appCodeOld.isNullOrEmpty() && !action.appCodeNewRepeat.isNullOrEmpty()
                // Saving is enabled exactly when all three fields hold text. The policy check only
                // happens when the save button is pressed.
                stateSubject.onNext(checkNotNull(stateSubject.value).copy(allThreeInputsHaveText = allInputsHaveText, saveButtonEnabled = allInputsHaveText))
            }

            is AppCodeChangeViewAction.SaveAppCodeDirectly -> saveAppCodeDirectly(action.oldAppCode, action.newAppCode)

            is AppCodeChangeViewAction.OnSaveButtonClicked -> {
                val appCode = action.appCode
                val appCodeRepeat = action.appCodeRepeat
                val appCodeOld = action.appCodeOld

                // requestSetAppCode runs only on subscription and decides which branch below
                // handles the save.
                Single.fromCallable { appCodeChangeUseCase.requestSetAppCode(appCode, appCodeRepeat) }
                    .flatMapCompletable { appCodeResult ->
                        when (appCodeResult) {
                            // The message depends on both the result and the password policy.
                            AppCodeRequirementsCheckResult.APP_CODE_MIN_LENGTH_ERROR,
                            AppCodeRequirementsCheckResult.APP_CODE_NOT_IDENTICAL_ERROR,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_DIGIT,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_LOWER,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UPPER,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_SPECIAL,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UNIQUE -> {

                                // The message is resolved as soon as the result is known. Only
                                // publishing the effect is deferred to fromAction.
                                val errorMessage =
                                    appCodeChangeUseCase.appCodeRequirementErrorMessageResolver.getErrorMessage(
                                        appCodeResult,
                                        appCodeChangeUseCase.customization.passwordPolicy
                                    )
                                Completable.fromAction {
                                    effectSubject.onNext(
                                        AppCodeChangeViewEffect.AppCodeChangeError(errorMessage)
                                    )
                                }
                            }

                            // A throw inside flatMapCompletable makes the returned Completable
                            // fail with this exception. The doFinally below still clears the
                            // arrays and resets the busy flag.
                            AppCodeRequirementsCheckResult.OLD_APP_CODE_EMPTY_ERROR ->
                                throw IllegalArgumentException("Not a used branch when defining appCode")

                            // When only the minimal criteria are met, nothing is saved here. A
                            // correct old code only triggers the minimal-criteria dialog, and a
                            // wrong one counts against the tries.
                            AppCodeRequirementsCheckResult.APP_CODE_MINIMAL_CRITERIA_FILLED ->
                                appCodeChangeUseCase.appCodeSecuredStorage.isAppCodeValid(appCodeOld)
                                    .flatMapCompletable { isValid ->
                                        if (isValid) {
                                            Completable.fromAction {
                                                effectSubject.onNext(AppCodeChangeViewEffect.AppCodeShowDialogMinimalCriteria)
                                            }
                                        } else {
                                            handleWrongCode()
                                        }
                                    }

                            AppCodeRequirementsCheckResult.APP_CODE_OK -> {
                                // The old code is cleared by doFinally below, so the save step works on a copy
                                val copyOfOldAppCode = appCodeOld.copyOf()

                                // The old code must be verified before the vault is touched. A
                                // wrong old code never reaches saveAppCodeDirectly.
                                appCodeChangeUseCase.appCodeSecuredStorage.isAppCodeValid(appCodeOld)
                                    .flatMapCompletable { isValid ->
                                        if (isValid) {
                                            // saveAppCodeDirectly makes its own copy of appCode,
                                            // because appCode is cleared here and again in the
                                            // outer doFinally.
                                            saveAppCodeDirectly(
                                                copyOfOldAppCode,
                                                appCode
                                            )
                                        } else {
                                            handleWrongCode()
                                        }
                                    }.doFinally {
                                        // Runs on completion, error or disposal, so the copy does
                                        // not outlive the chain.
                                        copyOfOldAppCode.clear()
                                        appCode.clear()
                                    }
                            }

                            // Connectivity is reported by the requirement check itself, before any
                            // storage access.
                            AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION -> Completable.fromAction {
                                effectSubject.onNext(AppCodeChangeViewEffect.NoInternetConnectionError)
                            }
                        }
                    }
                    .doOnSubscribe { stateSubject.onNext(checkNotNull(stateSubject.value).copy(saveButtonBusy = true)) }
                    .doFinally {
                        // All three arrays came from the action, so the caller's arrays are empty
                        // once the chain ends in any way. Callers must not reuse them.
                        appCode.clear()
                        appCodeOld.clear()
                        appCodeRepeat.clear()
                        // checkNotNull throws if no state has been published yet.
                        stateSubject.onNext(checkNotNull(stateSubject.value).copy(saveButtonBusy = false))
                    }
            }

            AppCodeChangeViewAction.OnShowInstructions -> {
                // The WebView screen shows the policy conditions file named by the customization,
                // titled with the acc_title string.
                val screen = NavigationModule.WebViewScreen(
                    getCustomizationFileUseCase.getAppCodePolicyConditionsFileName(),
                    resources.getString(R.string.acc_title),
                    true,
                    Tab.MORE,
                    false
                )
                // The navigator's Completable becomes the action's result, so navigation happens
                // only when the caller subscribes.
                navigatorBackstack.goTo(screen)
            }

            // Only the view clears its input fields; the state is left unchanged.
            AppCodeChangeViewAction.OnClearFields -> Completable.fromAction { effectSubject.onNext(AppCodeChangeViewEffect.ClearFields) }

            // The switch stays on only while biometrics are supported; turning it off that way
            // cancels a running encryption (`unnamed/BiometricStateMapper` 0).
            AppCodeChangeViewAction.CheckBiometricAvailability -> biometricRequirementsUseCase.checkBaseRequirements()
                .map { biometricSupportResult ->
                    val oldState = checkNotNull(stateSubject.value)
                    stateSubject.onNext(oldState.copy(biometricSupported = biometricSupportResult,
                        biometricEnabled = biometricSupportResult && oldState.biometricEnabled))
                    // The cancel effect is sent only when biometrics were on before, and only
                    // once, since the new state already has enabled false.
                    if (!biometricSupportResult && oldState.biometricEnabled) {
                        effectSubject.onNext(AppCodeChangeViewEffect.CancelBiometricEncryption)
                    }
                }.ignoreElement()

            is AppCodeChangeViewAction.UseBiometricSettingsChanged -> {
                // Turning biometrics on only opens the prompt and locks the switch. The switch is
                // unlocked in WireUpBiometricAuthResult once the result arrives.
                if (action.isActive) {
                    // DisableUseBiometricsSwitch is emitted on subscription, before
                    // ShowBiometricPrompt, so the switch is locked before the prompt appears.
                    Completable.fromAction { effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricPrompt) }
                        .doOnSubscribe { effectSubject.onNext(AppCodeChangeViewEffect.DisableUseBiometricsSwitch) }
                } else {
                    // The switch state is reset only if storing the deactivation completes.
                    biometricRequirementsUseCase.setActivatedByUser(false)
                        .andThen(updateBiometricEnabledState(false))
                }
            }
        }
    }

    /** Handles each biometric result while the screen is shown (the fragment calls this). */
    fun wireUp() {
        // Each AuthResult is handed to WireUpBiometricAuthResult, and errors from the subject are
        // logged. Each call adds another subscription, so calling it twice would handle every
        // result twice.
        bioAuthResultSubject.subscribeBy(onNext = WireUpBiometricAuthResult(this), onError = WireUpErrorLogger())
            .addTo(compositeDisposable)
    }

    override fun onCleared() {
        // CompositeDisposable.clear disposes the wireUp subscription and every chain that
        // WireUpBiometricAuthResult added, while leaving the container usable.
        compositeDisposable.clear()
    }

    /**
     * A positive count shows the tries left under the old code, e.g. 2 shows
     * InvalidOldAppCodeEntered(2). A count of 0 or less wipes the app and shows the invalidated
     * screen (`unnamed/RetryCompletableMapper` 0).
     */
    private fun handleWrongCode(): Completable {
        // The remaining-tries count is read when the chain runs, which is after the old code has
        // already been rejected.
        return Single.fromCallable { appCodeChangeUseCase.getRemainingUnlockTries() }
            .flatMapCompletable { remainingTries ->
                if (remainingTries > 0) {
                    Completable.fromAction {
                        effectSubject.onNext(AppCodeChangeViewEffect.InvalidOldAppCodeEntered(remainingTries))
                    }
                } else {
                    // Wiping finishes before the backstack is replaced by a list holding only
                    // AppCodeInvalidated, so back navigation cannot return to this screen.
                    appResetUseCase.wipeAllUserData()
                        .andThen(navigatorBackstack.setNewBackstack(listOf(AppCodeModule.AppCodeInvalidated)))
                }
            }
    }

    /**
     * Called after the old code has been verified in OnSaveButtonClicked, and directly by
     * SaveAppCodeDirectly without any check. The new code is copied right away, so the vault
     * receives a copy that is unaffected by later clearing.
     */
    fun saveAppCodeDirectly(oldAppCode: CharArray, newAppCode: CharArray): Completable {
        // The vault change and the biometric branch get copies: the caller wipes newAppCode.
        val copyOfNewAppCode = newAppCode.copyOf()
        // Both checkNotNull calls and the cast run when this method is called, not on
        // subscription. A missing policy or vault handler, or a different storage type, throws
        // immediately: into the stream on the button path, or out of onAction on the
        // SaveAppCodeDirectly path. The biometric flag used below is also read from the state at
        // call time, before the vault change.
        val passwordPolicy = checkNotNull(appCodeChangeUseCase.customization.passwordPolicy)
        val storage = appCodeChangeUseCase.appCodeSecuredStorage as VaultHandlerAppCodeStorage
        val vaultHandler = checkNotNull(storage.vaultHandlerHolder.vaultHandler)
        // The order is: change the code in the vault, then reset the tries and store the policy.
        // Each step starts only after the previous one completes.
        return Completable.fromAction { vaultHandler.unlockAndChangeAppCode(oldAppCode, passwordPolicy, copyOfNewAppCode) }
            .andThen(appCodeChangeUseCase.onAppCodeSuccessfulyUsed())
            .andThen(Single.just(checkNotNull(stateSubject.value).biometricEnabled))
            .flatMapCompletable { isBiometricEnabled ->
                if (isBiometricEnabled) {
                    // With biometrics on, the new code is encrypted for biometric unlock. Success and
                    // navigation follow only after AppCodeEncryptionSuccess arrives.
                    Completable.fromAction {
                        // A fresh copy is handed to the effect. Neither array is cleared in this
                        // branch, so on the SaveAppCodeDirectly path the caller's arrays stay as
                        // they were.
                        effectSubject.onNext(AppCodeChangeViewEffect.RequestCompleteBiometricEncryption(newAppCode.copyOf()))
                    }
                } else {
                    // Biometrics are off: reset the fingerprint key before navigating back
                    resetBiometricUseCase.resetFingerprintAuthentication()
                        .andThen(showSuccessMessageAndNavigateBack())
                        .doFinally {
                            // Clearing runs after the fingerprint reset and navigation end,
                            // whether they succeed or fail, and it clears the arrays the caller
                            // passed in.
                            newAppCode.clear()
                            oldAppCode.clear()
                        }
                }
            }
    }

    /**
     * Used both here and by WireUpBiometricAuthResult. The state is read on subscription, and `!!`
     * throws a NullPointerException if no state has been published.
     */
    fun updateBiometricEnabledState(enabled: Boolean): Completable {
        return Completable.fromAction {
            stateSubject.onNext(
                stateSubject.value!!.copy(biometricEnabled = enabled)
            )
        }
    }

    /**
     * Fields are cleared and the success banner is sent on the global subject before navigating
     * back. Called by the save path without biometrics and, with biometrics, on
     * AppCodeEncryptionSuccess.
     */
    fun showSuccessMessageAndNavigateBack(): Completable {
        return Completable.fromAction {
            effectSubject.onNext(AppCodeChangeViewEffect.ClearFields)
            globalEventSubject.onNext(
                BannerEvent.ActivateBanner(resources.getString(R.string.acc_successful_banner_text),
                    BannerType.Success(), BannerEventType.AppCodeChangeSuccess)
            )
        }.andThen(navigatorBackstack.goBack())
    }
}
