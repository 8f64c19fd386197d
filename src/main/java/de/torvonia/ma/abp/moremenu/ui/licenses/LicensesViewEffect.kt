/*
 * Carries a license description from the view model to the dialog.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses

sealed class LicensesViewEffect {
    data class ShowLicenseDialog(val licenseDescription : String) : LicensesViewEffect()
}
