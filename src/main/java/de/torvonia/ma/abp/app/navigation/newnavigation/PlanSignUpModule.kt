package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** Sign-up for the bonus plan: the sign-up, its confirmation and status check, the questionnaires. */
sealed class PlanSignUpModule : Screen() {

    @Parcelize
    object PlanSignUp : PlanSignUpModule()

    @Parcelize
    object PlanSignUpConfirmation : PlanSignUpModule()

    @Parcelize
    object PlanSignUpStatusCheck : PlanSignUpModule()

    @Parcelize
    object SignUpValid : PlanSignUpModule()

    @Parcelize
    object InitialQuestionnaire : PlanSignUpModule()

    @Parcelize
    class FollowupQuestionnaire(val backNavigationEnabled: Boolean = false) : PlanSignUpModule()
}
