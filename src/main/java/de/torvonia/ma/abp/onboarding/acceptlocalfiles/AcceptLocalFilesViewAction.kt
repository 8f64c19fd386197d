/*
 * Lists the user actions that the local-data consent screen sends to its view model. Each data
 * class carries whether the screen runs inside the onboarding flow.
 */
package de.torvonia.ma.abp.onboarding.acceptlocalfiles

sealed class AcceptLocalFilesViewAction {
    data class OnSaveDataLocalClicked(val inOnboardingFlow: Boolean) : AcceptLocalFilesViewAction()
    data class OnDoNotStoreLocalDataDecision(val inOnboardingFlow: Boolean) : AcceptLocalFilesViewAction()
    data class OnMoreInformationClicked(val inOnboardingFlow: Boolean) : AcceptLocalFilesViewAction()
    object OnDoNotSaveDataLocalClicked : AcceptLocalFilesViewAction()
}
