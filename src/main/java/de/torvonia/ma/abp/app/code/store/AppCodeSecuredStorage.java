package de.torvonia.ma.abp.app.code.store;

/**
 * Has no members. VaultHandlerAppCodeStorage is registered under this type by its factory.
 */
public interface AppCodeSecuredStorage {
}
