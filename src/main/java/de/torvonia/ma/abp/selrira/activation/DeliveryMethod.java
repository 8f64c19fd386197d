/*
 * Delivery channels, post or email; MapStepToViewStateUseCase switches on their ordinals, so keep
 * this order.
 */
package de.torvonia.ma.abp.selrira.activation;

public enum DeliveryMethod {
   POST,
   EMAIL;
}
