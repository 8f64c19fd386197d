package com.sybase.persistence;

import android.util.Log;

import java.util.Arrays;

import javax.crypto.SecretKey;

/*
 * This is the component that validates credentials and protects resources based on awareness of its internal state (such as lockout time).
 */

public final class Gatekeeper
{
	public DataEntryEncryptionKeys keys; // if this field is not null, that means it's unlocked
	public final VaultLifecycleManager lifecycleManager;
	
	public final MetaInformation metaInformation;
	public final String dataVaultId;
	public final EncryptionKeyDerivation preferredDerivation;
	public final EncryptionKeyDerivation[] additionalDerivations;
    
	public Gatekeeper (final String dataVaultId, final VaultLifecycleManager lifecycleManager, final MetaInformation metaInfo, final EncryptionKeyDerivation preferredDerivation, final EncryptionKeyDerivation...additionalDerivations) {
		this.dataVaultId = dataVaultId;
		this.lifecycleManager = lifecycleManager;
		metaInformation = metaInfo;
		this.preferredDerivation = preferredDerivation;
		// Empty varargs are normalised to null, so later code tests only for null.
		if (additionalDerivations == null || additionalDerivations.length <= 0) {
			this.additionalDerivations = null;
		} else {
			this.additionalDerivations = additionalDerivations;
		}
	}
	
	/**
	 * Start unlocking with the given password.
	 * @return The unlock process to complete, or null if the password was wrong.
	 */
	public Gatekeeper$UnlockProcess beginUnlock (final char[] password)
	{
		// If a fingerprint is stored, the matching derivation is chosen directly. Otherwise each
		// derivation is tried by looking up the encrypted "VersionNumber" entry.
		byte[] optimistic = metaInformation.getUnencryptedParameter ("PreferredDerivationFingerprint");
		
		// load encryption layer with salts, generate a key and try to read a known value (like version number)
		if (optimistic == null) {
			// Walk the possible KDFs (starting with preferredDerivation)
			DataEntryEncryptionKeys verifiedKeys = createKeys (password, preferredDerivation, true);
			if (verifiedKeys != null) {
				return new Gatekeeper$UnlockProcess (this, verifiedKeys, preferredDerivation, verifiedKeys, password, null);
			} else if (additionalDerivations != null) {
				for (EncryptionKeyDerivation ekd : additionalDerivations) {
					verifiedKeys = createKeys (password, ekd, true);
					if (verifiedKeys != null) {
						// Preferred keys are built without verification so that completing the
						// unlock can move the vault to them.
						return new Gatekeeper$UnlockProcess (this, verifiedKeys, ekd, createKeys (password, preferredDerivation, false), password, null);
					}
				}
			}
		} else {
			EncryptionKeyDerivation guess = null;
			
			if (Arrays.equals (optimistic, preferredDerivation.fingerprint())) {
				guess = preferredDerivation;
			} else {
				for (EncryptionKeyDerivation ekd : additionalDerivations) {
					if (Arrays.equals (optimistic, ekd.fingerprint())) {
						guess = ekd;
						break;
					}
				}
			}
			
			// A stored fingerprint that matches no known derivation is reported as code 0.
			if (guess == null) {
				throw new DataVaultException ("The method using which the encryption keys were computed for this data vault are not known. This can happen in case the data vault " +
						"is corrupted or the library is malfunctioning.", 0);
			} else {
				DataEntryEncryptionKeys verifiedKeys = createKeys (password, guess, true);
				if (verifiedKeys != null) {
					// Reuses the verified keys when the guess is the preferred derivation,
					// avoiding a second derivation.
					DataEntryEncryptionKeys prefKeys = preferredDerivation.equals (guess) ? verifiedKeys : createKeys (password, preferredDerivation, false);
					return new Gatekeeper$UnlockProcess (this, verifiedKeys, guess, prefKeys, password, null);
				}
			}
		}
		
		// password was wrong if this point is reached
		final byte[] storedRetryCount = metaInformation.getEncryptedParameter (metaInformation.retryParameterKeys, "RetryCount");
		// The count includes this failure, so with no stored count it becomes 1.
		final long retryCount = 1 + (storedRetryCount != null ? LowLevelTransactionalStorage.entryValueToLong (storedRetryCount) : 0);
		metaInformation.setRetryCount (retryCount);
		final byte[] storedRetryLimit = metaInformation.getEncryptedParameter (metaInformation.retryParameterKeys, "RetryLimit");
		final long retryLimit = storedRetryLimit != null ? LowLevelTransactionalStorage.entryValueToLong (storedRetryLimit) : 0;
		
		// A limit of 0, or none stored, means unlimited attempts. With a limit of 3, the vault is
		// deleted on the fourth failure.
		if (retryLimit > 0 && retryCount > retryLimit) {
			Log.w ("DataVault", "Destroying data vault due to too many failed unlock attempts.");
			lifecycleManager.deleteVault (dataVaultId);
			throw new DataVaultException ("Vault deleted", 3);
		}
		return null;
	}
	
	/**
	 * If the data vault is unlocked and the lock timeout has been exceeded, mark the data vault as locked.
	 * not knowing the time is not an error condition.
	 */
	public void checkLockTimeout()
	{
		if (keys != null) {
			long lockTimeout = metaInformation.getLockTimeout (keys);
			// A timeout of 0 means the vault never locks on its own.
			if (lockTimeout == 0) return;
		
			byte[] lut = metaInformation.encryptionLayer.loadAndDecryptEntry (keys, "LastUnlockTime", 1);
			
			// A missing unlock time counts as 0, which locks at once whenever a timeout is set.
			long lastUnlockTime = lut != null ? LowLevelTransactionalStorage.entryValueToLong (lut) : 0;
			long now = System.currentTimeMillis();
			
			// The timeout is in seconds, so 300 allows 300000 ms.
			if (lastUnlockTime > now || ((now - lastUnlockTime) > (lockTimeout * 1000))) {
				// the clock went backwards or the lock timeout has passed
				keys = null;
			}
		}
	}
	
	/**
	 * Create encryption keys.
	 * @param password
	 * Password used to seed entropy.
	 * @param derivation
	 * Scheme used to generate keys
	 * @param usePreferred
	 * If true, the encryption key will be verified.
	 * @return Keys, or null if the password was not verified (if usePreferred=true then fail if the version number cannot be verified).
	 */
	public DataEntryEncryptionKeys createKeys (final char[] password, final EncryptionKeyDerivation derivation, final boolean usePreferred)
	{
		final byte[] ekSalt = metaInformation.getEntryKeySalt();
		
		final SecretKey key = derivation.derive (password, ekSalt);

		// Verification only checks whether an entry exists under the encrypted "VersionNumber"
		// name; its content is not read.
		if (usePreferred) {
			final EncryptionLayer enc_tmp = metaInformation.encryptionLayer;
			final String entryKey = enc_tmp.encryptionHelper.encryptWithExternalIv (key, enc_tmp.entryKeyIv, "VersionNumber");
			byte[] physicallyLoadedVal = enc_tmp.lowLevelStorage.loadEntry (entryKey, 1);
			if (physicallyLoadedVal == null) return null;
		}
		
		final byte[] evSalt = metaInformation.getEntryValueSalt();
		// A second salt yields an independent value key from the same password.
		SecretKey entryValueKey = derivation.derive (password, evSalt);
		return new DataEntryEncryptionKeys (key, entryValueKey);
	}
}
