/*
 * Mutable box for the shared VaultHandler. It starts null until VaultHandler.initializeStatic
 * assigns it.
 */
package de.torvonia.ma.abp.odata.client.vault;

public class VaultHandlerHolder {

    public VaultHandler vaultHandler;
}
