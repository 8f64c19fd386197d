package de.torvonia.ma.abp.taxid.ui

import android.os.Bundle

/**
 * Actions handled by the tax id view.
 */
sealed class TaxIdViewAction {
    data class ShowTaxIdMoreInfo(val inOnboardingFlow: Boolean) : TaxIdViewAction()

    data class LoadTaxId(val reload: Boolean) : TaxIdViewAction()

    /**
     * Requests the dialog alerting about a tax id change.
     */
    object ShowDialogAlertTaxIdChange : TaxIdViewAction()

    /**
     * Data class transporting the entered tax id value.
     */
    data class TaxIdChange(val taxId: String, val changed: Boolean = false) :
        TaxIdViewAction()

    /**
     * Data class transporting the bundle the state is saved into.
     */
    data class SaveInstanceState(val outState: Bundle) : TaxIdViewAction()

    /**
     * Data class transporting the previously saved state to be restored.
     */
    data class RestoreInstanceState(val oldState: TaxIdViewState) : TaxIdViewAction()
}
