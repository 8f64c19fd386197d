package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of a signing.
 */
public interface AstSignResult{

}
