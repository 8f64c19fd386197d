package com.selrira.midapp.ast.api.enums;

/**
 * Set of possible parameter which might be returned.
 */
public enum AstInformationKey {
    /**
     * return locale keystore device name.
     */
    LOCAL_KS_DEVICE_NAME(0),
    /***
     * return mIdentity device related serial number with underscore.
     */
    DEVICE_SERIAL_NUMBER(1),
    /***
     * return if server supports server side storage, keyLength, etc. as
     * boolean.
     */
    SERVER_SUPPORTS_PROPERTIES(2),
    /***
     * return if focus changed as boolean.
     */
    FOCUS_CHANGED(3),
    /***
     * return mIdentity hardware version with hyphen.
     */
    DEVICE_HARDWARE_VERSION(4),
    /***
     * return if host device is not supported.
     */
    UNSUPPORTED_HOST_DEVICE(5),
    /***
     * return mIdentity related device id.
     */
    DEVICE_ID(6),
    /***
     * not supported anymore
     */
    @Deprecated
    DEVICE_FIRMWARE_VERSION(7),
    /***
     * not supported anymore
     */
    @Deprecated
    DEVICE_BLUETOOTH_VERSION(8),
    /***
     * not supported anymore
     */
    @Deprecated
    DEVICE_PRODUCT_ID(9),
    /***
     * return toolkit version information.
     */
    SDK_VERSION(10),
    /***
     * return tenant id
     */
    TENANT_ID(11),
    /***
     * return device information
     */
    DEVICE_INFORMATION(12),
    /**
     * True if the offline keystore password must be reset. False otherwise. A
     * {@link AstBaseCallback#onFailure} will occur if neccessary.
     */
    OFFLINE_KEYSTORE_PASSWORD_RESET_NECESSARY(13),
    /**
     * com.selrira.device.deviceInformation.MASS_ACTIVATION_NECESSARY
     * Use {@link AstInformation#getDeviceInformation} instead.
     * True if the mass activation certificate must be reset.
     * False otherwise. A {@link AstBaseCallback#onFailure} will occur if necessary.
     */
    MASS_ACTIVATION_NECESSARY(14),

    /**
     * The lone semicolon ends the constant list, so new keys can go above it after a comma.
     */
    ;

    /**
     * Deprecated keys 7 to 9 keep their codes, so SDK_VERSION and later keys stay at 10 to 14.
     */
    public int key;

    AstInformationKey(int key) {
        this.key = key;
    }

    /**
     * Returns null for codes outside 0 to 14. Deprecated keys still resolve.
     */
    public static AstInformationKey find(int key) {
        for (AstInformationKey k : AstInformationKey.values()) {
            if (k.key == key) {
                return k;
            }
        }
        return null;
    }
}
