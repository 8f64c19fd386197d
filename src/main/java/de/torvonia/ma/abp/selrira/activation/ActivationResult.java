/*
 * The two possible outcomes of an activation: the device was activated, or the application was
 * registered.
 */
package de.torvonia.ma.abp.selrira.activation;

public enum ActivationResult {
   DEVICE_ACTIVATED,
   APPLICATION_REGISTERED;
}
