package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of a verification.
 */
public interface AstVerifyResult{

}
