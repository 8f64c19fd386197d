package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of a decryption.
 */
public interface AstDecryptResult {

}
