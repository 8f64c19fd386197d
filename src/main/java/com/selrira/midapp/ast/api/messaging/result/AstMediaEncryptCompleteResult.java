package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of completing a media encryption.
 */
public interface AstMediaEncryptCompleteResult {

}
