/*
 * Steps of the device activation flow; only CodeRequested carries data, the delivery method for
 * the code.
 */
package de.torvonia.ma.abp.selrira.activation

sealed class SelriraStep {
    object RequestCode : SelriraStep()
    object CodeExpired : SelriraStep()
    object PermissionMissing : SelriraStep()
    data class CodeRequested(val deliveryMethod: DeliveryMethod) : SelriraStep()
    object ActivateDevice : SelriraStep()
    object DeviceActivated : SelriraStep()
}
