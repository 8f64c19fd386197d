package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of an encryption.
 */
public interface AstEncryptResult {

}
