package com.selrira.midapp.ast.api.enums;

/**
 * Defines how to handle confirmation.
 */
public enum AstConfirmationType {
    /***
     * no confirmation needed
     */
    @Deprecated
    NO_CONFIRMATION(0),
    /***
     * confirmation needed
     */
    CONFIRMATION_REQUIRED(1),
    /***
     * split confirmation needed
     */
    SPLIT_CONFIRMATION(2),
    /***
     * confirm on device
     */
    HARDWARE_CONFIRMATION(3);

    /**
     * NO_CONFIRMATION keeps code 0 while deprecated, so codes 1 to 3 do not shift.
     */
    public int key;

    AstConfirmationType(int i) {
        this.key = i;
    }
}
