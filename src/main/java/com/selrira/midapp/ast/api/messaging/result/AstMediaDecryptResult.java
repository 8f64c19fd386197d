package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of a media decryption.
 */
public interface AstMediaDecryptResult {

}
