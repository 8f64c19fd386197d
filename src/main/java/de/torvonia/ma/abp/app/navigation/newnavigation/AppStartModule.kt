package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The start screens: splash, terms acceptance, the initial screen and the store page for updates. */
sealed class AppStartModule : Screen() {

    @Parcelize
    object SplashScreen : AppStartModule()

    @Parcelize
    class TOSScreen(val inOnboardingFlow: Boolean, val tosScreenId: TOSScreenId) : AppStartModule()

    @Parcelize
    class InitScreen(val goToScreens: List<Screen>) : AppStartModule()

    @Parcelize
    object OpenABPinPlayStore : AppStartModule()

    companion object {
        enum class TOSScreenId { TERMS_OF_USE, CONDITIONS_OF_PARTICIPATION }
    }
}
