package com.sybase.persistence;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implementation of the ILegacyDataVault.
 *
 */
@SuppressWarnings("PMD.BeanMembersShouldSerialize")
public final class PrivateDataVaultLegacy implements ILegacyDataVault {

    /**
     * One instance is shared by every vault. Each use must hold its monitor, as
     * deriveEncryptionKey does.
     */
    public static final MessageDigest MESSAGE_DIGEST;
    /**
     * With a fixed IV, the same plaintext under the same key always gives the same ciphertext.
     * That is what lets encrypted key names work as lookup keys in the table.
     */
    public static final byte[] INIT_VECTOR = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * A key is accepted only if the stored check entry decrypts to exactly these bytes.
     */
    public static final byte[] PASSWORD_CHECK_VALUE;
    static {
        try {
            MESSAGE_DIGEST = MessageDigest.getInstance("SHA-256");
            PASSWORD_CHECK_VALUE = "{32106045-CE45-4c9f-A0D4-DB645755D697}".getBytes(Charset.forName("UTF-8"));
        } catch (final Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    
    public final EncryptionHelper encryptionHelper;
    public final byte[] encryptedPasswordCheckValue;
    public final String id;
    public final PrivateDataVaultLegacy$PrivateLegacyLowLevelStorage legacyLowLevelStorage;
    public final SecretKey retryKey;
    public SecretKey encryptionKey;

    public PrivateDataVaultLegacy(final String id, final PrivateDataVaultDao privateDataVaultDao) {
        this.legacyLowLevelStorage = new PrivateDataVaultLegacy$PrivateLegacyLowLevelStorage(id, privateDataVaultDao);
        this.id = id;
        // The retry key and helper are set only when a vault row exists. Otherwise they stay null,
        // and the config and check methods must not be called.
        if (legacyLowLevelStorage.dao.exists(legacyLowLevelStorage.id)) {
            // The retry key depends only on fixed strings and the id, so it can be derived again
            // without the user's password.
            retryKey = deriveEncryptionKey((id + "{DDB45DB3-2637-4dd1-9031-00113148FE44}").toCharArray(),
                    "{C33149A9-AF63-4ba9-838B-4D2AB4775BAA}".toCharArray());
            encryptionHelper = new EncryptionHelper("AES/CFB/NoPadding");
            // The check entry is stored under its encrypted name as a config row (is_config 1).
            final String checkVal = encryptionHelper.encryptWithExternalIv(retryKey, INIT_VECTOR, "CheckValue");
 
            encryptedPasswordCheckValue = legacyLowLevelStorage.dao.queryEntry(legacyLowLevelStorage.id, checkVal, 1);
            // This vault seems to be broken - delete it first
            if (this.encryptedPasswordCheckValue == null) {
                legacyLowLevelStorage.dao.deleteAll(legacyLowLevelStorage.id);
            }
        } else {
            this.retryKey = null;
            this.encryptionHelper = null;
            this.encryptedPasswordCheckValue = null;
        }

    }

    /**
     * Only position to limit is copied, because the encoder's backing array can be longer than the
     * encoded bytes.
     */
    public static byte[] charToByteArray(final char[] pwd) {
        final CharBuffer charBuffer = CharBuffer.wrap(pwd);
        final Charset utf8 = Charset.forName("UTF-8");
        final ByteBuffer byteBuffer = utf8.encode(charBuffer);
        return Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
    }

    /**
     * Delete a private data vault.
     */
    public final void delete() {
        legacyLowLevelStorage.dao.deleteAll(legacyLowLevelStorage.id);
    }

    /**
     * Derive the key used to encrypt/decrypt the vault's entries for a given password.
     *
     * @param password
     *            The password to use for encryption, or null if the id shall be used as password.
     * @param salt
     *            Salt for key generation, or null if the id shall be used as salt.
     * @return The derived encryption key.
     */
    public final SecretKey deriveEncryptionKey(final char[] password, final char[] salt) {

        final char[] nonNullPassword;
        if (password == null || password.length == 0) { // NOPMD
            // default password is !j2H^K)y3i&L5h@6# + id
            nonNullPassword = ("!j2H^K)y3i&L5h@6#" + id).toCharArray();
        } else {
            nonNullPassword = password;
        }

        final char[] nonNullSalt;
        if (salt == null || salt.length == 0) { //NOPMD
            // default salt is *9yG4n#(2nXY$-3o + id
            nonNullSalt = ("*9yG4n#(2nXY$-3o" + id).toCharArray();
        } else {
            nonNullSalt = salt;
        }

        // The digest is shared and holds state, so it is locked. reset clears anything left over
        // from an earlier call that threw before digest().
        synchronized (MESSAGE_DIGEST) {
            // hash password and salt
            MESSAGE_DIGEST.reset();
            MESSAGE_DIGEST.update(charToByteArray(nonNullPassword));
            MESSAGE_DIGEST.update(charToByteArray(nonNullSalt));
            return new SecretKeySpec(MESSAGE_DIGEST.digest(), "AES");
        }
    }

    /**
     * Read the counter value from the private data vault with the given name and type.
     *
     * @param keyName
     *            The key name of the counter value to read.
     * @param defVal
     *            The default value to return if the value is not found.
     * @param key
     *            Key for access the configuration.
     * @return The value or the default value if that value was not found in the vault. The value will be
     *         encrypted/decrypted to ensure that there can't be any tampering with it
     */
    public final long getConfigValue(final String keyName, final long defVal, final SecretKey key) {
        long result = defVal;
        
        // The fixed IV makes the encrypted name deterministic, so it matches the name written by
        // setConfigValue under the same key.
        final String configKeyName = encryptionHelper.encryptWithExternalIv(key, INIT_VECTOR, keyName);
        
        final byte[] configVal = legacyLowLevelStorage.dao.queryEntry(legacyLowLevelStorage.id, configKeyName, 1);
        if (configVal != null) {
            final byte[] decVal = encryptionHelper.decryptWithExternalIv(key, INIT_VECTOR, configVal);
            final String sVal = new String(decVal, Charset.forName("UTF-8"));
            result = Long.parseLong(sVal);
        }
        
        return result;
    }
    
    /**
     * Check with the given key whether the data vault is valid.
     *
     * @param key
     *            The encryption key to use for check
     * @return true if the data vault is decrypted with the given key.
     */
    public final boolean isKeyValid(final SecretKey key) {
        // Only DataVaultException counts as a wrong key. Any other failure still propagates.
        try {
            final byte[] checkVal =
                    encryptionHelper.decryptWithExternalIv(key, INIT_VECTOR, encryptedPasswordCheckValue);
            return Arrays.equals(checkVal, PASSWORD_CHECK_VALUE);
        } catch (final DataVaultException e) {
            // Can't be decrypted, key is invalid -> return false
            return false;
        }
    }

    /**
     * The vault counts as present whenever the DAO reports rows for this id. This check is made
     * fresh on each call, not taken from the state at construction.
     */
    @Override
    public final boolean isLegacyVaultPresent() {
        return legacyLowLevelStorage.dao.exists(legacyLowLevelStorage.id);
    }

    /**
     * Write a counter value to the private data vault with the given name. This
     * will overwrite the existing value, if any.
     *
     * @param keyName
     *            The key name of the counter value to write.
     * @param val
     *            The new value to store.
     * @param key
     *            Key for accessing the configuration.
     */
    public final void setConfigValue(final String keyName, final long val, final SecretKey key) {
        final String configKeyName = encryptionHelper.encryptWithExternalIv(key, INIT_VECTOR, keyName);
        
        final String sValue = Long.toString(val);
        final byte[] encVal =
                encryptionHelper.encryptWithExternalIv(key, INIT_VECTOR, sValue.getBytes(Charset.forName("UTF-8")));
        
        // Try to update first, if that fails (returns 0 rows updated), try
        // insert instead.
        if (0 == legacyLowLevelStorage.dao.updateEntry(legacyLowLevelStorage.id, configKeyName, encVal, 1)) {
            legacyLowLevelStorage.dao.insertEntry(legacyLowLevelStorage.id, configKeyName, encVal, 1);
        }
    }

    /**
     * Set the retry-count for the old data vault.
     *
     * @param retryCount The retry count to set.
     */
    public final void setRetryCount(final long retryCount) {
        // The retry count is encrypted with retryKey, not the user's key. It can therefore be
        // updated before any password has been checked.
        setConfigValue("RetryCount", retryCount, retryKey);
    }
}
