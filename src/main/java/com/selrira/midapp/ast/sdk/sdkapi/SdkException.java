package com.selrira.midapp.ast.sdk.sdkapi;

import app.ast.bridge.AlertKey;

/**
 * Exception of the SDK carrying an error code and its detail.
 */
public class SdkException extends Exception {

    public static final long serialVersionUID = -5570548479777188081L;

    /**
     * Caused sdk error code.
     */
    public int errorCode;

    /**
     * Detail for error code.
     */
    public int detail;


    /**
     * Constructor with error code and detail number for error code.
     *
     * @param errorCode Caused sdk error code.
     * @param detail    Detail for error code.
     */
    public SdkException(int errorCode, int detail) {
        this.errorCode = errorCode;
        this.detail = detail;
    }

    /**
     * Exception with code key.
     *
     * @param e         Exception.
     * @param codeKey   Code number key for error code
     * @param errorCode the detail error code.
     */
    public SdkException(Throwable e, AlertKey codeKey, int errorCode) {
        super(e);
        // The alert key becomes errorCode, and the int argument becomes detail despite its
        // parameter name.
        this.errorCode = codeKey.getKey();
        this.detail = errorCode;
    }

    /**
     * Constructor with error code key and detail number for error code.
     *
     * @param codeKey   an alternative error code.
     * @param errorCode the detail error code.
     */
    public SdkException(AlertKey codeKey, int errorCode) {
        this.errorCode = codeKey.getKey();
        this.detail = errorCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SdkException)) return false;

        // Equality ignores message and cause. Two exceptions with the same code pair are equal.
        return (detail == ((SdkException) obj).detail && errorCode == ((SdkException) obj).errorCode);
    }

    @Override
    public int hashCode() {
        // Example: detail 2 and errorCode 5 give (527 + 2) * 31 + 5 = 16404.
        return (527 + detail) * 31 + errorCode;
    }

    @Override
    public String toString() {
        // Renders as "errorCode,detail", e.g. "5,2"; message and cause are left out.
        StringBuilder builder = new StringBuilder();
        builder.append(errorCode);
        builder.append(",");
        builder.append(detail);
        return builder.toString();
    }

}
