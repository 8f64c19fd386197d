package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Represents the result of updating a media encryption.
 */
public interface AstMediaEncryptUpdateResult{

    AstStatus getStatus();

    byte[] getEncryptedData();
}
