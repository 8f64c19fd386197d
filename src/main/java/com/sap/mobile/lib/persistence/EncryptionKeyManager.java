package com.sap.mobile.lib.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * API Class to set the Encyption Key by the Application for SQL Cipher Database
 * 
 */
@Deprecated
public class EncryptionKeyManager {
	
    /**
     * This is a process-wide key, null until generated or set. It is not persisted here and must
     * be supplied again in each process.
     */
    public static String encryptionKey;

    /**
     * This method verifies given Database can be opened or not with the
     * currently set key. Method will return true if the database could be
     * opened; the currently set Encryption Key is then replaced by the given
     * key.
     * 
     * @param aDatabasePath
     * @param aKey
     *            key
     */
    public static boolean checkDataBase(String aDatabasePath, String aKey) throws PersistenceException {
        // The database is opened with the key currently held, not with aKey. aKey becomes the
        // current key only after that open succeeds, and a missing file is created.
        SQLiteDatabase lDatabase = null;
        if (encryptionKey == null) {
            throw new PersistenceException("key is null");
        }
        lDatabase = SQLiteDatabase.openDatabase(aDatabasePath, encryptionKey, null,
                SQLiteDatabase.CREATE_IF_NECESSARY);
        if (lDatabase != null) {
            lDatabase.close();
            encryptionKey = aKey;
        }
        return lDatabase != null;
    }

    public static String generateKey(String aDeviceID) {

        // A new random salt is drawn per call and not returned. The same device id therefore
        // yields a different key each time, and the key cannot be re-derived.
        byte[] salt = new byte[8];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        try {
            // Initialize PBE with iteration count and key length
            KeySpec keySpec = new PBEKeySpec(aDeviceID.toCharArray(), salt, 1024, 1000);
            // The key length is in bits: 1000 bits is 125 bytes, or 168 Base64 characters. DEFAULT
            // wraps lines and appends a newline, which callers strip with trim().
            SecretKeyFactory secretKeyFactory = SecretKeyFactory
                    .getInstance("PBKDF2WithHmacSHA1");

            SecretKey tmp = secretKeyFactory.generateSecret(keySpec);
            SecretKey secret = new SecretKeySpec(tmp.getEncoded(), "AES");

            return Base64.encodeToString(secret.getEncoded(), Base64.DEFAULT);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        }

        // Failures are only printed, and callers get this string rather than an exception.
        return "";
    }

    /**
     * This method gets the EncryptionKey used to open the Database. This
     * EncryptionKey is for the Sole usage of the Application. Application can
     * perform all the operation on Database using this EncryptionKey.
     * 
     * @return the encryption key
     */
    public static String getEncryptionKey(Context aContext) throws PersistenceException {

        SharedPreferences expFileds = aContext.getSharedPreferences("SQLCipher",
                Context.MODE_PRIVATE);
        // The preference flag, not the database file, decides whether a key must still be
        // generated.
        boolean lAlreadyCreated = expFileds.getBoolean("KeyAlreadyGenerated", false);
        String lRetKey;
        SQLiteDatabase lDatabase = null;
        if (lAlreadyCreated) {
            if (encryptionKey == null)
                throw new PersistenceException(
                        "Encryption key is null, set the Encryption Key "
                                + "with the  API EncryptionkeyManager.setEncryptionKey ");
            lRetKey = encryptionKey.trim();
        } else {
            String lKey = generateKey("RESTSDKCACHE");
            encryptionKey = lKey.trim();
            lRetKey = encryptionKey;
            new PersistenceManagerImpl(aContext, null);
            try {
                String dbPath = aContext.getDatabasePath(SQLQueries.DATABASE_NAME)
                        .getPath();
                File lDatabaseFilePath = new File(dbPath);
                // If the directory cannot be created, the call aborts before the flag is set, so
                // the next call generates again.
                if (false == lDatabaseFilePath.getParentFile().exists()
                        && false == lDatabaseFilePath.getParentFile().mkdirs()) {
                    throw new PersistenceException("Unable to created directories.");
                }
                // Opening with the new key creates the database under that key. The flag is
                // recorded only after this succeeds.
                lDatabase = SQLiteDatabase.openOrCreateDatabase(dbPath, encryptionKey,
                        null);
            } catch (Exception e) {
                throw new PersistenceException(e.getMessage());
            }
            setPref("KeyAlreadyGenerated", true, aContext);

            lDatabase.close();
        }
        return lRetKey;

    }

    public static String resetEncryptionKey(Context aContext)
            throws PersistenceException {

        // The database is deleted first because it belongs to the old key. Clearing the flag makes
        // getEncryptionKey generate a fresh key and database.
        aContext.deleteDatabase(SQLQueries.DATABASE_NAME);

        setPref("KeyAlreadyGenerated", false, aContext);
        return getEncryptionKey(aContext);

    }

    /**
     * This method sets the EncryptionKey used to open the Database. This
     * EncryptionKey is for the Sole usage of the Application. Application can
     * perform all the operation on Database using this EncryptionKey.
     */
    public static void setEncryptionKey(String aKey, Context aContext)
            throws PersistenceException {

        SharedPreferences expFileds = aContext.getSharedPreferences("SQLCipher",
                Context.MODE_PRIVATE);
        boolean lAlreadyCreated = expFileds.getBoolean("KeyAlreadyGenerated", false);

        // A key can only be set after one has been generated at least once.
        if (!lAlreadyCreated) {
            throw new PersistenceException(
                    "Key is not generated ,Do call getEncryptionKey API to Generate Key");
        }

        // Null clears the key, and later getEncryptionKey calls then throw.
        if (aKey != null) {
            encryptionKey = aKey.trim();
        }
        else
        {
        	encryptionKey = aKey;
        }
    }

    public static void setPref(String name, boolean aValue, Context aContext) {
        SharedPreferences expFileds = aContext.getSharedPreferences("SQLCipher",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = expFileds.edit();
        editor.putBoolean(name, aValue);
        // commit writes synchronously, so the flag is stored before the caller continues.
        editor.commit();
    }

}
