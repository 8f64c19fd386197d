package de.torvonia.ma.abp.selrira.ui.activatedevice

import androidx.annotation.StringRes

/**
 * One-off commands to the view, kept apart from ActivateDeviceViewState; sealed, so an exhaustive
 * when must handle every effect added here.
 */
internal sealed class ActivateDeviceViewEffect {
    /**
     * A single flag instead of separate show and hide effects; the last emitted value decides
     * whether the spinner is shown.
     */
    data class ToggleProgressSpinner(val visible: Boolean) : ActivateDeviceViewEffect()

    object CheckPermissions : ActivateDeviceViewEffect()

    object ShowPermissionSettingsDialog : ActivateDeviceViewEffect()

    object ShowNetworkErrorDialog : ActivateDeviceViewEffect()

    /** No code came with an activation link: the user types it. */
    object RequestCodeInputFocus : ActivateDeviceViewEffect()

    /** The code of an activation link was put in as if typed. */
    object DeepLinkCodeInserted : ActivateDeviceViewEffect()

    /**
     * Effect that shows an alert dialog customizable via params.
     *
     * The result is returned by [ActivateDeviceViewAction.OnDecisionMade] with
     * the given [identification].
     */
    data class ShowCustomDialog(
        @StringRes val icon: Int,
        @StringRes val title: Int,
        @StringRes val message: Int,
        @StringRes val positiveButton: Int,
        @StringRes val negativeButton: Int,
        val identification: Int
    ) : ActivateDeviceViewEffect()

    /**
     * Effect that shows a snackbar message in the activation view.
     *
     * The result is returned by [ActivateDeviceViewAction.OnSnackbarMessageConfirmed] with
     * the given [identification].
     */
    data class ShowSnackbarMessage(
        @StringRes val message: Int,
        val indefinite: Boolean,
        val identification: Int
    ) : ActivateDeviceViewEffect()
}
