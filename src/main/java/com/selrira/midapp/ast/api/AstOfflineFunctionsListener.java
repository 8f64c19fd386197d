package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Receives the results of the offline functions (see AstOfflineFunctions).
 */
public interface AstOfflineFunctionsListener {
    void onProvidePinBegin();

    void onProvidePinEnd(AstStatus status, int maxLength, int attemptsLeft);

    void onGenerateOtpEnd(AstStatus status, String otp);

    void onGenerateSecureSequenceEnd(AstStatus status, byte[] secureSequence);

    void onGetReSynchronizationDataEnd(AstStatus status, String reSynchronizationData, int attemptsLeft);
}
