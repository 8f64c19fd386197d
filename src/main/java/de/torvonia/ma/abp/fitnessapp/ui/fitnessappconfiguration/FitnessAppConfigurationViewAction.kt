/*
 * Lists the inputs the view sends to the configuration screen's logic: setup and status checks,
 * search text, tracker choice, saving and restoring state, and answers from dialogs. Being sealed,
 * a when over it can cover every case without an else branch.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.os.Bundle

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

sealed class FitnessAppConfigurationViewAction {
    object Initialize : FitnessAppConfigurationViewAction()
    object CheckFitnessStatus : FitnessAppConfigurationViewAction()
    /**
     * Data classes compare by value, so two searches with the same text are equal.
     */
    data class DoSearch(val userInput: String) : FitnessAppConfigurationViewAction()
    data class TrackerSelected(val fitnessTrackerId: FitnessTrackerId) : FitnessAppConfigurationViewAction()
    /**
     * Plain classes, not data, so these compare by reference even when they carry equal state.
     */
    class SaveInstanceState(val bundle: Bundle) : FitnessAppConfigurationViewAction()
    class RestoreInstanceState(val oldState: FitnessAppConfigurationViewState) : FitnessAppConfigurationViewAction()

    // interface to Dialog
    object CancelPermissionSettings : FitnessAppConfigurationViewAction()
    object ConfirmDisconnection: FitnessAppConfigurationViewAction()
    object CancelDisconnection: FitnessAppConfigurationViewAction()
    object OpenPermissionSettings: FitnessAppConfigurationViewAction()
}
