package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstLogStatus;

/**
 * Receives the SDK's log messages (see AstSdkImpl.registerAppLogging).
 */
public interface AstLogListener {
    void onReceiveLogMessage(String message, AstLogStatus status);
}
