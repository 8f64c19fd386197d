package com.selrira.midapp.ast.api.enums;

/**
 * Direction of property synchronization
 *
 */
public enum AstPropertySynchronizationDirection {
    /**
     * Synchronize properties from SDK to SSMS
     */
    FROM_SDK(0),

    /***
     * Synchronize properties from SSMS to SDK
     */
    FROM_SSMS(1);

    /**
     * FROM_SDK is 0 and FROM_SSMS is 1. There is no lookup by code.
     */
    public int key;

    AstPropertySynchronizationDirection(int key) {
        this.key = key;
    }
}
