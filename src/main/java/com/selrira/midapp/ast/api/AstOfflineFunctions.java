package com.selrira.midapp.ast.api;

/**
 * AstOfflineFunctions gives the possibility to access the ATC&#39;s offline credentials storage.
 * The available capabilities to access the offline credentials are dependent on the offline keystore state.
 */
public interface AstOfflineFunctions {
}
