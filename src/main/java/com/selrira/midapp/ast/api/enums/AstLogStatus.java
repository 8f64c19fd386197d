package com.selrira.midapp.ast.api.enums;

/**
 * Status with which the SDK logs events and errors.
 */
public enum AstLogStatus {
    /**
     * Only info messages are logged.
     */
    LOG(0),

    /**
     * Info messages and errors are logged.
     */
    FATAL(1);

    /**
     * LOG is 0 and FATAL is 1. There is no lookup by code.
     */
    public int key;

    AstLogStatus(int key) {
        this.key = key;
    }
}
