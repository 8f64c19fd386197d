/*
 * Sits between callers and LowLevelTransactionalStorage, encrypting entry keys and values on save
 * and decrypting them on load. Keys are encrypted deterministically with one fixed IV, so a given
 * plain key always maps to the same stored key. Each saved value gets a fresh random 16-byte IV,
 * stored in front of the ciphertext. A hex SHA-256 is appended to the value before encryption and
 * checked on load. Code that uses the helper's shared cipher directly locks the helper first.
 */
package com.sybase.persistence;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptionLayer 
{
	/**
	 * Stored entry keys can only be found again with this exact IV.
	 */
	public final byte[] entryKeyIv;
	public final EncryptionHelper encryptionHelper;
	public final LowLevelTransactionalStorage lowLevelStorage;
	
	public EncryptionLayer (final String cipherTransformation, byte[] entryKeyIv, LowLevelTransactionalStorage lowLevel)
	{
		lowLevelStorage = lowLevel;
		encryptionHelper = new EncryptionHelper (cipherTransformation);
		
		// A generated IV lives only in this instance, so keys saved with it cannot be looked up by
		// a layer built with another IV.
		if (entryKeyIv == null) {
			entryKeyIv = new byte[16];
			SecureRandom rand = new SecureRandom();
			rand.nextBytes (entryKeyIv);
		}
		this.entryKeyIv = entryKeyIv;
	}
	
	/**
	 * Record layout is a 16-byte IV, then the ciphertext of the value followed by 64 hash
	 * characters. For a 10-byte value, the plaintext is 74 bytes.
	 */
	public byte[] decryptEntryValue (final DataEntryEncryptionKeys keys, final byte[] encryptedValue)
	{
		byte[] value;
		
		synchronized (encryptionHelper) {
			// A record of 16 bytes or fewer holds nothing after the IV.
			if (encryptedValue.length <= 16) {
				throw new DataVaultException ("Data record too short", 0);
			}
			// the record starts with its 16 byte IV
			byte[] iv = new byte[16];
			System.arraycopy (encryptedValue, 0, iv, 0, 16);
			
			try {
				encryptionHelper.cipher.init (Cipher.DECRYPT_MODE, keys.keyOfEntryValues, new IvParameterSpec (iv));
				byte[] cipherText = new byte[encryptedValue.length - 16];
				System.arraycopy (encryptedValue, 16, cipherText, 0, cipherText.length);
				byte[] plain = encryptionHelper.cipher.doFinal (cipherText);
				
				// the decrypted data ends with the hex SHA-256 of the value
				if (plain.length < 64) {
					throw new DataVaultException ("No hash code in data record", 0);
				}
				// With a 74-byte plaintext, value is bytes 0 to 9 and hash is bytes 10 to 73.
				byte[] hash = new byte[64];
				value = new byte[plain.length - 64];
				System.arraycopy (plain, 0, value, 0, value.length);
				System.arraycopy (plain, value.length, hash, 0, 64);
				// A mismatch here catches altered records, or a wrong key whose output happened to
				// pass the padding check.
				if (!new String (hash, Charset.forName ("UTF-8")).equals (EncryptionHelper.calculateSHA256 (value))) {
					throw new DataVaultException ("Corrupt data record", 0);
				}
			} catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException
					| BadPaddingException | IllegalBlockSizeException e) {
				throw new DataVaultException (e.getMessage(), 6, e);
			}
		}
		return value;
	}
	
	/**
	 * The key is encrypted exactly as saveAndEncryptEntry does it, so the lookup hits the same
	 * stored key. Returns null when storage has no entry.
	 */
	public byte[] loadAndDecryptEntry (final DataEntryEncryptionKeys keys, final String key, final int type)
	{
		final String entryKey = encryptionHelper.encryptWithExternalIv (keys.keyOfEntryKeys, entryKeyIv, key);
		byte[] encryptedValue = lowLevelStorage.loadEntry (entryKey, type);
		
		if (encryptedValue != null) {
			return decryptEntryValue (keys, encryptedValue);
		} else {
			return null;
		}
	}
	
	public void saveAndEncryptEntry (final DataEntryEncryptionKeys keys, final String key, final byte[] value, final int type)
	{
		final String encKey = encryptionHelper.encryptWithExternalIv (keys.keyOfEntryKeys, entryKeyIv, key);
		byte[] encryptedValue = null;
		
		// A null value skips encryption, and null is passed on to saveEntry.
		if (value != null) { // entry not null
			synchronized (encryptionHelper) {
				// a fresh random IV is stored in front of the ciphertext
				byte[] iv = new byte[16];
				new SecureRandom().nextBytes (iv);
				
				try {
					encryptionHelper.cipher.init (Cipher.ENCRYPT_MODE, keys.keyOfEntryValues, new IvParameterSpec (iv));
					// the value is followed by its hex SHA-256 before encryption
					byte[] hash = EncryptionHelper.calculateSHA256 (value).getBytes (Charset.forName ("UTF-8"));
					byte[] plain = new byte[value.length + hash.length];
					System.arraycopy (value, 0, plain, 0, value.length);
					System.arraycopy (hash, 0, plain, value.length, hash.length);
					byte[] cipherText = encryptionHelper.cipher.doFinal (plain);
					// The IV goes in front of the ciphertext, which is the layout that
					// decryptEntryValue reads.
					encryptedValue = new byte[cipherText.length + 16];
					System.arraycopy (iv, 0, encryptedValue, 0, 16);
					System.arraycopy (cipherText, 0, encryptedValue, 16, cipherText.length);
				} catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException
						| BadPaddingException | IllegalBlockSizeException e) {
					throw new DataVaultException (e.getMessage(), 7, e);
				}
			}
		}
		
		lowLevelStorage.saveEntry (encKey, encryptedValue, type);
	}
}
