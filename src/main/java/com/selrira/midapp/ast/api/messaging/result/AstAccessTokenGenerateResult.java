package com.selrira.midapp.ast.api.messaging.result;

import com.selrira.midapp.ast.api.enums.AstStatus;

/**
 * Result of an access token generation.
 */
public interface AstAccessTokenGenerateResult  {

    AstStatus getStatus();

    byte[] getJSONWebTokenData();
}
