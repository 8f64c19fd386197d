package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Represents the result of a media verification.
 */
public interface AstMediaVerifyResult{

    AstStatus getStatus();

    byte[] getSignerCertificate();
}
