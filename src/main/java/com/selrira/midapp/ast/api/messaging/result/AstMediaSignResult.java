package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Represents the result of a media signing.
 */
public interface AstMediaSignResult {

    AstStatus getStatus();

    byte[] getSignature();
}
