package de.torvonia.common.selrira;

/**
 * Two possible results; a switch over this enum must handle both constants.
 */
public enum SelriraManagerInterface$ActivationResult {
    DEVICE_ACTIVATED,
    APPLICATION_REGISTERED
}
