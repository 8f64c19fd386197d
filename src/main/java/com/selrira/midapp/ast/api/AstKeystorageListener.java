package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Receives the results of the keystorage calls (see AstKeystorage).
 */
public interface AstKeystorageListener {
    void onPasswordIsNotSet();

    void onOpenKeystorageEnd(AstStatus status, int maxLength, int failedVerification);

    void onSetPasswordEnd(AstStatus status);

    void onChangePasswordEnd(AstStatus status, int maxLength, int failedVerification);

    void onResetPasswordEnd(AstStatus status);
}
