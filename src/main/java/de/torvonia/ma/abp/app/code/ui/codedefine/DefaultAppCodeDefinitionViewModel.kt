/*
 * Turns user actions on the app-code definition screen into Rx Completables that check, store or
 * reject a new app code, switch biometric unlock on or off, and navigate onward. onAction is the
 * single entry point. Once subscribed, each Completable pushes lasting view state into the
 * BehaviorSubject and one-off events into the PublishSubject, which the view reads through
 * observeState and observeEffect. An accepted code goes through saveAppCodeDirectly, which stores
 * it and then either asks the view to finish biometric encryption or replaces the top screen with
 * AcceptLocalFiles. Biometric prompt results return as ProcessBiometricAuthResult and finish by
 * restoring the save button from bothInputsHaveText.
 */
package de.torvonia.ma.abp.app.code.ui.codedefine

import android.content.res.Resources
import android.util.Log

import de.torvonia.ma.abp.app.code.requirement.AppCodeRequirementsCheckResult
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.usecase.AppCodeDefinitionUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.WebViewScreen
import de.torvonia.ma.abp.app.navigation.newnavigation.OnBoardingModule.AcceptLocalFiles
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.util.Arrays

/**
 * The state subject must hold a value before any action is processed, because every update copies
 * state.value!! and throws NullPointerException when the subject is empty.
 */
class DefaultAppCodeDefinitionViewModel(
    private val effect: PublishSubject<AppCodeDefinitionViewEffect>,
    private val state: BehaviorSubject<AppCodeDefinitionViewState>,
    private val appCodeDefinitionUseCase: AppCodeDefinitionUseCase,
    private val biometricRequirementsUseCase: BiometricRequirementsUseCase,
    private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
    private val navigatorBackstack: ABPNavigatorBackstack,
    private val resources: Resources
) : AppCodeDefinitionViewModel() {

    @Volatile
    private var bothInputsHaveText: Boolean = false

    /**
     * The when expression is evaluated when onAction is called, not on subscription. So arguments
     * such as the policy file name and title for OnShowInstructions are computed even if the
     * result is never subscribed, and the else branch for biometric results throws from onAction
     * itself.
     */
    override fun onAction(action: AppCodeDefinitionViewAction): Completable {
        // Only the action type is logged, the action itself may carry the entered code.
        return Completable.fromAction {
            Log.d("AppCodeDefinition", "onAction: ${action::class.java.simpleName}")
        }.andThen(
            when (action) {
                is AppCodeDefinitionViewAction.SetAppCode -> saveAppCodeDirectly(action.appCode)
                is AppCodeDefinitionViewAction.RequestSetAppCode -> appCodeDefinitionUseCase
                    .requestSetAppCodeResult(action.appCode, action.appCodeRepeat)
                    .doOnSubscribe { state.onNext(state.value!!.copy(saveButtonEnabled = false)) }
                    .flatMapCompletable { appCodeResult ->
                        val appCode = action.appCode
                        // The when is exhaustive over the result enum, and every branch yields a
                        // Completable that flatMapCompletable subscribes to.
                        when (appCodeResult) {
                            AppCodeRequirementsCheckResult.APP_CODE_MIN_LENGTH_ERROR,
                            AppCodeRequirementsCheckResult.APP_CODE_NOT_IDENTICAL_ERROR,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_DIGIT,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_LOWER,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UPPER,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_SPECIAL,
                            AppCodeRequirementsCheckResult.APP_CODE_REQUIRES_UNIQUE -> {
                                // The message is resolved inside the mapper against the
                                // customization's password policy, so it matches the rule that
                                // failed.
                                val errorMessage = appCodeDefinitionUseCase.appCodeRequirementErrorMessageResolver
                                    .getErrorMessage(appCodeResult, appCodeDefinitionUseCase.customization.passwordPolicy)
                                Completable.fromAction {
                                    effect.onNext(AppCodeDefinitionViewEffect.AppCodeDefinitionError(errorMessage))
                                }
                            }

                            // This throw inside the mapper ends the Completable with that error,
                            // and the doFinally wipe below still runs.
                            AppCodeRequirementsCheckResult.OLD_APP_CODE_EMPTY_ERROR ->
                                throw IllegalArgumentException("Not a used branch when defining appCode")

                            // Nothing is saved on this branch. The SetAppCode action above saves a
                            // code through saveAppCodeDirectly without running any requirements
                            // check.
                            AppCodeRequirementsCheckResult.APP_CODE_MINIMAL_CRITERIA_FILLED -> Completable.fromAction {
                                effect.onNext(AppCodeDefinitionViewEffect.AppCodeShowDialogMinimalCriteria)
                            }

                            // action.appCode itself is passed, so the doFinally below overwrites
                            // the same array once the save chain completes, fails or is disposed.
                            AppCodeRequirementsCheckResult.APP_CODE_OK -> saveAppCodeDirectly(
                                appCode
                            )

                            AppCodeRequirementsCheckResult.NO_INTERNET_CONNECTION -> Completable.fromAction {
                                effect.onNext(AppCodeDefinitionViewEffect.NoInternetConnectionError)
                            }
                        }
                    }
                    .doFinally {
                        // Wipe the entered codes from memory
                        Arrays.fill(action.appCode, '*')
                        // doFinally also runs on error and disposal, so both caller arrays always
                        // end up masked; for example, an entered "Ab1!" becomes "****".
                        Arrays.fill(action.appCodeRepeat, '*')
                    }

                is AppCodeDefinitionViewAction.CompareAppCodes ->
                    Completable.fromAction {
                        // Only non-emptiness is checked here. A mismatch between the two codes is
                        // reported later by requestSetAppCodeResult as APP_CODE_NOT_IDENTICAL_ERROR.
                        bothInputsHaveText = !action.text.isNullOrEmpty() && !action.repeat.isNullOrEmpty()
                        // For example, text "abc" with an empty repeat gives false, so the button
                        // is disabled. Two non-empty but different codes give true.
                        state.onNext(state.value!!.copy(saveButtonEnabled = bothInputsHaveText))
                    }.andThen(Completable.fromAction {
                        // The security rating comes only from the first field; the repeat field
                        // plays no part in it.
                        val securityResult = appCodeDefinitionUseCase.checkAppCodeSecurity(action.text)
                        effect.onNext(AppCodeDefinitionViewEffect.SetAppCodeSecurityResult(securityResult))
                    })

                is AppCodeDefinitionViewAction.UseBiometricSettingsChanged -> {
                    // Enabling only shows the prompt and does not set biometricEnabled.
                    // doOnSubscribe fires before fromAction, so the switch is disabled before the
                    // prompt effect is emitted.
                    if (action.isActive)
                        Completable
                            .fromAction { effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricPrompt) }
                            .doOnSubscribe { effect.onNext(AppCodeDefinitionViewEffect.DisableUseBiometricsSwitch) }
                    else
                        Completable.fromAction { state.onNext(state.value!!.copy(biometricEnabled = false)) }
                            .andThen(biometricRequirementsUseCase.setActivatedByUser(false))
                }

                // Opens the password-policy conditions file in a web view, titled with the
                // app-code title, with a progress bar, and marked as the define-app-code
                // onboarding step.
                AppCodeDefinitionViewAction.OnShowInstructions ->
                    navigatorBackstack.goTo(
                        WebViewScreen(
                            getCustomizationFileUseCase.getAppCodePolicyConditionsFileName(),
                            resources.getString(R.string.appcode_title),
                            false,
                            showProgressBar = true,
                            onboardingProgress = OnboardingProgress.DEFINE_APP_CODE_SCREEN
                        )
                    )

                AppCodeDefinitionViewAction.OnClearFields -> Completable.fromAction {
                    effect.onNext(AppCodeDefinitionViewEffect.ClearFields)
                }

                // Biometrics count as supported only when both checks pass; for example, base
                // requirements met but no enrolled factor gives false.
                AppCodeDefinitionViewAction.CheckBiometricAvailability ->
                    Singles.zip(
                        biometricRequirementsUseCase.checkBaseRequirements(),
                        biometricRequirementsUseCase.isBiometricFactorEnrolled()
                    ) { baseRequirementsMet, biometricEnrolled ->
                        baseRequirementsMet && biometricEnrolled
                    }.map {
                        // map returns Unit after pushing the state, and ignoreElement discards
                        // that value so only completion remains.
                        state.onNext(state.value!!.copy(biometricSupported = it))
                    }.ignoreElement()

                is AppCodeDefinitionViewAction.ProcessBiometricAuthResult -> {
                    // AppCodeEncryptionSuccess navigates to AcceptLocalFiles, the same target as
                    // the non-biometric save path. Every branch that builds a Completable ends
                    // with the save-button restore below.
                    when (val result = action.result) {
                        is AuthResult.AppCodeEncryptionAuthSuccess ->
                            updateBiometricEnabledState(true)
                                .andThen(biometricRequirementsUseCase.setActivatedByUser(true))

                        is AuthResult.AuthenticationError -> {
                            val errorType = result.errorType
                            Completable.fromAction {
                                Log.w("AppCodeDefinition", "Biometric authentication error: $errorType")
                            }.andThen(
                                when (errorType) {
                                    // Only logs. Neither biometricEnabled nor the switch effects
                                    // change on this branch.
                                    AuthResult.ErrorType.ERROR_AUTH_FAILED ->
                                        Completable.fromAction {
                                            Log.d("AppCodeDefinition", "Authentication failed, the user may retry")
                                        }

                                    // These errors reset biometric use and emit
                                    // ShowBiometricAuthError with false. The permanent lockout
                                    // branch below differs only in passing true.
                                    AuthResult.ErrorType.ERROR_LOCKOUT,
                                    AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT,
                                    AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED ->
                                        updateBiometricEnabledState(false)
                                            .andThen(Completable.fromAction {
                                                effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricAuthError(false))
                                            })

                                    AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT ->
                                        updateBiometricEnabledState(false)
                                            .andThen(Completable.fromAction {
                                                effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricAuthError(true))
                                            })

                                    // Cancellation resets biometric use and re-enables the switch
                                    // but emits no error effect.
                                    AuthResult.ErrorType.ERROR_USER_CANCELED,
                                    AuthResult.ErrorType.ERROR_SYSTEM_CANCELED ->
                                        updateBiometricEnabledState(false)
                                }
                            )
                        }

                        is AuthResult.AppCodeEncryptionSuccess ->
                            navigatorBackstack.replaceTop(AcceptLocalFiles(true, false))

                        is AuthResult.GenericCryptoError ->
                            updateBiometricEnabledState(false)
                                .andThen(Completable.fromAction {
                                    // A crypto failure resets biometric use before the encryption
                                    // error effect, so the switch is usable again when the message
                                    // appears.
                                    effect.onNext(AppCodeDefinitionViewEffect.ShowBiometricEncryptionError)
                                })

                        else -> error("Unexpected result: $result")
                    }.andThen(Completable.fromAction {
                        // Because bothInputsHaveText is read on subscription, this restores the
                        // button from the latest CompareAppCodes, not from a value captured
                        // earlier.
                        state.onNext(state.value!!.copy(saveButtonEnabled = bothInputsHaveText))
                    })
                }
            }
        )
    }

    /**
     * The storage receives a copy of the code, so later wiping of appCode does not touch it.
     * checkNotNull runs when this method is called and throws IllegalStateException if the policy
     * is null. onAppCodeSuccessfulyUsed runs after either branch completes.
     */
    private fun saveAppCodeDirectly(appCode: CharArray): Completable =
        appCodeDefinitionUseCase.appCodeSecuredStorage
            .saveAppCode(appCode.copyOf(), checkNotNull(appCodeDefinitionUseCase.customization.passwordPolicy))
            .andThen(biometricRequirementsUseCase.isActivatedByUser())
            .flatMapCompletable { biometricsActivated ->
                if (biometricsActivated)
                    // A copy travels with the effect: RequestSetAppCode wipes the entered code
                    // before the view encrypts it.
                    Completable.fromAction {
                        effect.onNext(AppCodeDefinitionViewEffect.RequestCompleteBiometricEncryption(appCode.copyOf()))
                    }
                else
                    navigatorBackstack
                        .replaceTop(AcceptLocalFiles(true, false))
                        .doFinally {
                            // Masks the code only on the non-biometric path, after navigation
                            // finishes or fails.
                            Arrays.fill(appCode, '*')
                        }
            }
            .andThen(appCodeDefinitionUseCase.onAppCodeSuccessfulyUsed())

    /**
     * hide() keeps the view from pushing into the subject. New subscribers get the latest state
     * replayed.
     */
    override fun observeState(): Observable<AppCodeDefinitionViewState> = state.hide()

    /**
     * Effects are not replayed: a subscriber receives only effects emitted after it subscribes.
     */
    override fun observeEffect(): Observable<AppCodeDefinitionViewEffect> = effect.hide()

    /**
     * Always emits EnableUseBiometricsSwitch, which undoes the DisableUseBiometricsSwitch sent
     * when the prompt was requested.
     */
    private fun updateBiometricEnabledState(enabled: Boolean): Completable =
        Completable.fromAction {
            state.onNext(state.value!!.copy(biometricEnabled = enabled))
            effect.onNext(AppCodeDefinitionViewEffect.EnableUseBiometricsSwitch)
        }
}
