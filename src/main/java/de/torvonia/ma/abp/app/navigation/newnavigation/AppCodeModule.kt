package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The app-code screens: definition, entry, biometric setup, change, forgotten and invalidated. */
sealed class AppCodeModule : Screen() {

    @Parcelize
    class AppCodeDefinition(val inOnboardingFlow: Boolean) : AppCodeModule()

    @Parcelize
    object EnterAppCodeScreen : AppCodeModule()

    @Parcelize
    object EnterAppCodeBiometricSetupScreen : AppCodeModule()

    @Parcelize
    class AppCodeChange(val isInsideMoreMenu: Boolean) : AppCodeModule()

    @Parcelize
    object AppCodeForgotten : AppCodeModule()

    @Parcelize
    object AppCodeInvalidated : AppCodeModule()
}
