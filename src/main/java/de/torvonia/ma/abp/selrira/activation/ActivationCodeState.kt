/*
 * Activation code states: not delivered, delivered but invalid, or delivered and valid with its
 * delivery method.
 */
package de.torvonia.ma.abp.selrira.activation

sealed class ActivationCodeState {
  object NotDelivered : ActivationCodeState() 
  object DeliveredInvalid : ActivationCodeState() 
  data class DeliveredValid(val deliveryMethod: DeliveryMethod) : ActivationCodeState() 
}
