package com.sybase.persistence;

import java.util.Arrays;

/**
 * Holds the result of a successful beginUnlock until complete applies it. complete always wipes
 * the password array.
 */
public final class Gatekeeper$UnlockProcess
	{
		public final Gatekeeper gatekeeper;
		public final DataEntryEncryptionKeys successfulKeys;
		public final EncryptionKeyDerivation successfulDerivation;
		public final DataEntryEncryptionKeys preferredKeys;
		public final char[] password;

		public Gatekeeper$UnlockProcess(final Gatekeeper gatekeeper, final DataEntryEncryptionKeys successfulKeys, final EncryptionKeyDerivation successfulDerivation,
				final DataEntryEncryptionKeys preferredKeys, final char[] password, final Gatekeeper$1 unused)
		{
			this.gatekeeper = gatekeeper;
			this.successfulKeys = successfulKeys;
			this.successfulDerivation = successfulDerivation;
			this.preferredKeys = preferredKeys;
			this.password = password;
		}

		public void complete(final boolean validatePassword, final boolean replaceMethod)
		{
			try {
				if (validatePassword) {
					if (password != null) {
						final DataVault$DVPasswordPolicy dvpp = gatekeeper.metaInformation.getPolicy(successfulKeys);

						// multiply step by step in long arithmetic so the product cannot overflow an int
						long expirationMillis = dvpp.expirationDays;
						// For example, 90 days gives 90 × 86,400,000 = 7,776,000,000 ms, which is
						// beyond int range.
						expirationMillis = expirationMillis * 24; // hours
						expirationMillis = expirationMillis * 60; // minutes
						expirationMillis = expirationMillis * 60; // seconds
						expirationMillis = expirationMillis * 1000; // milliseconds

						final long now = System.currentTimeMillis();

						// An expiration of 0 days means passwords never expire.
						if (expirationMillis != 0) {
							final byte[] encryptedLastExpiredTime = gatekeeper.metaInformation.encryptionLayer.loadAndDecryptEntry(successfulKeys, "LastPasswordResetTime",
									1);
							// A missing reset time counts as 0, so any nonzero expiration has
							// already passed; expiry is reported as code 57.
							final long lastExpiredTime = encryptedLastExpiredTime != null ? LowLevelTransactionalStorage.entryValueToLong(encryptedLastExpiredTime) : 0;
							if (now - lastExpiredTime > expirationMillis)
								throw new DataVaultException("Password has expired.", 57, dvpp);
						}
						dvpp.validatePassword(password);
					}
				}
				// Reached only after validation succeeds, so an expired or invalid password leaves
				// the failure count unchanged.
				gatekeeper.metaInformation.setRetryCount(0);
				// The time is written under the keys that will be in use next. The vault then
				// counts as unlocked with those same keys.
				gatekeeper.metaInformation.setLastUnlockTime(replaceMethod ? preferredKeys : successfulKeys, System.currentTimeMillis());
				gatekeeper.keys = replaceMethod ? preferredKeys : successfulKeys;
			} finally {
				// always wipe the password, even if validation throws
				if (password != null) {
					Arrays.fill(password, (char) 0);
				}
			}
		}
	}
