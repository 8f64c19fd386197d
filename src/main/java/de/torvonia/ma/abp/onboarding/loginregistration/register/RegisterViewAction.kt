/*
 * Register-screen inputs for the view model: resume-time check and login/register clicks.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register

sealed class RegisterViewAction {
    object CheckMeineAOKAppActivated : RegisterViewAction()
    object OnLoginClicked: RegisterViewAction()
    object OnRegisterClicked: RegisterViewAction()
}
