/*
 * Binds a vault id to a DataVault backed by two tables of one shared SQLite database: DATA_VAULT
 * through a legacy wrapper and DATA_VAULT_2 through PrivateLowLevelStorage. init must run first to
 * set privateDatabase; the other static entry points call checkContext and throw error code 0
 * until it has. The static methods are synchronized on the class and share one
 * VaultLifecycleManager, whose cache keeps each vault created or opened here.
 */
package com.sybase.persistence;

import android.content.Context;

public final class PrivateDataVault extends DataVault {

	public final static String TABLE_NAME = "DATA_VAULT";
	public final static String TABLE_2_NAME = "DATA_VAULT_2";

	public static PrivateDataVaultDatabase privateDatabase;

	public static final VaultLifecycleManager LIFECYCLE_MANAGER = new VaultLifecycleManager();

	public PrivateDataVault(final String vaultId, boolean exists, char[] password,
		final VaultLifecycleManager lifecycleManager) {
		// Both derivations use PBKDF2 with HMAC-SHA1 for 256-bit AES keys and differ only in
		// iteration count, 1000 and then 10000. privateDatabase must already be set.
		super(
			vaultId, //vaultId
			exists, //exists
			password, //password
			new PrivateDataVaultLegacy(
				vaultId,
				new PrivateDataVaultDao(privateDatabase.getWritableDatabase(), TABLE_NAME)
			), //legacy
			"AES/CBC/PKCS5Padding",
			new PrivateLowLevelStorage(
				vaultId,
				new PrivateDataVaultDao(privateDatabase.getWritableDatabase(), TABLE_2_NAME),
				null
			),
			new EncryptionKeyDerivation("PBKDF2WithHmacSHA1", 1000, 256, "AES"),
			new EncryptionKeyDerivation("PBKDF2WithHmacSHA1", 10000, 256, "AES")
		);
	}

	public static void checkContext() {
		if (privateDatabase == null) {
			throw new DataVaultException("The context has not been specified. A call to 'PrivateDataVault.init()' is required before anything else. Did you forget to call it?", 0);
		}
	}

	/**
	 * A null id fails with code 4. An id already cached and still found present by doGetVault
	 * fails with code 1.
	 */
	public synchronized static PrivateDataVault createVault(final String vaultId, char[] password) {
		if (vaultId == null) {
			throw new DataVaultException("Invalid parameter", 4);
		}

		checkContext();

		if (LIFECYCLE_MANAGER.doGetVault(vaultId) != null) {
			throw new DataVaultException("Vault already exists", 1);
		}

		// Creates a new vault and caches it
		final PrivateDataVault vault = new PrivateDataVault(vaultId, false, password, null);
		LIFECYCLE_MANAGER.cache.set(vaultId, vault);
		return vault;
	}

	public synchronized static void deleteVault(String vaultId) {
		checkContext();
		LIFECYCLE_MANAGER.deleteVault(vaultId);
	}

	/**
	 * On a cache miss the vault is opened with exists set to true and cached. An exception from
	 * that constructor passes through; vaultExists reads error code 3 as absence.
	 */
	public synchronized static PrivateDataVault getVault(final String vaultId) {
		checkContext();
		DataVault vault = LIFECYCLE_MANAGER.doGetVault(vaultId);
		if (vault == null) {
			vault = LIFECYCLE_MANAGER.initializeExistingVault(vaultId);
			LIFECYCLE_MANAGER.cache.set(vaultId, vault);
		}
		return (PrivateDataVault) vault;
	}

	/**
	 * Only the first call creates the database, so later calls keep the first Context's database.
	 */
	public synchronized static void init(Context cntxt) {
		if (privateDatabase == null) {
			privateDatabase = new PrivateDataVaultDatabase(cntxt);
		}
	}

	public synchronized static boolean vaultExists(String vaultId) {
		checkContext();
		return LIFECYCLE_MANAGER.vaultExists(vaultId);
	}

}
