package com.selrira.midapp.ast.api.enums;

/**
 * Available update options.
 */
public enum AstUpdateType {
    /***
     * Pure soft update.
     */
    CLIENT(0),
    /***
     * firmware update of the mIdentity mini device.
     */
    FIRMWARE(1);

    public int key;

    AstUpdateType(int key) {
        this.key = key;
    }

    /**
     * Returns null for any code other than 0 (CLIENT) or 1 (FIRMWARE).
     */
    public static AstUpdateType find(int key) {
        for (AstUpdateType u : AstUpdateType.values()) {
            if (u.key == key) {
                return u;
            }
        }
        return null;
    }
}
