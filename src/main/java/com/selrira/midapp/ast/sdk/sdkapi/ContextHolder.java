package com.selrira.midapp.ast.sdk.sdkapi;

import android.content.Context;

/**
 * Holds the context the SDK was last attached with (AstSdkImpl.attachListener).
 */
public enum ContextHolder {
    INSTANCE;

    public Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
