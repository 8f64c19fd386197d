package com.selrira.midapp.ast.api.messaging.result;

/**
 * Result of an access token generation.
 */
public interface AstAccessTokenGenerateResult  {

}
