package de.torvonia.ma.abp.onboarding

import de.torvonia.ma.abp.onboarding.loginregistration.login.DefaultLoginViewModel
import de.torvonia.ma.abp.untouched
import de.torvonia.ma.abp.onboarding.loginregistration.login.EyeColor
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewAction.OnLoginOrPasswordStateChanged
import de.torvonia.ma.abp.onboarding.login.LoginResult
import de.torvonia.ma.abp.onboarding.login.LoginUseCase
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewAction.OnLoginButtonClicked
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect
import de.torvonia.ma.abp.onboarding.loginregistration.login.LoginViewEffect.ConfigureButtonAndError
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** The login button is enabled only when user name and password are both filled in; the eye icon is grey without a password. */
class LoginTest {

    @Test
    fun loginButtonNeedsBothFields() {
        val viewModel = DefaultLoginViewModel(untouched(), untouched(), untouched(), untouched())
        val effects = viewModel.observeEffects().test()

        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = true, isPasswordEmpty = true)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = true, isPasswordEmpty = false)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = true)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = false)).blockingAwait()

        assertEquals(
            listOf(false to EyeColor.GREY, false to EyeColor.GREEN, false to EyeColor.GREY, true to EyeColor.GREEN),
            effects.values().map { (it as ConfigureButtonAndError).let { e -> e.loginButtonEnabled to e.eyeIconColor } })
    }

    /** During maintenance a login shows the maintenance modal and goes nowhere; wrong credentials mark both fields. */
    @Test
    fun maintenanceBlocksTheLogin() {
        fun effectsOf(result: LoginResult): List<LoginViewEffect> {
            val useCase = object : LoginUseCase(untouched(), untouched(), untouched(), untouched(), untouched(), untouched()) {
                override fun login(userName: CharArray, password: CharArray) = Single.just(result)
            }
            // The navigator fails if anything navigates.
            val viewModel = DefaultLoginViewModel(useCase, untouched(), untouched(), untouched())
            val effects = viewModel.observeEffects().test()
            viewModel.onAction(OnLoginButtonClicked("USER".toCharArray(), "pw".toCharArray(), true)).blockingAwait()
            return effects.values().filter { it != LoginViewEffect.ShowLoading && it != LoginViewEffect.HideLoading && it != LoginViewEffect.MoveToPasswordField }
        }

        assertEquals(listOf(LoginViewEffect.ShowMaintenanceErrorModal), effectsOf(LoginResult.Error.MaintenanceInProgress))
        assertEquals(listOf(LoginViewEffect.ShowLoginFieldErrorAndClear, LoginViewEffect.ShowPasswordFieldError),
            effectsOf(LoginResult.Error.LoginOrPasswordNotCorrect))
    }

    /** The password emptied by a wrong login keeps its error (button off, red eye) until a password is typed again. */
    @Test
    fun aWrongLoginKeepsItsErrorUntilThePasswordIsTypedAgain() {
        val useCase = object : LoginUseCase(untouched(), untouched(), untouched(), untouched(), untouched(), untouched()) {
            override fun login(userName: CharArray, password: CharArray) = Single.just<LoginResult>(LoginResult.Error.LoginOrPasswordNotCorrect)
        }
        val viewModel = DefaultLoginViewModel(useCase, untouched(), untouched(), untouched())
        viewModel.onAction(OnLoginButtonClicked("MAX".toCharArray(), "falsch".toCharArray(), true)).blockingAwait()
        val effects = viewModel.observeEffects().test()

        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = true)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = false)).blockingAwait()
        viewModel.onAction(OnLoginOrPasswordStateChanged(isLoginEmpty = false, isPasswordEmpty = true)).blockingAwait()

        assertEquals(listOf(ConfigureButtonAndError(true, false, EyeColor.RED), ConfigureButtonAndError(false, true, EyeColor.GREEN),
            ConfigureButtonAndError(false, false, EyeColor.GREY)), effects.values())
    }
}
