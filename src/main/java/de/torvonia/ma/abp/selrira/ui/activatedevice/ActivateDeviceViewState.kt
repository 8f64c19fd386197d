package de.torvonia.ma.abp.selrira.ui.activatedevice

/**
 * Defaults describe the empty form: no code, no error, button disabled.
 */
data class ActivateDeviceViewState(
    val activationCode: String = "",
    val activationError: String? = null,
    /**
     * whether the "activate device" button should get enabled
     */
    val isActivateButtonEnabled: Boolean = false,
)
