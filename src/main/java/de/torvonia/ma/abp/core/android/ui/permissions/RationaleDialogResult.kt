/*
 * Carries a rationale dialog's request code, its permission list, and whether the user accepted.
 */
package de.torvonia.ma.abp.core.android.ui.permissions

data class RationaleDialogResult(
    val requestCode: Int,
    val permissionList: List<String>,
    val userDecisionOK: Boolean
)
