package com.sybase.persistence;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import javax.crypto.SecretKey;

/**
 * This class stores whatever is needed to access the actual data, prominently
 * encryption keys and keys of the data entries.
 */
public final class MetaInformation {

	/**
	 * Key for the entry key salt
	 */
	private final static String PN_ENTRY_KEY_SALT = "saltK";

	/**
	 * Key for the entry value salt, not to be
	 * confused with the IVs for the actual data entries
	 */
	private final static String PN_ENTRY_VALUE_SALT = "saltV";

	/**
	 * Key for the entry IV key
	 */
	private final static String PN_ENTRY_IV_KEY = "ivKey";

	/**
	 * Key for the password retry count.
	 */
	static final String RETRY_COUNT_KEY = "RetryCount";

	/**
	 * Key of the vault version.
	 */
	private final static String VERSION_NUMBER_KEY = "VersionNumber";

	private static final String LAST_PW_RESET_KEY = "LastPasswordResetTime";

	private static final String RETRY_LIMIT = "RetryLimit";

	private static final String DEFAULT_PASSWORD_ALLOWED = "DefaultPasswordAllowed";
	private static final String MIN_LENGTH = "MinLength";
	private static final String HAS_DIGITS = "HasDigits";
	private static final String HAS_UPPER = "HasUpper";
	private static final String HAS_LOWER = "HasLower";
	private static final String FINGERPRINT_ALLOWED = "FingerprintAllowed";
	private static final String PW_TIMEOUT = "PasswordTimeout";
	private static final String MIN_UNIQUE_CHARS = "MinUniqueChars";
	private static final String HAS_SPECIAL = "HasSpecial";
	private static final String LOCK_TIMEOUT = "LockTimeout";
	private static final String LAST_UNLOCK_TIME = "LastUnlockTime";

	public final LowLevelTransactionalStorage lowLevelStorage;

	public final EncryptionLayer encryptionLayer;

	public DataEntryEncryptionKeys retryParameterKeys;

	public MetaInformation(
		final String vaultId, 
		final LowLevelTransactionalStorage lowLevelStorage
	) {
		this.lowLevelStorage = lowLevelStorage;
		// The IV key is read from storage only once, here, and is null when no such row is stored.
		encryptionLayer = new EncryptionLayer(vaultId, getUnencryptedParameter(PN_ENTRY_IV_KEY), lowLevelStorage);
	}

	/**
	 * Checks whether the salts and the IV key of the vault are all present.
	 * 
	 * If only some of them are present, or data entries exist without them,
	 * the half-existing vault's contents are deleted.
	 *
	 * @return true if the vault is present.
	 * @throws DataVaultException indicating a storage - related failure.
	 */
	public boolean checkProperExistence() {
		final byte[] iv = getUnencryptedParameter(PN_ENTRY_IV_KEY);
		final byte[] keySalt = getEntryKeySalt(); 
		final byte[] valueSalt = getEntryValueSalt();
		
		if (iv != null && keySalt != null && valueSalt != null)
		{
			return true;
		}

		// Only data entries are read, and unbuffered, because one row is enough to decide. The
		// open cursor is closed in the finally block.
		Iterator<DataEntry> it = lowLevelStorage.rawEntries(true, false);
		boolean isHalfExistent = true;
		try
		{
			// A vault counts as absent only when the salts, the IV key and the data entries are
			// all missing. Any partial state, such as a salt without the IV key, leaves
			// isHalfExistent true and is wiped below.
			if (iv == null && keySalt == null && valueSalt == null)
			{
				// Nothing at all stored means no vault, unless data entries are left over
				isHalfExistent = it.hasNext();
			}
		}
		finally
		{
			if (it instanceof Closeable)
			{
				try 
				{
					((Closeable)it).close();
				} 
				catch (IOException ex) 
				{
					Log.e("DataVault", 
							"Unexpected error checking proper data vault existence", ex);
				}
			}
		}

		if (isHalfExistent)
		{
			String errHalfExistent = 
					"A halfway-existing data vault is found whose contents are inconsistent.";
			
			Log.w("DataVault", errHalfExistent);

			// Deletes every row for this vault id, config rows included, so the next check finds
			// no vault.
			final PrivateLowLevelStorage storage = (PrivateLowLevelStorage) this.lowLevelStorage;
			storage.dao.deleteAll(storage.id);
		}
		// Wiping a half-existing vault also makes it report as absent.
		return false;
	}

	/**
	 * Moves the password policy into the unencrypted policy fields if it is
	 * not stored there yet, and deletes the encrypted copies.
	 *
	 * @param entryKeys Keys to use for the transaction
	 */
	public void ensurePolicyIsStoredUnencrypted(DataEntryEncryptionKeys entryKeys) {
		// Already migrated, so repeated calls do nothing.
		if (this.isPolicyStoredUnencrypted()) {
			return;
		}

		// The policy must be read before it is written. Once setPolicy stores
		// DEFAULT_PASSWORD_ALLOWED unencrypted, isPolicyStoredUnencrypted turns true and getPolicy
		// no longer reads the encrypted copies.
		setPolicy(entryKeys, this.getPolicy(entryKeys));

		// Password timeout and lock timeout are not cleared here; they stay encrypted.
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, DEFAULT_PASSWORD_ALLOWED, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, MIN_LENGTH, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, HAS_DIGITS, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, HAS_UPPER, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, HAS_LOWER, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, HAS_SPECIAL, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, MIN_UNIQUE_CHARS, null, 1);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, FINGERPRINT_ALLOWED, null, 1);
	}

	public final byte[] getEncryptedParameter(DataEntryEncryptionKeys entryKeys, String pn) {
		return encryptionLayer.loadAndDecryptEntry(entryKeys, pn, 1);
	}

	public byte[] getEntryKeySalt() {
		return this.getUnencryptedParameter(PN_ENTRY_KEY_SALT);
	}

	public byte[] getEntryValueSalt() {
		return this.getUnencryptedParameter(PN_ENTRY_VALUE_SALT);
	}

	/**
	 * Returns 0 when no lock timeout is stored.
	 */
	public long getLockTimeout(DataEntryEncryptionKeys entryKeys) {
		long result = 0;

		byte[] storedValue = this.encryptionLayer.loadAndDecryptEntry(entryKeys, LOCK_TIMEOUT, 1);
		if(storedValue != null) {
			result = LowLevelTransactionalStorage.entryValueToLong(storedValue);
		}

		return result;
	}

	/**
	 * returns a {@link DataVault$DVPasswordPolicy} instance with the password policy parameters of this vault.
	 * The parameters are read unencrypted if the policy is stored unencrypted, otherwise they are
	 * decrypted with the given keys. Expiration days and lock timeout are only read if keys are given.
	 * @param entryKeys can be null!
	 * @return DVPasswordPolicy, or null if the policy is stored encrypted and no keys are given
	 */
	public DataVault$DVPasswordPolicy getPolicy(DataEntryEncryptionKeys entryKeys) {

		final boolean isPolicyStoredUnencrypted = isPolicyStoredUnencrypted();
		if(!isPolicyStoredUnencrypted && entryKeys == null) {
			return null;
		}

		DataVault$DVPasswordPolicy dvPasswordPolicy = new DataVault$DVPasswordPolicy();
		byte[] storedValue;

		// The retry limit is always read with retryParameterKeys, not with entryKeys, in both
		// storage modes.
		storedValue = getEncryptedParameter(this.retryParameterKeys, RETRY_LIMIT);
		// Absent values keep the policy defaults, except retry limit and expiration days, which
		// become 0. The int casts narrow the stored longs.
		dvPasswordPolicy.retryLimit = (int) ((storedValue != null)
			? LowLevelTransactionalStorage.entryValueToLong(storedValue)
			: 0);

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(DEFAULT_PASSWORD_ALLOWED)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, DEFAULT_PASSWORD_ALLOWED, 1);
		if (storedValue != null) {
			dvPasswordPolicy.isDefaultPasswordAllowed = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(MIN_LENGTH)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, MIN_LENGTH, 1);
		if (storedValue != null) {
			dvPasswordPolicy.minLength = (int) LowLevelTransactionalStorage
				.entryValueToLong(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(HAS_DIGITS)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, HAS_DIGITS, 1);
		if (storedValue != null) {
			dvPasswordPolicy.hasDigits = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(HAS_UPPER)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, HAS_UPPER, 1);
		if (storedValue != null) {
			dvPasswordPolicy.hasUpper = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(HAS_LOWER)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, HAS_LOWER, 1);
		if (storedValue != null) {
			dvPasswordPolicy.hasLower = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(HAS_SPECIAL)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, HAS_SPECIAL, 1);
		if (storedValue != null) {
			dvPasswordPolicy.hasSpecial = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		storedValue = (isPolicyStoredUnencrypted)
			? getUnencryptedParameter(MIN_UNIQUE_CHARS)
			: this.encryptionLayer.loadAndDecryptEntry(entryKeys, MIN_UNIQUE_CHARS, 1);
		if (storedValue != null) {
			dvPasswordPolicy.minUniqueChars = (int) LowLevelTransactionalStorage
				.entryValueToLong(storedValue);
		}

		// Fingerprint permission is always read from the unencrypted field, even when the rest of
		// the policy is encrypted.
		storedValue = getUnencryptedParameter(FINGERPRINT_ALLOWED);
		if (storedValue != null) {
			dvPasswordPolicy.fingerprintEnabled = LowLevelTransactionalStorage
				.entryValueToBoolean(storedValue);
		}

		// Without keys, expirationDays and lockTimeout keep their default values.
		if(entryKeys != null) {

			storedValue = this.encryptionLayer.loadAndDecryptEntry(entryKeys, PW_TIMEOUT, 1);
			dvPasswordPolicy.expirationDays = (int) ((storedValue != null)
				? LowLevelTransactionalStorage.entryValueToLong(storedValue)
				: 0);

			dvPasswordPolicy.lockTimeout = (int) getLockTimeout(entryKeys);
		}

		return dvPasswordPolicy;
	}

	public final byte[] getUnencryptedParameter(String parameterName) {
		final PrivateLowLevelStorage storage = (PrivateLowLevelStorage) this.lowLevelStorage;
		return storage.dao.queryEntry(storage.id, parameterName, 1);
	}

	public boolean isPolicyStoredUnencrypted() {
		// DEFAULT_PASSWORD_ALLOWED is the marker, since setPolicy writes it together with the
		// other unencrypted fields.
		return getUnencryptedParameter(DEFAULT_PASSWORD_ALLOWED) != null;
	}

	/**
	 * Little helper for re-encryption over all these specific parameters
	 */
	public void reEncryptAll(
		DataEntryEncryptionKeys oldKeys,
		DataEntryEncryptionKeys newKeys,
		char[] newVaultPassword,
		EncryptionKeyDerivation oldKeyDerivation,
		EncryptionKeyDerivation newKeyDerivation
	) {
		final SecretKey oldRetryKey = oldKeyDerivation.derive(newVaultPassword, this.getEntryKeySalt());
		final DataEntryEncryptionKeys oldRetryKeys = new DataEntryEncryptionKeys(oldRetryKey, oldRetryKey);

		final SecretKey newRetryKey = newKeyDerivation.derive(newVaultPassword, this.getEntryKeySalt());
		// The new retry keys replace retryParameterKeys before re-encryption, so later retry count
		// and limit access uses them.
		this.retryParameterKeys = new DataEntryEncryptionKeys(newRetryKey, newRetryKey);

		reEncryptConfigValue(RETRY_LIMIT, oldRetryKeys, this.retryParameterKeys);
		reEncryptConfigValue(RETRY_COUNT_KEY, oldRetryKeys, this.retryParameterKeys);

		// The remaining parameters move from the old vault keys to the new ones.
		reEncryptConfigValue(VERSION_NUMBER_KEY, oldKeys, newKeys);
		reEncryptConfigValue(LAST_UNLOCK_TIME, oldKeys, newKeys);
		reEncryptConfigValue(DEFAULT_PASSWORD_ALLOWED, oldKeys, newKeys);
		reEncryptConfigValue(MIN_LENGTH, oldKeys, newKeys);
		reEncryptConfigValue(HAS_DIGITS, oldKeys, newKeys);
		reEncryptConfigValue(HAS_UPPER, oldKeys, newKeys);
		reEncryptConfigValue(HAS_LOWER, oldKeys, newKeys);
		reEncryptConfigValue(HAS_SPECIAL, oldKeys, newKeys);
		reEncryptConfigValue(PW_TIMEOUT, oldKeys, newKeys);
		reEncryptConfigValue(MIN_UNIQUE_CHARS, oldKeys, newKeys);
		reEncryptConfigValue(LOCK_TIMEOUT, oldKeys, newKeys);
	}

	public final void reEncryptConfigValue(
		String name,
		DataEntryEncryptionKeys oldKeys,
		DataEntryEncryptionKeys newKeys
	) {
		// Names with no stored value are skipped, so re-encryption never creates entries.
		final byte[] decryptedValue = this.encryptionLayer.loadAndDecryptEntry(oldKeys, name, 1);
		if(decryptedValue != null) {
			// The entry is removed under the old keys before the value is written again under the
			// new keys.
			this.encryptionLayer.saveAndEncryptEntry(oldKeys, name, null, 1);
			this.encryptionLayer.saveAndEncryptEntry(newKeys, name, decryptedValue, 1);
		}
	}

	public final void setEncryptedParameter(DataEntryEncryptionKeys entryKeys, String pn, byte[] value) {
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, pn, value, 1);
	}


	public void setLastPasswordResetTime(DataEntryEncryptionKeys entryKeys, long time) {
		byte[] value = null;
		// A negative time stores a null value instead of an encoded one.
		if(time >= 0) {
			value = LowLevelTransactionalStorage.longToEntryValue(time);
		}

		this.encryptionLayer.saveAndEncryptEntry(entryKeys, LAST_PW_RESET_KEY, value, 1);
	}

	public void setLastUnlockTime(DataEntryEncryptionKeys entryKeys, long time) {
		byte[] value = LowLevelTransactionalStorage.longToEntryValue(time);
		this.encryptionLayer.saveAndEncryptEntry(entryKeys, LAST_UNLOCK_TIME, value, 1);
	}

	public void setPolicy(DataEntryEncryptionKeys entryKeys, DataVault$DVPasswordPolicy dvPasswordPolicy) {
		/*
		 * the password policy parameters are stored unencrypted so that the
		 * policy can be read even when no authentication is involved.
		 * the retry limit is an exception.
		 */

		if(dvPasswordPolicy == null) {
			// A null policy stores the defaults of a new DVPasswordPolicy.
			dvPasswordPolicy = new DataVault$DVPasswordPolicy();
		}

		/*
		 * retry limit is always encrypted
		 */
		long parameterValue = dvPasswordPolicy.retryLimit;
		// The retry limit is stored with retryParameterKeys, never with entryKeys.
		this.setEncryptedParameter(this.retryParameterKeys, RETRY_LIMIT, LowLevelTransactionalStorage.longToEntryValue(parameterValue));

		byte[] value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.isDefaultPasswordAllowed);
		this.lowLevelStorage.saveEntry(DEFAULT_PASSWORD_ALLOWED, value, 1);

		value = LowLevelTransactionalStorage.longToEntryValue(dvPasswordPolicy.minLength);
		this.lowLevelStorage.saveEntry(MIN_LENGTH, value, 1);

		value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.hasDigits);
		this.lowLevelStorage.saveEntry(HAS_DIGITS, value, 1);

		value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.hasUpper);
		this.lowLevelStorage.saveEntry(HAS_UPPER, value, 1);

		value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.hasLower);
		this.lowLevelStorage.saveEntry(HAS_LOWER, value, 1);

		value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.hasSpecial);
		this.lowLevelStorage.saveEntry(HAS_SPECIAL, value, 1);

		value = LowLevelTransactionalStorage.longToEntryValue(dvPasswordPolicy.minUniqueChars);
		this.lowLevelStorage.saveEntry(MIN_UNIQUE_CHARS, value, 1);

		value = LowLevelTransactionalStorage.booleanToEntryValue(dvPasswordPolicy.fingerprintEnabled);
		this.lowLevelStorage.saveEntry(FINGERPRINT_ALLOWED, value, 1);

		// Without keys, previously stored encrypted timeouts are left unchanged.
		if(entryKeys != null) {
			/*
			 * the password timeout and the lock timeout are stored encrypted.
			 */
			value = LowLevelTransactionalStorage.longToEntryValue(dvPasswordPolicy.expirationDays);
			this.encryptionLayer.saveAndEncryptEntry(entryKeys, PW_TIMEOUT, value, 1);

			value = LowLevelTransactionalStorage.longToEntryValue(dvPasswordPolicy.lockTimeout);
			this.encryptionLayer.saveAndEncryptEntry(entryKeys, LOCK_TIMEOUT, value, 1);
		}
	}

	/**
	 * Encrypted with retryParameterKeys, like the retry limit.
	 */
	public void setRetryCount(long retryCount) {
		this.setEncryptedParameter(this.retryParameterKeys, RETRY_COUNT_KEY, LowLevelTransactionalStorage.longToEntryValue(retryCount));
	}

}
