/*
 * Immutable screen state whose data class equality compares all four fields.
 */
package de.torvonia.ma.abp.moremenu.ui

data class MoreMenuViewState(
    val isBiometricSupportedByDeviceAndInsurer: Boolean,
    val biometricStateRes: Int,
    val localStorageStateRes: Int,
    val versionAndUsernameText: String
)
