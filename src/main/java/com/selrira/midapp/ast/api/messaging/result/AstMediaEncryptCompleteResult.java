package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Represents the result of completing a media encryption.
 */
public interface AstMediaEncryptCompleteResult {

    AstStatus getStatus();
}
