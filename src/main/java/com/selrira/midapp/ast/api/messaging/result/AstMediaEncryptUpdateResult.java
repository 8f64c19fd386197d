package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of updating a media encryption.
 */
public interface AstMediaEncryptUpdateResult{

}
