/*
 * One-off events that ask the view to show one of two biometric dialogs.
 */
package de.torvonia.ma.abp.moremenu.ui

sealed class MoreMenuViewEffect {
    object ShowBiometricSettingsDialog : MoreMenuViewEffect()
    object ShowDisableUseBiometricConfirmDialog : MoreMenuViewEffect()
}
