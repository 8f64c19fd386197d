package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The device-activation screens and the two outside pages they lead to. */
sealed class ActivationModule : Screen() {

    @Parcelize
    class RequestCode(val isCodeExpired: Boolean = false) : ActivationModule()

    @Parcelize
    object CodeSentByEmail : ActivationModule()

    @Parcelize
    object CodeSentByPost : ActivationModule()

    @Parcelize
    object PromptActivation : ActivationModule()

    @Parcelize
    object ActivateDevice : ActivationModule()

    @Parcelize
    object DeviceActivated : ActivationModule()

    @Parcelize
    object ActivationFailed : ActivationModule()

    @Parcelize
    object PermissionMissing : ActivationModule()

    @Parcelize
    object GoToSettings : ActivationModule()

    @Parcelize
    object GoToMeineAok : ActivationModule()
}
