/*
 * Events the choose-insurer screen passes on: clicks that carry a list position or onboarding flag
 * where needed, and saving state into a Bundle or restoring an earlier ChooseInsurerViewState.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import android.os.Bundle

sealed class ChooseInsurerViewAction {
    object OnInsurerNotExistingClicked : ChooseInsurerViewAction()
    object OnShowAllInsurers : ChooseInsurerViewAction()
    data class OnNextButtonClicked(val inOnboardingFlow: Boolean) : ChooseInsurerViewAction()
    data class OnChooseInsurerClicked(
        val insurerPosition: Int
    ) : ChooseInsurerViewAction()

    data class OnSaveInstanceState(val stateOut: Bundle) : ChooseInsurerViewAction()
    data class RestoreInstanceState(val oldState: ChooseInsurerViewState) : ChooseInsurerViewAction()
}
