/*
 * A view model for the app-code entry screen: it turns each user action into a deferred
 * Completable, publishes screen state through a BehaviorSubject, and sends one-off UI effects such
 * as busy indicators, errors and prompts through a PublishSubject. The main path starts with a
 * confirmed code, which comes either from typing or from a biometric decryption. It checks for a
 * maintenance popup and then unlocks with the code. After a successful unlock, the code is either
 * re-checked against a changed password policy, or the unlock tries are reset and the user status
 * checked before the session is created and the screen leaves. A wrong code either reports the
 * tries left or wipes user data.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode

import android.content.res.Resources
import com.squareup.moshi.JsonDataException
import de.torvonia.ma.abp.app.code.ui.R
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeResult
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.reset.usecase.AppResetUseCase
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricRequirementsUseCase
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.customization.usecase.GetCustomizationFileUseCase
import de.torvonia.ma.abp.selrira.session.CreateSessionIfNecessaryUseCase
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.onboarding.login.CheckUserStatusUseCase
import de.torvonia.ma.abp.onboarding.login.LoginResult
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.Singles
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * The two subjects are public constructor properties, so the screen can observe them. The value of
 * state must be set before any action that calls requireNotNull on it, or that action throws
 * IllegalArgumentException.
 */
internal class EnterAppCodeViewModelImpl(
        val effectSubject: PublishSubject<EnterAppCodeViewEffect>,
        val state: BehaviorSubject<EnterAppCodeViewState>,
        private val enterAppCodeUseCase: EnterAppCodeUseCase,
        private val biometricRequirementsUseCase: BiometricRequirementsUseCase,
        private val userStatusUseCase: CheckUserStatusUseCase,
        private val appResetUseCase: AppResetUseCase,
        private val getCustomizationFileUseCase: GetCustomizationFileUseCase,
        private val displayMaintenancePopupIfRequired: DisplayMaintenancePopupIfRequired,
        private val cacheInvalidator: CacheInvalidator,
        private val createSessionIfNecessaryUseCase: CreateSessionIfNecessaryUseCase,
        private val persistenceStateManager: PersistenceStateManager,
        private val navigator: ABPNavigatorBackstack,
        private val createWebViewExternalActivity: CreateWebViewExternalActivity,
        private val resources: Resources,
) : EnterAppCodeViewModel() {

    /**
     * Emits AppCodeEntryFinished first and only then subscribes to the back navigation, so
     * observers see the effect before the screen is popped.
     */
    private fun finishAppCodeEntry(): Completable =
            Completable.fromAction { effectSubject.onNext(EnterAppCodeViewEffect.AppCodeEntryFinished) }
                    .andThen(navigator.goBack())

    /**
     * ShowBusyIndicator fires on subscribe and HideBusyIndicator in doFinally, which runs on
     * completion, error or disposal. Each subscription therefore emits exactly one show and one
     * hide.
     */
    fun executeWithBusyIndicator(completable: Completable): Completable = completable
            .doOnSubscribe { effectSubject.onNext(EnterAppCodeViewEffect.ShowBusyIndicator) }
            .doFinally { effectSubject.onNext(EnterAppCodeViewEffect.HideBusyIndicator) }

    /**
     * The returned Completable does the work only when subscribed, because every state or effect
     * change is wrapped in fromAction. The navigator calls, however, are made while this method
     * runs.
     */
    override fun onAction(action: EnterAppCodeViewAction): Completable {
        return when (action) {
            is EnterAppCodeViewAction.ConfirmAppCode -> onConfirmAppCodeClicked(action.enteredAppCode)
            is EnterAppCodeViewAction.EnteringAppCode -> {
                // Empty input leaves the confirm button disabled and replaces any earlier alert or
                // invalid-code state with NotYetCheckedCodeEntered, keeping the current top-image
                // flag.
                val isAppCodeEmpty = action.isAppCodeEmpty
                Completable.fromAction {
                    state.onNext(EnterAppCodeViewState.NotYetCheckedCodeEntered(
                            isConfirmButtonEnabled = !isAppCodeEmpty, topImageVisible = requireNotNull(state.value).topImageVisible
                    ))
                }
            }
            EnterAppCodeViewAction.RequestGoToAppCodeForgotten -> navigator.goTo(AppCodeModule.AppCodeForgotten)
            is EnterAppCodeViewAction.SaveInstanceState -> {
                val bundle = action.bundle
                // Reads state.value at subscription time and stores it under a fixed key. If no
                // state has been emitted yet, a null is stored.
                Completable.fromAction { bundle.putParcelable("INSTANCE_STATE_VIEW_STATE", state.value) }
            }
            is EnterAppCodeViewAction.RestoreInstanceState -> {
                val oldState = action.oldState
                // Pushes the saved state back unchanged, including any alert it held.
                Completable.fromAction { state.onNext(oldState) }
            }
            is EnterAppCodeViewAction.OnInputFocusChanged -> {
                // The top image is shown only while the input field has no focus.
                val topImageVisible = !action.hasFocus
                Completable.fromAction {
                    // The when is used as an expression over all five state types, so adding a
                    // state type requires a branch here. Each branch copies the current state and
                    // changes only the top-image flag.
                    val stateNew = when (val current = requireNotNull(state.value)) {
                        is EnterAppCodeViewState.Initialized -> current.copy(topImageVisible = topImageVisible)
                        is EnterAppCodeViewState.NotYetCheckedCodeEntered -> current.copy(topImageVisible = topImageVisible)
                        is EnterAppCodeViewState.InvalidAppCodeEntered -> current.copy(topImageVisible = topImageVisible)
                        is EnterAppCodeViewState.ShowAppCodeSecurityAlert -> current.copy(topImageVisible = topImageVisible)
                        is EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert -> current.copy(topImageVisible = topImageVisible)
                    }
                    state.onNext(stateNew)
                }
            }
            is EnterAppCodeViewAction.ShowBiometricPrompt -> Singles.zip(
                    biometricRequirementsUseCase.checkBaseRequirements(),
                    biometricRequirementsUseCase.isActivatedByUser(),
                    Single.fromCallable {
                        // Wrapped in fromCallable, so the stored encrypted code is read at
                        // subscription time. The zip errors if any of the three sources errors,
                        // and the prompt is shown only when all three are true.
                        biometricRequirementsUseCase.biometricStatusManager.getEncryptedAppCode().isNotEmpty()
                    }
            ) { baseRequirementsMet, activatedByUser, hasEncryptedAppCode ->
                baseRequirementsMet && activatedByUser && hasEncryptedAppCode
            }.flatMapCompletable { canUseBiometrics ->
                if (canUseBiometrics) {
                    Completable.fromAction { effectSubject.onNext(EnterAppCodeViewEffect.ShowBiometricPrompt) }
                } else {
                    // If any requirement is missing, nothing is emitted and the user stays on
                    // manual entry.
                    Completable.complete()
                }
            }
            is EnterAppCodeViewAction.ProcessBiometricAuthResult -> when (val result = action.result) {
                is AuthResult.AppCodeDecryptionSuccess -> onConfirmAppCodeClicked(result.value)
                is AuthResult.AuthenticationError -> when (result.errorType) {
                    // These five outcomes complete without any effect or state change, so the code
                    // field simply stays available.
                    AuthResult.ErrorType.ERROR_AUTH_FAILED,
                    AuthResult.ErrorType.ERROR_LOCKOUT,
                    AuthResult.ErrorType.ERROR_LOCKOUT_PERMANENT,
                    AuthResult.ErrorType.ERROR_USER_CANCELED,
                    AuthResult.ErrorType.ERROR_SYSTEM_CANCELED -> Completable.complete()
                    // Only these two error types are reported to the user (the first is also an invalidated key).
                    AuthResult.ErrorType.ERROR_NO_BIOMETRICS_ENROLLED,
                    AuthResult.ErrorType.ERROR_GENERIC_UNAVAILABLE_AT_THE_MOMENT -> {
                        // The error type is captured outside fromAction, so the effect carries the
                        // type from this result.
                        val errorType = result.errorType
                        Completable.fromAction {
                            effectSubject.onNext(EnterAppCodeViewEffect.ShowBiometricAuthError(errorType))
                        }
                    }
                }
                is AuthResult.GenericCryptoError -> throw IllegalStateException("Shouldn't happen here")
                else -> error("Unexpected result: ${result}")
            }
            EnterAppCodeViewAction.GoToAppCodeChangedScreen ->
                executeWithBusyIndicator(navigator.goTo(AppCodeModule.AppCodeChange(false)))
            // The policy file name and the title string are fetched while the action is handled.
            // The HideKeyboard effect is emitted before the busy indicator and the navigation.
            EnterAppCodeViewAction.GoToAppCodeInstructionsScreen -> Completable.fromAction {
                effectSubject.onNext(EnterAppCodeViewEffect.HideKeyboard)
            }.andThen(
                    executeWithBusyIndicator(
                            navigator.goTo(
                                    NavigationModule.WebViewScreen(
                                            getCustomizationFileUseCase.getAppCodePolicyConditionsFileName(),
                                            resources.getString(R.string.appcode_title),
                                            false
                                    )
                            )
                    )
            )
            // Unlike finishAppCodeEntry, this emits no AppCodeEntryFinished effect.
            EnterAppCodeViewAction.GoBack -> navigator.goBack()
            // The link screen is built as a Single first; if building it fails, the Completable
            // errors and no navigation happens.
            EnterAppCodeViewAction.GoToOnlineBranch ->
                createWebViewExternalActivity.createOnlineBranchLink()
                        .flatMapCompletable { screen -> navigator.goTo(screen) }
            EnterAppCodeViewAction.GoToSupportPage ->
                createWebViewExternalActivity.createSupportLink()
                        .flatMapCompletable { screen -> navigator.goTo(screen) }
        }
    }

    /**
     * Shared by typed confirmation and biometric decryption. The original array goes to unlock,
     * and a copy made just before serves the later policy check. The copy is filled with zero
     * characters when the follow-up chain ends.
     */
    fun onConfirmAppCodeClicked(enteredAppCode: CharArray): Completable {
        // Single.just takes a value that is computed when this method is called, not when the
        // result is subscribed. A present popup element is emitted as ShowMaintenanceError, and
        // the Single then maps to whether one was present.
        val showMaintenancePopupIfRequired = Single
                .just(displayMaintenancePopupIfRequired.showMaintenancePopupIfRequired())
                .doOnSuccess { popup ->
                    popup.element()?.let { effectSubject.onNext(EnterAppCodeViewEffect.ShowMaintenanceError(it)) }
                }
                .map { it.element() != null }
        return showMaintenancePopupIfRequired
                .flatMapCompletable { isMaintenancePopupRequired ->
                    if (isMaintenancePopupRequired) {
                        // During maintenance no unlock is attempted and no busy indicator is
                        // shown.
                        return@flatMapCompletable Completable.complete()
                    }
                    // the following steps work on a copy of the entered app code
                    val enteredAppCodeCopy = enteredAppCode.copyOf()
                    // The busy indicator spans the unlock and every follow-up step, so it hides
                    // only after the navigation or state update has finished or failed.
                    return@flatMapCompletable executeWithBusyIndicator(
                            enterAppCodeUseCase.unlock(enteredAppCode)
                                    .flatMapCompletable { appCodeResult ->
                                        when (appCodeResult) {
                                            EnterAppCodeResult.APP_CODE_OK -> {
                                                // migrate a stored password policy that can no longer be parsed
                                                val appCodeUtils = enterAppCodeUseCase.appCodeUtils
                                                val appCodePreferences = appCodeUtils.appCodePreferences
                                                // The flag makes the next step treat the policy as
                                                // changed whenever a migration took place.
                                                var isPasswordPolicyMigrated = false
                                                try {
                                                    // The loaded value is ignored; the call only tests
                                                    // whether the stored data still parses.
                                                    appCodePreferences.modelStore.load()
                                                } catch (e: JsonDataException) {
                                                    Timber.w(e, "Cannot parse PasswordPolicy - assume app update and migrate!")
                                                    // The policy from the customization replaces the
                                                    // unparseable stored one. If the customization has
                                                    // none, requireNotNull throws inside the catch
                                                    // block, and the chain errors through
                                                    // flatMapCompletable.
                                                    val passwordPolicy = requireNotNull(appCodePreferences.customization.passwordPolicy)
                                                    appCodePreferences.setPasswordPolicy(passwordPolicy)
                                                    isPasswordPolicyMigrated = true
                                                }
                                                Single.just(
                                                        if (!isPasswordPolicyMigrated) {
                                                            // For example, if the stored policy equals the
                                                            // customization policy, the result is false and the
                                                            // reset-and-status path runs. Any difference, or a
                                                            // migration, leads to a re-check of the code against
                                                            // the policy.
                                                            appCodeUtils.appCodePreferences.requireData().passwordPolicy !=
                                                                    appCodeUtils.customization.passwordPolicy
                                                        } else {
                                                            true
                                                        }
                                                ).flatMapCompletable { isPasswordPolicyChanged ->
                                                    val completable = if (isPasswordPolicyChanged) {
                                                        // checkNotNull throws IllegalStateException, which
                                                        // errors the stream, if the customization holds no
                                                        // policy.
                                                        val passwordPolicy = checkNotNull(enterAppCodeUseCase.customization.passwordPolicy)
                                                        // The copy is passed as both code arguments, and the
                                                        // result is switched on by its enum position.
                                                        // Reordering that enum's constants therefore changes
                                                        // which branch runs.
                                                        Single.just(
                                                                enterAppCodeUseCase.appCodeUtils.checkAppCode(
                                                                        enteredAppCodeCopy,
                                                                        enteredAppCodeCopy,
                                                                        passwordPolicy
                                                                )
                                                        )
                                                                .flatMapCompletable { appCodeCheckResult ->
                                                                    // 9 lets the user in, 8 and all other results keep them on this screen
                                                                    when (appCodeCheckResult.ordinal) {
                                                                        8 -> Completable.fromAction {
                                                                            // The alert state replaces the current state and
                                                                            // does not carry over the top-image flag.
                                                                            state.onNext(EnterAppCodeViewState.ShowAppCodeMinimalCriteriaAlert(true))
                                                                        }
                                                                        // This path resets the tries and leaves directly,
                                                                        // without the user-status check, cache invalidation
                                                                        // or session creation done on the unchanged-policy
                                                                        // path.
                                                                        9 -> enterAppCodeUseCase.resetUnlockTries()
                                                                                .andThen(finishAppCodeEntry())
                                                                        else -> Completable.fromAction {
                                                                            state.onNext(EnterAppCodeViewState.ShowAppCodeSecurityAlert(true))
                                                                        }
                                                                    }
                                                                }
                                                                .doFinally { enteredAppCodeCopy.fill('\u0000') }
                                                    } else {
                                                        // Tries are reset before the status check, so a
                                                        // failed status check still leaves the counter
                                                        // reset.
                                                        enterAppCodeUseCase.resetUnlockTries().andThen(
                                                                userStatusUseCase.checkUserStatus()
                                                                        .map { result ->
                                                                            when (result) {
                                                                                is LoginResult.Success -> true
                                                                                is LoginResult.Error -> {
                                                                                    // Every login error is reported to the user, even
                                                                                    // the one that still lets them continue.
                                                                                    effectSubject.onNext(EnterAppCodeViewEffect.ShowLoginError(result))
                                                                                    // For example, Error.UserIsOffline combined with a
                                                                                    // persistence state of 2 yields true and the flow
                                                                                    // proceeds. Any other error yields false and the
                                                                                    // flow completes while the user stays on this
                                                                                    // screen.
                                                                                    result is LoginResult.Error.UserIsOffline &&
                                                                                            persistenceStateManager.getState() == 2
                                                                                }
                                                                            }
                                                                        }
                                                                        .flatMapCompletable { canProceed ->
                                                                            if (canProceed) {
                                                                                // The cached Police element is invalidated before
                                                                                // the session check and the exit, and each step
                                                                                // subscribes only after the previous one completes.
                                                                                Completable.fromAction { cacheInvalidator.setCacheElementAsInvalid(Police::class.java) }
                                                                                        .andThen(createSessionIfNecessaryUseCase.checkCreateSession())
                                                                                        .andThen(finishAppCodeEntry())
                                                                            } else {
                                                                                Completable.complete()
                                                                            }
                                                                        }
                                                        )
                                                    }
                                                    // The copy is zeroed whether the chain completes,
                                                    // errors or is disposed.
                                                    completable.doFinally { enteredAppCodeCopy.fill('\u0000') }
                                                }
                                            }
                                            // A wrong code costs a try and shows the tries left; with
                                            // none left the app is wiped and the invalidated screen
                                            // follows (`unnamed/RetryCompletableMapper` 1).
                                            EnterAppCodeResult.APP_CODE_FALSE ->
                                                enterAppCodeUseCase.getRemainingUnlockTries()
                                                        .flatMapCompletable { remainingTries ->
                                                            if (remainingTries > 0) Completable.fromAction {
                                                                // For example, with 2 tries left the state becomes
                                                                // InvalidAppCodeEntered(2, current top-image flag).
                                                                // With 0 or fewer tries, user data is wiped and the
                                                                // back stack is replaced by the invalidated screen
                                                                // alone, so back navigation cannot return here.
                                                                state.onNext(EnterAppCodeViewState.InvalidAppCodeEntered(remainingTries, requireNotNull(state.value).topImageVisible))
                                                            } else appResetUseCase.wipeAllUserData()
                                                                    .andThen(navigator.setNewBackstack(listOf(AppCodeModule.AppCodeInvalidated)))
                                                        }
                                            // Only an effect is emitted here; this branch neither
                                            // reads nor changes the unlock tries.
                                            EnterAppCodeResult.NO_INTERNET_CONNECTION -> Completable.fromAction {
                                                effectSubject.onNext(EnterAppCodeViewEffect.ShowNoInternetConnectionError)
                                            }
                                        }
                                    }
                    )
                }
    }

}
