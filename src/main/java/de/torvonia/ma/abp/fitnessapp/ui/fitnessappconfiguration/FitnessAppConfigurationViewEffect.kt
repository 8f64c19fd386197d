/*
 * Lists one-off outputs from the screen's logic to the view: dialogs and alerts to show, and a
 * permission request. Being sealed, the view's when over effects can cover every case.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import de.torvonia.ma.abp.fitnessapp.ui.R

/**
 * ShowDialogMessageWithTitle may have a null title, and falls back to request code 0 and the
 * ca_tree icon when those are not given.
 */
sealed class FitnessAppConfigurationViewEffect {
    // interface to Dialog
    data class ShowDialogMessageWithTitle(
        val title: String?,
        val message: String,
        val requestCode: Int = 0,
        @DrawableRes val iconRes: Int = R.drawable.ca_tree
    ) : FitnessAppConfigurationViewEffect()

    object ShowDisconnectAlert : FitnessAppConfigurationViewEffect()
    /**
     * trackerName holds a string resource id, not the name, so the view must resolve it to text.
     */
    data class ShowCancelConnectionAlert(@StringRes val trackerName: Int, val connectionDenied: Boolean) : FitnessAppConfigurationViewEffect()
    object ShowPermissionSettingsDialog : FitnessAppConfigurationViewEffect()

    object RequestPermission : FitnessAppConfigurationViewEffect()

    object ShowUnableToDisconnectAlert : FitnessAppConfigurationViewEffect()

    object ShowNoNetwork : FitnessAppConfigurationViewEffect()

    /**
     * message is a string resource id as well.
     */
    data class ShowOpenPermissionSettingsDialog(@StringRes val message: Int) : FitnessAppConfigurationViewEffect()
}
