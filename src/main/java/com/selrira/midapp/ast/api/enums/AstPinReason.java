package com.selrira.midapp.ast.api.enums;

/**
 * Gives details for what the PIN entry is needed.
 *
 */
public enum AstPinReason {
    /**
     * PIN is needed to authenticate the mIdentity against the server.
     */
    @Deprecated
    TRANSPORT_PIN(0),

    /**
     * PIN is needed for signing certificate(s).
     */
    TRANSACTION(1),

    /**
     * The PIN entered previous was wrong.
     */
    PREVIOUS_PIN_WRONG(2);

    /**
     * TRANSPORT_PIN keeps code 0 while deprecated, so TRANSACTION stays 1 and PREVIOUS_PIN_WRONG
     * stays 2.
     */
    public int key;

    AstPinReason(int key) {
        this.key = key;
    }
}
