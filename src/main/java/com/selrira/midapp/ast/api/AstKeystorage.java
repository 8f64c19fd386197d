package com.selrira.midapp.ast.api;

/**
 * Declares no members, so an implementing class needs to add no methods.
 */
public interface AstKeystorage {
}
