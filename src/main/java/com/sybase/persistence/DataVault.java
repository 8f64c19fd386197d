package com.sybase.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.sap.smp.client.version.datavaultlib.ComponentVersion;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.crypto.SecretKey;

/**
 * This class allows the secure storage of Strings in an encrypted database.
 */
public abstract class DataVault {

    /**
     * Static initialization. This logs the version number.
     */
    static {
        Log.i("DataVault", ComponentVersion.getAllInfo());
    }

    /**
     * Reads take the read lock. Anything that changes the keys or the stored data takes the write
     * lock, including the lock-timeout check, because that check may clear the cached keys.
     */
    public final ReadWriteLock lock = new ReentrantReadWriteLock();
    public ILegacyDataVault legacy;
    public final MetaInformation metaInformation;
    public final String id;
    public final EncryptionKeyDerivation preferredDerivation;
    public final Gatekeeper gatekeeper;
    public final LowLevelTransactionalStorage lowLevelStorage;

    /**
     * Loads the vault, both creation and loading of a vault is done through this constructor.
     *
     * @param id                          Vault ID.
     * @param mustExist                   If set to {@code true} the constructor will throw an exception if the DataVault does not exist. If set to {@code false} the constructor will throw an exception if
     *                                    the DataVault already exists.
     * @param password                    Password used to create the keys of a new vault.
     * @param legacyVault                 Legacy vault.
     * @param retryParameterIdentifier    The identification of the retry information entry
     * @param lowLevelStorage             The storage handler to store and retrieve the data
     * @param preferredDerivation         Preferred derivation implementation.
     * @param derivationImplementations   List of supported derivation implementation.
     */
    public DataVault(
            final String id,
            final boolean mustExist,
            final char[] password,
            final ILegacyDataVault legacyVault,
            final String retryParameterIdentifier,
            final LowLevelTransactionalStorage lowLevelStorage,
            final EncryptionKeyDerivation preferredDerivation,
            final EncryptionKeyDerivation... derivationImplementations) {
        // legacyVault must be a non-null PrivateDataVaultLegacy, since it is cast without a check.
        // It is kept only while its storage is present, so legacy != null means an unmigrated
        // legacy vault exists.
        if (((PrivateDataVaultLegacy) legacyVault).isLegacyVaultPresent()) {
            legacy = legacyVault;
        }
        final boolean legacyExists = null != legacy;
        metaInformation =
                new MetaInformation(retryParameterIdentifier, lowLevelStorage);
        final boolean vaultExists = metaInformation.checkProperExistence();
        // Either variant counts as existing. For example, mustExist=false with only a legacy vault
        // on disk still throws "Vault already exists".
        if ((vaultExists || legacyExists) != mustExist) {
            if (mustExist) {
                throw new DataVaultException("Vault does not exist", 3);
            } else {
                throw new DataVaultException("Vault already exists", 1);
            }
        }

        this.id = id;
        this.preferredDerivation = preferredDerivation;
        gatekeeper = new Gatekeeper(this.id, PrivateDataVault.LIFECYCLE_MANAGER, metaInformation, preferredDerivation, derivationImplementations);
        this.lowLevelStorage = lowLevelStorage;
        // When both variants exist, the current one wins and the legacy one is deleted.
        if (vaultExists) {
            if (legacyExists) {
                Log.w("DataVault",
                        "Both a legacy and a latest variant exists of the same data vault. Destroying the legacy data vault. Identifier: " + id);
                ((PrivateDataVaultLegacy) legacyVault).delete();
                this.legacy = null;
            }

            setupMetaInformation();
        } else {
            // With only a legacy vault present, nothing is created here. Migration happens on the
            // first doUnlock through ensureLegacyIsMigrated.
            if (!legacyExists) {
                // Salts, IV and retry keys are written before the keys are created and the first
                // entries are encrypted.
                setupMetaInformation();
                // create keys
                final DataEntryEncryptionKeys keys = gatekeeper.keys = gatekeeper.createKeys(password, gatekeeper.preferredDerivation, false);
                // The same timestamp is used for both the reset time and the unlock time, so a new
                // vault starts with them equal.
                final long now = System.currentTimeMillis();
                metaInformation.setLastPasswordResetTime(keys, now);
                metaInformation.setLastUnlockTime(keys, now);
                metaInformation.encryptionLayer.saveAndEncryptEntry(keys, "VersionNumber", LowLevelTransactionalStorage.longToEntryValue(2L), 1);
                metaInformation.setPolicy(keys, null);
            }
        }

        // The caller's array is zeroed, so it cannot be reused after construction.
        if (null != password) {
            // wipe password
            Arrays.fill(password, (char) 0);
        }
    }

    /**
     * Returns whether the vault is locked.
     *
     * @return {@code true} if the vault is locked
     * @see #unlock(char[])
     */
    public final boolean isLocked() {
        Lock locker = lock.readLock();
        try {
            locker.lock();

            // An unmigrated legacy vault is always reported locked, because only an unlock can
            // migrate it.
            if (legacy != null) {
                return true;
            }

            // Throws rather than returning when the vault no longer exists.
            checkIfExists();

            if (null == gatekeeper.keys) {
                return true;
            }

            // switch to the write lock for the lock timeout check
            locker.unlock();
            locker = lock.writeLock();
            locker.lock();
            checkIfExists();

            if (null == gatekeeper.keys) {
                return true;
            }

            // May clear the keys when the timeout has passed, which is why the write lock is
            // needed here.
            gatekeeper.checkLockTimeout();
            return null == gatekeeper.keys;
        } finally {
            // This releases whichever lock is currently held, read or write.
            locker.unlock();
        }
    }

    /**
     * This method returns the string associated with the passed {@code key}.
     */
    public final String getString(final String key) {
        // Type 2 holds UTF-8 string values. A missing key gives null.
        final byte[] value = doGetValue(key, 2);

        return null != value ? new String(value, Charset.forName("UTF-8")) : null;
    }

    /**
     * Store a String in the database along with the key.
     *
     * @param key   Key of the string that should be stored.
     * @param value String to store in the database.
     */
    public final void setString(final String key, final String value) {
        // A null value removes the key, because every type is written as null.
        doSetValue(key, null != value ? value.getBytes(Charset.forName("UTF-8")) : null, 2);
    }

    /**
     * Unlocks the vault with the given password.
     *
     * @param password The password
     */
    public final void unlock(char[] password) {
        // An empty password is treated like null in doUnlock. The password is cached on success.
        doUnlock(password, null, true);
    }

    /**
     * Lock the vault, that is the cached keys are discarded
     */
    public final void lock() {
        final Lock locker = lock.writeLock();
        try {
            locker.lock();

            checkIfExists();

            // Only the cached keys are dropped; stored data is untouched. This throws if the vault
            // was deleted.
            gatekeeper.keys = null;
        } finally {
            locker.unlock();
        }
    }

    /**
     * The timeout is checked first, so an expired vault reports "Vault is locked" (code 8).
     * Callers hold the vault lock.
     */
    public final void checkIfUnlocked() {
        gatekeeper.checkLockTimeout();
        if (null == gatekeeper.keys) {
            throw new DataVaultException("Vault is locked", 8);
        }
    }

    public final void checkIfExists() {
        if (!metaInformation.checkProperExistence()) {
            throw new DataVaultException("Vault does not exist", 3);
        }
    }

    /**
     * preferredType 0 means any type: the types are tried in DV_ALL_DATA_TYPES order and the first
     * non-null value is returned. The result is null if no type holds the key.
     */
    public final byte[] doGetValue(final String key, final int preferredType) {
        final Lock locker = lock.writeLock();
        try {
            locker.lock();

            checkIfExists();

            checkIfUnlocked();

            // The keys are read once, so every lookup below uses the same keys.
            final DataEntryEncryptionKeys keys = gatekeeper.keys;
            if (0 == preferredType) {
                // any type: return the first type holding a value
                for (int type : LowLevelTransactionalStorage.DV_ALL_DATA_TYPES) {
                    final byte[] value = metaInformation.encryptionLayer.loadAndDecryptEntry(keys, key, type);
                    if (null != value) {
                        return value;
                    }
                }
                return null;
            }
            return metaInformation.encryptionLayer.loadAndDecryptEntry(keys, key, preferredType);
        } finally {
            locker.unlock();
        }
    }

    public final void doSetValue(final String key, final byte[] value, final int valueType) {
        final Lock locker = lock.writeLock();
        try {
            locker.lock();

            checkIfExists();

            checkIfUnlocked();

            // values are only allowed in one type per entry: delete them all so
            // we can switch within the same key
            final DataEntryEncryptionKeys keys = gatekeeper.keys;
            // This keeps the rule that a key holds a value in at most one type. With value null,
            // the whole key is removed.
            for (int type : LowLevelTransactionalStorage.DV_ALL_DATA_TYPES) {
                if (type != valueType) {
                    metaInformation.encryptionLayer.saveAndEncryptEntry(keys, key, null, type);
                }
            }
            metaInformation.encryptionLayer.saveAndEncryptEntry(keys, key, value, valueType);
        } finally {
            locker.unlock();
        }
    }

    /**
     * The result depends only on the id, so the retry-parameter keys can be re-derived on every
     * load without the user's password.
     */
    public final char[] getRetryParameterPassword() {
        return (id + "{DDB45DB3-2637-4dd1-9031-00113148FE44}").toCharArray();
    }

    /**
     * Safe to call repeatedly. Salts and the IV are created only while the vault does not yet
     * exist, so existing entries stay decryptable.
     */
    public final void setupMetaInformation() {
        final char[] retryParameterPassword = getRetryParameterPassword();
        if (!metaInformation.checkProperExistence()) {
            // create the salts and the IV of a new vault
            final byte[] entryKeySalt = new byte[32];
            // Two independent 32-byte random salts, one for entry keys and one for entry values,
            // both stored as type 1.
            new SecureRandom().nextBytes(entryKeySalt);
            metaInformation.lowLevelStorage.saveEntry("saltK", entryKeySalt, 1);
            final byte[] entryValueSalt = new byte[32];
            new SecureRandom().nextBytes(entryValueSalt);
            metaInformation.lowLevelStorage.saveEntry("saltV", entryValueSalt, 1);
            metaInformation.lowLevelStorage.saveEntry("ivKey", metaInformation.encryptionLayer.entryKeyIv, 1);
        }
        final SecretKey retryKey = preferredDerivation.derive(retryParameterPassword, metaInformation.getEntryKeySalt());
        // The same derived key serves both roles for the retry parameters.
        metaInformation.retryParameterKeys = new DataEntryEncryptionKeys(retryKey, retryKey);
    }

    public final void doUnlock(
            final char[] password,
            final char[] resetPassword,
            final boolean cachePassword) {

        // An empty array becomes null, so "" and no password both mean the default password.
        final char[] pwd = null == password || 0 < password.length ? password : null;
        final Lock locker = lock.writeLock();
        try {
            locker.lock();

            // This must run before checkIfExists. A legacy-only vault fails that check until
            // migration writes the new meta information.
            ensureLegacyIsMigrated(pwd, resetPassword);

            checkIfExists();
            // A null result means no supported derivation produced valid keys.
            final Gatekeeper$UnlockProcess unlockProcess = gatekeeper.beginUnlock(pwd);
            if (null == unlockProcess) {
                throw new DataVaultException("Invalid Credentials", 4);
            }
            // This is a reference comparison. It differs when the password matched through a
            // non-preferred derivation; the vault is then rewritten under the preferred keys.
            if (unlockProcess.successfulKeys != unlockProcess.preferredKeys) {
                // switch the vault to the keys of the preferred derivation
                reEncryptDataVault(
                        unlockProcess.successfulKeys,
                        unlockProcess.preferredKeys,
                        unlockProcess.successfulDerivation);
            }

            metaInformation.ensurePolicyIsStoredUnencrypted(unlockProcess.successfulKeys);

            unlockProcess.complete(cachePassword, true);
        } finally {
            locker.unlock();
        }
    }

    /**
     * Does nothing without a legacy vault. Otherwise it copies all legacy entries and settings
     * into this vault and deletes the legacy one. The keys are not cached here; doUnlock then
     * unlocks with the same password.
     */
    public final void ensureLegacyIsMigrated(final char[] password, final char[] resetPassword) {
        if (null != legacy) {
            final PrivateDataVaultLegacy pdv = (PrivateDataVaultLegacy) legacy;

            // Try to unlock legacy data vault
            final SecretKey legacyVaultEncryptionKey = pdv.deriveEncryptionKey(password, resetPassword);
            boolean legacyVaultUnlocked;
            if (pdv.isKeyValid(legacyVaultEncryptionKey)) {
                pdv.encryptionKey = legacyVaultEncryptionKey;
                legacyVaultUnlocked = true;
            } else {
                legacyVaultUnlocked = false;

                // A failed attempt raises the stored count. For example, with RetryLimit 3, the
                // fourth failure (tries = 4) deletes the legacy vault. A limit of 0 never deletes.
                final long tries = pdv.getConfigValue("RetryCount", 0L, pdv.retryKey) + 1L;
                final int retryLimit = (int) pdv.getConfigValue("RetryLimit", 0L, pdv.retryKey);

                if (0 < retryLimit && retryLimit < tries) {
                    pdv.delete();
                } else {
                    pdv.setRetryCount(tries);
                }
            }

            // After deletion the caller gets "Vault deleted" (code 3) instead of "Invalid
            // Credentials", and the legacy reference is dropped.
            if (!legacyVaultUnlocked) {
                if (((PrivateDataVaultLegacy) legacy).isLegacyVaultPresent()) {
                    throw new DataVaultException("Invalid Credentials", 4);
                } else {
                    legacy = null;
                    throw new DataVaultException("Vault deleted", 3);
                }
            }

            // Upgrade to this data vault version
            setupMetaInformation();

            // Derive keys
            final SecretKey entryKeyKey = preferredDerivation.derive(password, metaInformation.getEntryKeySalt());
            final SecretKey entryValueKey = preferredDerivation.derive(password, metaInformation.getEntryValueSalt());
            final DataEntryEncryptionKeys keys = new DataEntryEncryptionKeys(entryKeyKey, entryValueKey);

            // Transfer the entries
            final PrivateDataVaultLegacy$PrivateLegacyLowLevelStorage legacyStorage = pdv.legacyLowLevelStorage;
            // The iterator closes the cursor once the last row has been read.
            final Cursor cursor = legacyStorage.dao.queryAllDataEntries(legacyStorage.id);
            final DataVaultLegacyCursorIterator entries = new DataVaultLegacyCursorIterator(pdv, cursor);
            while (entries.hasNext()) {
                final DataEntry e = entries.next();
                metaInformation.encryptionLayer.saveAndEncryptEntry(keys, e.key, e.value, e.type);
            }

            // Transfer meta information
            Long value;
            // RetryCount and RetryLimit are read with the legacy retry key. All other settings use
            // the legacy encryption key set above.
            value = pdv.getConfigValue("RetryCount", 0L, pdv.retryKey);
            if (null != value) {
                metaInformation.setRetryCount(value);
            }
            value = pdv.getConfigValue("LastUnlockTime", 0L, pdv.encryptionKey);
            if (null != value) {
                metaInformation.setLastUnlockTime(keys, value);
            }

            // Transfer retry parameter
            DataVault$DVPasswordPolicy pp = new DataVault$DVPasswordPolicy();
            pp.retryLimit = (int) pdv.getConfigValue("RetryLimit", 0L, pdv.retryKey);
            pp.isDefaultPasswordAllowed = 0 != pdv.getConfigValue("DefaultPasswordAllowed", 0L, pdv.encryptionKey);
            pp.minLength = (int) pdv.getConfigValue("MinLength", 0L, pdv.encryptionKey);
            pp.hasDigits = 0 != pdv.getConfigValue("HasDigits", 0L, pdv.encryptionKey);
            pp.hasUpper = 0 != pdv.getConfigValue("HasUpper", 0L, pdv.encryptionKey);
            pp.hasLower = 0 != pdv.getConfigValue("HasLower", 0L, pdv.encryptionKey);
            pp.hasSpecial = 0 != pdv.getConfigValue("HasSpecial", 0L, pdv.encryptionKey);
            pp.expirationDays = (int) pdv.getConfigValue("PasswordTimeout", 0L, pdv.encryptionKey);
            pp.minUniqueChars = (int) pdv.getConfigValue("MinUniqueChars", 0L, pdv.encryptionKey);
            pp.lockTimeout = (int) pdv.getConfigValue("LockTimeout", 0L, pdv.encryptionKey);
            metaInformation.setPolicy(keys, pp);

            metaInformation.setLastPasswordResetTime(keys, System.currentTimeMillis());
            // Store the version number
            metaInformation.encryptionLayer.saveAndEncryptEntry(keys, "VersionNumber", LowLevelTransactionalStorage.longToEntryValue(2L), 1);

            // Migration finished

            ((PrivateDataVaultLegacy) legacy).delete();
            legacy = null;
        }
    }

    /**
     * The method to perform the password change
     */
    public final void doModifyPassword(char[] newPassword) {
        // Takes no lock and reads gatekeeper.keys as the current keys, so the vault is expected to
        // be unlocked.
        if (null != newPassword && 0 == newPassword.length) {
            // Treat empty passwords as the default password
            newPassword = null;
        }
        // verify the new password
        final DataEntryEncryptionKeys oldKeys = gatekeeper.keys;
        final DataVault$DVPasswordPolicy policy = metaInformation.getPolicy(oldKeys);
        // Validation runs before anything changes, so a password that violates the policy leaves
        // the vault as it was.
        policy.validatePassword(newPassword);

        setupMetaInformation();

        // re-encrypt the data vault
        gatekeeper.keys = gatekeeper.createKeys(newPassword, gatekeeper.preferredDerivation, false);
        final DataEntryEncryptionKeys newKeys = gatekeeper.keys;
        reEncryptDataVault(oldKeys, newKeys, preferredDerivation);

        // update the last unlock date
        metaInformation.setLastUnlockTime(newKeys, System.currentTimeMillis());
    }

    /**
     * Re-encrypts all entries and the meta information from the old keys to the new keys.
     *
     * @param oldKeys       keys the vault is currently encrypted with
     * @param newKeys       keys to encrypt the vault with
     * @param oldDerivation derivation the old keys were created with
     */
    public final void reEncryptDataVault(
            final DataEntryEncryptionKeys oldKeys,
            final DataEntryEncryptionKeys newKeys,
            final EncryptionKeyDerivation oldDerivation) {
        // With a storage handler, all rewrites share one SQLite transaction. Ending it without
        // setTransactionSuccessful rolls everything back.
        if (null != lowLevelStorage) {
            ((PrivateLowLevelStorage) lowLevelStorage).dao.db.beginTransaction();
        }
        try {
            final EncryptionLayer encryptionLayer = metaInformation.encryptionLayer;

            // re-encrypt everything on disk
            final Iterator<DataEntry> rawEntries = encryptionLayer.lowLevelStorage.rawEntries(false, true);
            final Iterator<DataEntry> entries;
            // Closeable raw iterators get the closeable decrypting wrapper.
            if (rawEntries instanceof Closeable) {
                entries = new EncryptionLayer$CloseableDecryptingDataEntryIterator(encryptionLayer, rawEntries, oldKeys, null);
            } else {
                entries = new EncryptionLayer$DecryptingDataEntryIterator(encryptionLayer, rawEntries, oldKeys, null);
            }
            while (entries.hasNext()) {
                final DataEntry entry = entries.next();
                // remove the entry stored with the old keys
                encryptionLayer.saveAndEncryptEntry(oldKeys, entry.key, null, entry.type);

                // now store the entry again, this time using the new keys.
                encryptionLayer.saveAndEncryptEntry(newKeys, entry.key, entry.value, entry.type);
            }

            // re-encrypt the meta information
            metaInformation.reEncryptAll(oldKeys, newKeys, getRetryParameterPassword(), oldDerivation, preferredDerivation);
            // Stored unencrypted (type 1) so the derivation used for the current keys can be
            // identified before any key is known.
            metaInformation.lowLevelStorage.saveEntry("PreferredDerivationFingerprint", preferredDerivation.fingerprint(), 1);
            metaInformation.setLastPasswordResetTime(oldKeys, -1L);
            metaInformation.setLastPasswordResetTime(newKeys, System.currentTimeMillis());

            if (null != lowLevelStorage) {
                final SQLiteDatabase db = ((PrivateLowLevelStorage) lowLevelStorage).dao.db;
                db.setTransactionSuccessful();
                db.endTransaction();
            }
        } catch (final RuntimeException | Error ex) {
            if (null != lowLevelStorage) {
                ((PrivateLowLevelStorage) lowLevelStorage).dao.db.endTransaction();
            }

            // lock the vault on failure
            gatekeeper.keys = null;

            throw ex;
        }
    }

}
