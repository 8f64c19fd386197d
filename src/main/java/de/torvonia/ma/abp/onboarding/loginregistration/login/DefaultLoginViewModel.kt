/*
 * Turns login screen actions into Completables that do their work only once subscribed, and
 * reports UI changes as one-shot effects. A login click runs the login use case and shows loading
 * around it. On success it replaces the backstack; on failure it emits an error effect. The
 * forgot-password link and dialog results open web screens through the backstack. The
 * wrong-credentials flag is shared by the login result, the field-state handler and clear-view, so
 * the order in which these run decides the error state and the eye-icon colour.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.login

import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule.AppCodeDefinition
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.customization.CreateWebViewExternalActivity
import de.torvonia.ma.abp.maintenance.DisplayMaintenancePopupIfRequired
import de.torvonia.ma.abp.onboarding.login.LoginResult
import de.torvonia.ma.abp.onboarding.login.LoginUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

class DefaultLoginViewModel(
    private val loginUseCase: LoginUseCase,
    private val createWebViewExternalActivity: CreateWebViewExternalActivity,
    private val maintenancePopupIfRequired: DisplayMaintenancePopupIfRequired,
    private val navigatorBackstack: ABPNavigatorBackstack
) : LoginViewModel() {

    companion object {
        /**
         * Matched by their Int value against OnDialogResult.requestCode.
         */
        enum class RequestCode(val code: Int) {
            REQUEST_CODE_OGS_ACTIVATION_CODE_NOT_PROVIDED(10),
            REQUEST_CODE_USE_PERSONAL_INFORMATION_MISSING(20),
            REQUEST_CODE_USE_USER_BLOCKED_OR_PASSWORD_WAS_CHANGED(30),
            REQUEST_CODE_OFFLINE(40),
            REQUEST_CODE_BACKEND_NOT_AVAILABLE(50)
        }
    }

    /**
     * A PublishSubject keeps no history, so effects emitted while no view is subscribed are lost.
     */
    private val effects = PublishSubject.create<LoginViewEffect>()

    /**
     * Raised by one for each LoginOrPasswordNotCorrect result and never reset in this class.
     */
    private var invalidCodeEnteredCount = 0

    /** Set by a wrong user name or password; the emptied password field keeps its error until typed in again. */
    private var isWrongUserOrPasswordError = false

    /**
     * hide() exposes only the Observable side, so callers cannot push effects into the subject.
     */
    override fun observeEffects(): Observable<LoginViewEffect> = effects.hide()

    /**
     * Most branches act only on subscription. The forgot-password branch runs checkNotNull and
     * builds its screen as soon as onAction is called, throwing IllegalStateException right away
     * if no passwordForgottenUrl is configured.
     */
    override fun onAction(action: LoginViewAction): Completable = when (action) {
        is LoginViewAction.OnLoginButtonClicked -> with(action) {

            // Loading and the jump to the password field are emitted when the returned Completable
            // is subscribed. doFinally emits HideLoading after success, error or disposal alike.
            loginUseCase.login(userName, password).doOnSubscribe {
                effects.onNext(LoginViewEffect.ShowLoading)
                effects.onNext(LoginViewEffect.MoveToPasswordField)
            }.doFinally {
                effects.onNext(LoginViewEffect.HideLoading)
            }.flatMapCompletable { loginResult ->
                when (loginResult) {
                    is LoginResult.Success -> navigatorBackstack.setNewBackstack(listOf(AppCodeDefinition(inOnboardingFlow)))
                    is LoginResult.Error -> when (loginResult) {
                        is LoginResult.Error.LoginOrPasswordNotCorrect ->
                            Completable.fromAction {
                                // The flag is set before the effects, so a field-state change
                                // caused by clearing the password already sees it and reports RED.
                                invalidCodeEnteredCount++
                                isWrongUserOrPasswordError = true
                                // Emitted inside the action, so the view receives the login-field
                                // error before the password-field error sent on completion.
                                effects.onNext(LoginViewEffect.ShowLoginFieldErrorAndClear)
                            }.doOnComplete { effects.onNext(LoginViewEffect.ShowPasswordFieldError) }

                        is LoginResult.Error.MaintenanceInProgress ->
                            Completable.fromAction { effects.onNext(LoginViewEffect.ShowMaintenanceErrorModal) }

                        else ->
                            Completable.fromAction { effects.onNext(LoginViewEffect.ShowErrorPopup(loginResult)) }
                    }
                }
            }
        }

        is LoginViewAction.OnForgetPasswordClicked -> createWebViewExternalActivity.createExternalActivityFromLink(
            checkNotNull(createWebViewExternalActivity.customization.insurerConfiguration?.passwordForgottenUrl)
        ).flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }

        is LoginViewAction.OnClearView -> Completable.fromAction {
            // Resetting here means an empty password after ClearView reports GREY, not RED.
            isWrongUserOrPasswordError = false
            effects.onNext(LoginViewEffect.ClearView)
        }

        is LoginViewAction.OnLoginOrPasswordStateChanged -> with(action) {
            // The password check comes first, so when both fields are empty the eye icon is GREY
            // (RED, keeping the error, while the password emptied by a wrong login stays empty).
            // A filled password with an empty login gives GREEN with the button disabled. The
            // third branch covers the only case left.
            Completable.fromAction {
                // Any typed password drops the error. For example: wrong login sets the flag,
                // typing "a" gives GREEN and clears the flag, and deleting it again gives GREY.
                if (!isPasswordEmpty) isWrongUserOrPasswordError = false
                when {
                    isPasswordEmpty -> effects.onNext(
                        LoginViewEffect.ConfigureButtonAndError(
                            isWrongUserOrPasswordError = isWrongUserOrPasswordError,
                            loginButtonEnabled = false,
                            eyeIconColor = if (isWrongUserOrPasswordError) EyeColor.RED else EyeColor.GREY
                        )
                    )

                    isLoginEmpty -> effects.onNext(
                        LoginViewEffect.ConfigureButtonAndError(
                            loginButtonEnabled = false,
                            eyeIconColor = EyeColor.GREEN
                        )
                    )

                    !isLoginEmpty && !isPasswordEmpty -> effects.onNext(
                        LoginViewEffect.ConfigureButtonAndError(
                            loginButtonEnabled = true,
                            eyeIconColor = EyeColor.GREEN
                        )
                    )
                }
            }

        }

        is LoginViewAction.OnDialogResult -> with(action) {
            // requestCode is a raw Int, so it is compared with each enum's code. Any value outside
            // the five listed codes throws IllegalStateException.
            when (requestCode) {
                RequestCode.REQUEST_CODE_OGS_ACTIVATION_CODE_NOT_PROVIDED.code, RequestCode.REQUEST_CODE_USE_PERSONAL_INFORMATION_MISSING.code ->
                    if (result == RedesignDialogResult.PRIMARY) {
                        createWebViewExternalActivity.createRegisterForInsuranceLink()
                            .flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }
                    } else Completable.complete()

                // PRIMARY opens the online-branch screen and OPTION the support screen. Any other
                // result completes without navigating.
                RequestCode.REQUEST_CODE_USE_USER_BLOCKED_OR_PASSWORD_WAS_CHANGED.code -> {
                    when (result) {
                        RedesignDialogResult.PRIMARY -> {
                            createWebViewExternalActivity.createOnlineBranchLink()
                                .flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }

                        }

                        RedesignDialogResult.OPTION -> {
                            createWebViewExternalActivity.createSupportLink()
                                .flatMapCompletable { screen -> navigatorBackstack.goTo(screen) }
                        }

                        else -> Completable.complete()

                    }
                }
                // The empty action completes without emitting any effect.
                RequestCode.REQUEST_CODE_BACKEND_NOT_AVAILABLE.code, RequestCode.REQUEST_CODE_OFFLINE.code -> {
                    Completable.fromAction {
                        /* for those codes do nothing - just dismiss */
                    }
                }
                else -> throw IllegalStateException("Shouldnt be even possible")
            }

        }
    }
}
