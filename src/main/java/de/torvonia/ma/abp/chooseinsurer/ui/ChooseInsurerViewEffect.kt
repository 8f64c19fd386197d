/*
 * One-off commands for the choose-insurer screen, kept apart from its view state: dialogs, offline
 * and bundle-update errors, and showing or hiding the busy indicator.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment

sealed class ChooseInsurerViewEffect {
    object ShowInsurerNotFoundDialog : ChooseInsurerViewEffect()
    object ShowOfflineError : ChooseInsurerViewEffect()
    object ShowBundleUpdateError : ChooseInsurerViewEffect()
    object ShowBusyIndicator : ChooseInsurerViewEffect()
    object HideBusyIndicator : ChooseInsurerViewEffect()
    class ShowMaintenanceDialog(val dialog: RedesignDialogFragment) : ChooseInsurerViewEffect()
}
