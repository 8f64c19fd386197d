package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Represents the result of a media decryption.
 */
public interface AstMediaDecryptResult {

    AstStatus getStatus();

    byte[] getDecryptedData();
}
