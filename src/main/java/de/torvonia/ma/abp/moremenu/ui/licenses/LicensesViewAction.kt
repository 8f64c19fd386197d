/*
 * Carries a tapped library from the license list to the view model.
 */
package de.torvonia.ma.abp.moremenu.ui.licenses

import com.mikepenz.aboutlibraries.entity.Library

sealed class LicensesViewAction {
    data class OpenLicense(val library: Library) : LicensesViewAction()
}
