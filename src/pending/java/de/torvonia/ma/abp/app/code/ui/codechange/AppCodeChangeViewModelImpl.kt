package de.torvonia.ma.abp.app.code.ui.codechange

import android.content.res.Resources

import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.usecase.AppCodeChangeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.biometric.ResetBiometricUseCaseImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.webview.clear
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

/**
 * Turns screen actions into Completables that emit effects, banners and state. Nothing runs until
 * the returned Completable is subscribed.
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
            is AppCodeChangeViewAction.OnCompareAppCodes -> Completable.fromAction {
                effectSubject.onNext(
                    AppCodeChangeViewEffect.HighlightDifferingAppCodeCharacters(action.originalCode, action.newCode)
                )
            }

            is AppCodeChangeViewAction.SaveAppCodeDirectly -> saveAppCodeDirectly(action.oldAppCode, action.newAppCode)

            is AppCodeChangeViewAction.OnSaveButtonClicked -> {
                val appCode = action.appCode
                val appCodeRepeat = action.appCodeRepeat
                val appCodeOld = action.appCodeOld

                // fromCallable defers the requirement check to subscription, and any exception it
                // throws becomes an onError.
                Single.fromCallable { appCodeChangeUseCase.requestSetAppCode(appCode, appCodeRepeat) }
                    .flatMapCompletable { appCodeResult ->
                        when (appCodeResult) {
                            // SAVED_FOR_CURRENT_APP_RUNTIME is grouped with the rule violations,
                            // so it only shows an alert. The message depends on both the result
                            // and the password policy.
                            AppCodeRequirementsCheckResult.SAVED_FOR_CURRENT_APP_RUNTIME,
                            AppCodeRequirementsCheckResult.APP_CODE_NOT_EQUAL,
                            AppCodeRequirementsCheckResult.APP_CODE_TOO_LONG,
                            AppCodeRequirementsCheckResult.APP_CODE_TOO_SHORT,
                            AppCodeRequirementsCheckResult.APP_CODE_NO_NUMBER,
                            AppCodeRequirementsCheckResult.APP_CODE_NO_SPECIAL_CHAR,
                            AppCodeRequirementsCheckResult.APP_CODE_NO_UPPER_CASE -> {

                                val errorMessage =
                                    appCodeChangeUseCase.appCodeRequirementErrorMessageResolver.getErrorMessage(
                                        appCodeResult,
                                        appCodeChangeUseCase.customization.passwordPolicy
                                    )
                                Completable.fromAction {
                                    effectSubject.onNext(
                                        AppCodeChangeViewEffect.ShowAppCodeErrorAlert(errorMessage)
                                    )
                                }
                            }

                            // The error still reaches doFinally below, so the codes are cleared
                            // and the busy flag is reset.
                            AppCodeRequirementsCheckResult.REQUIRED ->
                                throw IllegalArgumentException("Not a used branch when defining appCode")

                            // The old code is checked before anything else. When it is valid, the
                            // UI is only told the criteria are met, and nothing is saved here.
                            AppCodeRequirementsCheckResult.MEETS_MINIMUM_CRITERIA ->
                                appCodeChangeUseCase.appCodeSecuredStorage.isAppCodeValid(appCodeOld)
                                    .flatMapCompletable { isValid ->
                                        if (isValid) {
                                            Completable.fromAction {
                                                effectSubject.onNext(AppCodeChangeViewEffect.ShowAppCodeMeetsMinimumCriteria)
                                            }
                                        } else {
                                            handleWrongCode()
                                        }
                                    }

                            AppCodeRequirementsCheckResult.MEETS_OPTIMAL_CRITERIA -> {
                                // The old code is cleared by doFinally below, so the save step works on a copy
                                val copyOfOldAppCode = appCodeOld.copyOf()

                                // The code is saved only after the old code checks out. A wrong
                                // old code goes through handleWrongCode, which can reset the app.
                                appCodeChangeUseCase.appCodeSecuredStorage.isAppCodeValid(appCodeOld)
                                    .flatMapCompletable { isValid ->
                                        if (isValid) {
                                            saveAppCodeDirectly(
                                                copyOfOldAppCode,
                                                appCode
                                            )
                                        } else {
                                            handleWrongCode()
                                        }
                                    }.doFinally {
                                        copyOfOldAppCode.clear()
                                        appCode.clear()
                                    }
                            }

                            AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION -> Completable.fromAction {
                                globalEventSubject.onNext(BannerEvent.NoInternetConnectionError)
                            }
                        }
                    }
                    .doOnSubscribe { effectSubject.onNext(AppCodeChangeViewEffect.ShowBusyState(true)) }
                    .doFinally {
                        // This runs on completion, error or disposal, so the entered codes are
                        // cleared on every path.
                        appCode.clear()
                        appCodeOld.clear()
                        appCodeRepeat.clear()
                        // Busy starts as an effect but ends in state. checkNotNull throws if no
                        // state has been published yet.
                        stateSubject.onNext(checkNotNull(stateSubject.value).copy(isBusy = false))
                    }
            }

            AppCodeChangeViewAction.OnShowInstructions -> {
                val screen = NavigationModule.WebViewScreen(
                    getCustomizationFileUseCase.appCodePolicyConditionsFileName,
                    resources.getString(R.string.acc_title),
                    true,
                    Tab.MORE,
                    false
                )
                navigatorBackstack.goTo(screen)
            }

            AppCodeChangeViewAction.OnClearFields -> Completable.fromAction { effectSubject.onNext(AppCodeChangeViewEffect.ClearFields) }

            // map is used only to emit the effect. If checkBaseRequirements fails, no settings
            // effect is sent.
            AppCodeChangeViewAction.CheckBiometricAvailability -> biometricRequirementsUseCase.checkBaseRequirements()
                .map { biometricSupportResult ->
                    effectSubject.onNext(AppCodeChangeViewEffect.ShowBiometricSettings(biometricSupportResult))
                }.ignoreElement()

            is AppCodeChangeViewAction.UseBiometricSettingsChanged -> {
                // Turning biometrics on only opens the app-code dialog and shows busy. The busy
                // state is cleared in WireUpBiometricAuthResult once the result arrives.
                if (action.isActive) {
                    Completable.fromAction { effectSubject.onNext(AppCodeChangeViewEffect.OpenAppCodeDialog) }
                        .doOnSubscribe { effectSubject.onNext(AppCodeChangeViewEffect.ShowBusyState(true)) }
                } else {
                    // The reset effect is sent only if storing the deactivation completes.
                    biometricRequirementsUseCase.setActivatedByUser(false)
                        .andThen(Completable.fromAction {
                            effectSubject.onNext(
                                AppCodeChangeViewEffect.ResetBiometricEnabledStatus
                            )
                        })
                }
            }
        }
    }

    override fun onCleared() {
        // clear() disposes every tracked subscription and keeps the container usable.
        compositeDisposable.clear()
    }

    /**
     * A positive count shows the wrong-code banner, e.g. 2 shows WrongAppCode(2). A count of 0 or
     * less performs the app reset.
     */
    private fun handleWrongCode(): Completable {
        return Single.fromCallable { appCodeChangeUseCase.getRemainingUnlockTries() }
            .flatMapCompletable { remainingTries ->
                if (remainingTries > 0) {
                    Completable.fromAction {
                        globalEventSubject.onNext(BannerEvent.Error.WrongAppCode(remainingTries))
                    }
                } else {
                    appResetUseCase.performAppReset()
                }
            }
    }

    /**
     * The cast, both checkNotNull calls and the state read in Single.just run when this method is
     * called, not on subscription. They throw straight to the caller rather than into the stream.
     */
    fun saveAppCodeDirectly(oldAppCode: CharArray, newAppCode: CharArray): Completable {
        // changeAppCode gets a copy, while the biometric branch passes newAppCode itself on.
        val copyOfNewAppCode = newAppCode.copyOf()
        val passwordPolicy = checkNotNull(appCodeChangeUseCase.customization.passwordPolicy)
        val storage = appCodeChangeUseCase.appCodeSecuredStorage as VaultHandlerAppCodeStorage
        val vaultHandler = checkNotNull(storage.vaultHandlerHolder.vaultHandler)
        // The order is: change the code in the vault, record the successful auth, then save the
        // timing flag. Each step starts only after the previous one completes.
        return vaultHandler.changeAppCode(oldAppCode, copyOfNewAppCode, passwordPolicy)
            .andThen(appCodeChangeUseCase.saveSuccessfulAuth())
            .andThen(appCodeChangeUseCase.saveAppCodeLongerThanTwoMinutes())
            .andThen(Single.just(checkNotNull(stateSubject.value).biometricEnabled))
            .flatMapCompletable { isBiometricEnabled ->
                if (isBiometricEnabled) {
                    // With biometrics on, the new code goes to bioAuthResultSubject. Success and
                    // navigation follow only after AppCodeEncryptionSuccess arrives.
                    Completable.fromAction {
                        bioAuthResultSubject.onNext(
                            AuthResult.AppCodeEncryptionAuthSuccess(newAppCode)
                        )
                    }
                } else {
                    // Biometrics are off: reset the fingerprint key before navigating back
                    resetBiometricUseCase.resetFingerprintAuthentication()
                        .andThen(showSuccessMessageAndNavigateBack())
                        .doFinally {
                            // This runs after the reset and navigation, or after either one fails.
                            newAppCode.clear()
                            oldAppCode.clear()
                        }
                }
            }
    }

    fun updateBiometricEnabledState(enabled: Boolean): Completable {
        return Completable.fromAction {
            // The !! throws NullPointerException when the subject holds no state.
            stateSubject.onNext(
                stateSubject.value!!.copy(biometricEnabled = enabled)
            )
        }
    }

    fun showSuccessMessageAndNavigateBack(): Completable {
        // ClearFields and the success banner are emitted before goBack is subscribed.
        return Completable.fromAction {
            effectSubject.onNext(AppCodeChangeViewEffect.ClearFields)
            globalEventSubject.onNext(
                BannerEvent.DefaultSuccess(
                    R.string.internalAbp_success,
                    R.string.internalAbp_successTitle
                )
            )
        }.andThen(navigatorBackstack.goBack())
    }
}
