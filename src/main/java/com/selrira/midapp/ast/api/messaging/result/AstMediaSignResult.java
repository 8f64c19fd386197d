package com.selrira.midapp.ast.api.messaging.result;

/**
 * Represents the result of a media signing.
 */
public interface AstMediaSignResult {

}
