/*
 * Closed set of events the activate-device view sends for handling; because it is sealed, a when
 * over it can be exhaustive.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

internal sealed class ActivateDeviceViewAction {
    data class OnCodeInputChanged(val code: String) : ActivateDeviceViewAction()
    data class OnActivateDeviceClicked(val code: String) : ActivateDeviceViewAction()
    object OnMoreInformationClicked : ActivateDeviceViewAction()
    object ExtractDeeplinkKey : ActivateDeviceViewAction()
    object GoBack : ActivateDeviceViewAction()
    object OpenPermissionSettings : ActivateDeviceViewAction()

    /**
     * Answers a ShowCustomDialog effect; identification repeats that effect's value so the handler
     * knows which dialog was decided.
     */
    data class OnDecisionMade(
        val identification: Int,
        val result: RedesignDialogResult
    ) : ActivateDeviceViewAction()

    /**
     * Same pairing for a ShowSnackbarMessage effect.
     */
    data class OnSnackbarMessageConfirmed(val identification: Int) : ActivateDeviceViewAction()
}
