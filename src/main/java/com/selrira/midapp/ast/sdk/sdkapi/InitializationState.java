/*
 * Two-value initialization state; isAnyOf returns true when this constant is among the given
 * values, so an empty argument list gives false.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

public enum InitializationState {
    INITIALIZED,
    UNINITIALIZED;

    public boolean isAnyOf(InitializationState... values) {
        for (InitializationState value : values) {
            if (this == value) {
                return true;
            }
        }
        return false;
    }
}
