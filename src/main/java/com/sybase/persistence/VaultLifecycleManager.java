package com.sybase.persistence;

import java.util.concurrent.locks.Lock;

/**
 * Looks up, caches, opens and deletes private data vaults.
 */
public final class VaultLifecycleManager
{
	// Vaults opened so far, by vault id
	public final DataVaultCache cache = new DataVaultCache();

	/**
	 * Deletes the vault, if it exists, and removes it from the cache.
	 * 
	 * @throws DataVaultException reporting a storage-related problem
	 */
	public final void deleteVault(final String vaultId)
	{
		if (vaultExists(vaultId))
		{
			DataVault vault = this.cache.get(vaultId);
			if(vault ==  null)
			{
				vault = this.initializeExistingVault(vaultId);
			}
			else
			{
				// The vault is removed from the cache first, so lookups during and after deletion
				// no longer return this instance.
				this.cache.set(vaultId, null);
			}
			
			// The write lock waits for presence checks in doGetVault that hold the read lock.
			final Lock writeLock = vault.lock.writeLock();
			writeLock.lock();
				try 
				{
					if (vault.legacy != null)
						((PrivateDataVaultLegacy)vault.legacy).delete();  
					
					// checkProperExistence itself wipes a half-existing vault and then returns
					// false, so only a complete vault reaches this deleteAll.
					if (vault.metaInformation.checkProperExistence())
					{
						final PrivateLowLevelStorage lowLevelStorage = (PrivateLowLevelStorage)vault.lowLevelStorage;
						lowLevelStorage.dao.deleteAll(lowLevelStorage.id);
					}
			
				} 
				finally
				{
					writeLock.unlock();
				}
				
		}
	}	
	
	/**
	 * Returns the cached vault, or null if it is not cached or does not
	 * exist anymore; in the latter case it is removed from the cache.
	 * 
	 * @return The cached vault for the given vault id
	 */
	public final DataVault doGetVault(final String vaultHandle) 
	{
		DataVault vault = this.cache.get(vaultHandle);
		if (vault != null) 
		{
			final Lock readLock = vault.lock.readLock();
			readLock.lock();
			boolean isVaultPresent = true;
			try
			{
				// Legacy vaults are checked in the legacy table, others by their salts and IV key.
				if (vault.legacy == null)
				{
					isVaultPresent =  vault.metaInformation.checkProperExistence();	
				}
				else
				{
					isVaultPresent = ((PrivateDataVaultLegacy)vault.legacy).isLegacyVaultPresent();
				}
			}
			finally
			{
				readLock.unlock();
			}
				
			if(!isVaultPresent)
			{
				vault = null;
				this.cache.set(vaultHandle, null);
			}
		}

		return vault;
	};
	
	/**
	 * Opens the existing vault with the given id.
	 */
	public DataVault initializeExistingVault(final String vaultId)
	{
			DataVault vault = new PrivateDataVault(vaultId, true, null, null);
			return vault;
	}

	/**
	 * Checks if the vault identified by the given vault
	 * ID exists
	 * @param vaultId
	 * @return true if the vault with the given ID exists, false
	 * if it does not
	 */
    public final boolean vaultExists(String vaultId)
    {
    	DataVault vault = this.doGetVault(vaultId);
    	if (vault == null)
    	{
			try
			{
				// The vault is opened only to prove it exists; the instance is not cached.
				vault = this.initializeExistingVault(vaultId);
			}
			catch (final DataVaultException dve)
			{
				// this exception may be thrown if the data vault with the given parameters does not exist
				if (dve.m_iErrorCode != 3)
				{
					throw dve;
				}
				return false;
			}
    	}
    	return true;
    }
		
}
