/*
 * One-off register-screen effect; its only case asks to show the login tab.
 */
package de.torvonia.ma.abp.onboarding.loginregistration.register

sealed class RegisterViewEffect {
    object GoToLoginTab : RegisterViewEffect()
}
