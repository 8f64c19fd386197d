package com.selrira.midapp.ast.sdk.sdkapi;

/**
 * Alert codes for unchecked exceptions in SdkHelper.
 */
public enum SdkHelperErrorCode {
    UNCHECKED_EXCEPTION_ON_CLEAR_SHARED_COOKIES(1);

    public final int code;

    SdkHelperErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
