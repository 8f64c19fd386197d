package com.selrira.midapp.ast.api;

import com.selrira.midapp.ast.api.enums.AstConfirmation;

/**
 * AstOfflineFunctions gives the possibility to access the ATC&#39;s offline credentials storage.
 * The available capabilities to access the offline credentials are dependent on the offline keystore state.
 */
public interface AstOfflineFunctions {

    void doGenerateOtp(byte[] purpose);

    void doGenerateSecureSequence(byte[] handshakeRequest);

    void doGetReSynchronizationData();

    void doProvidePin(AstConfirmation confirm, byte[] pin);
}
