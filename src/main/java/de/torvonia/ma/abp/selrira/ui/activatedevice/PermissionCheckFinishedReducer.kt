/*
 * Returns a copy of the view state with the activate button enabled, leaving every other field
 * unchanged.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

private object PermissionCheckFinishedReducer : (ActivateDeviceViewState) -> ActivateDeviceViewState {
    override fun invoke(state: ActivateDeviceViewState): ActivateDeviceViewState = state.copy(
        isActivateButtonEnabled = true
    )
}
