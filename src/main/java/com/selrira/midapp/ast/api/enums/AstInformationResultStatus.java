package com.selrira.midapp.ast.api.enums;

/**
 * Set of status which an information can have.
 *
 */
public enum AstInformationResultStatus {
    /**
     * The requested information is available.
     */
    NO_ERROR(0),
    /**
     * The requested information is not available. Example mIdentity serial number in case of Android.
     */
    NOT_AVAILABLE(1);

    /**
     * Codes 0 and 1. Unlike AstInformationKey, there is no find method.
     */
    public int key;

    AstInformationResultStatus(int key) {
        this.key = key;
    }
}
