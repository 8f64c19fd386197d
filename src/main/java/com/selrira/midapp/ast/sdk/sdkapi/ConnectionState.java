/*
 * Two-value enum that records whether a connection is up or down.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

public enum ConnectionState {
    CONNECTED,
    DISCONNECTED
}
