package com.selrira.midapp.ast.api.enums;

/**
 * The set of supported devices.
 */
public enum AstDeviceType {
    /**
     * The mIdentity mini device (formally known as mIdentity device).
     */
    MIDENTITY(0),
    /***
     * Virtual device.
     */
    VIRTUALDEVICE(1);

    public int key;

    AstDeviceType(int key) {
        this.key = key;
    }

    /**
     * Returns null for any code other than 0 or 1. Callers must handle that.
     */
    public static AstDeviceType find(int key) {
        for (AstDeviceType type : AstDeviceType.values()) {
            if (type.key == key) {
                return type;
            }
        }

        return null;
    }
}
