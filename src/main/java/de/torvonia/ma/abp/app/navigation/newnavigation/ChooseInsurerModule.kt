package de.torvonia.ma.abp.app.navigation.newnavigation

import de.torvonia.ma.abp.app.navigation.TransitionAnimation
import kotlinx.parcelize.Parcelize

/** The insurer choice that starts the onboarding. */
sealed class ChooseInsurerModule(animation: TransitionAnimation?) : Screen(animation) {

    @Parcelize
    class ChooseInsurerScreen(
        val animation: TransitionAnimation? = null,
        val includeHistoryForBackButton: Boolean = false,
        val inOnboardingFlow: Boolean = true
    ) : ChooseInsurerModule(animation)
}
