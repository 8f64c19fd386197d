package com.selrira.midapp.ast.api.enums;

/**
 * The possible states of a connection.
 */
public enum AstConnectionState {
    /**
     * Is connected.
     */
    CONNECTED(0),
    /**
     * Is disconnected.
     */
    DISCONNECTED(2),
    /**
     * Is disconnected but not exit.
     */
    CONNECTION_LOST(4),
    /**
     * Was recconected.
     */
    RECONNECTED(5),
    /**
     * is reachable,
     */
    REACHABLE(17),
    /**
     * is not reachable, timeout
     */
    NOT_REACHABLE(18);

    /**
     * Codes have gaps: 1, 3 and 6 to 16 are unused.
     */
    public int key;

    AstConnectionState(int key) {
        this.key = key;
    }

    /**
     * Linear scan over six values. Returns null for any unused or unknown code, so callers must
     * check for null.
     */
    public static AstConnectionState find(int key) {
        for (AstConnectionState state : values()) {
            if (state.key == key) {
                return state;
            }
        }
        return null;
    }
}
