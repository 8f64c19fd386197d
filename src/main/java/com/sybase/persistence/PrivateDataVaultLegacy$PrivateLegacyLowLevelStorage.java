package com.sybase.persistence;

/**
 * Holds the vault id and the DAO used to access the legacy data vault's storage.
 */
public final class PrivateDataVaultLegacy$PrivateLegacyLowLevelStorage {
    
    public final PrivateDataVaultDao dao;
    public final String id;
    
    /**
     * This only pairs the id with its DAO. Both are final and are stored without checks.
     */
    public PrivateDataVaultLegacy$PrivateLegacyLowLevelStorage(final String id, final PrivateDataVaultDao dao) {
        this.id = id;
        this.dao = dao;
    }
}
