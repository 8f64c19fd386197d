/*
 * Wraps one shared Cipher to encrypt and decrypt with a key and IV chosen by the caller, and adds
 * lowercase hex encoding and SHA-256 hashing helpers. The String overloads turn UTF-8 text into
 * bytes and ciphertext into hex, then call the byte[] overloads, which re-init the cipher on every
 * call. The cipher methods are synchronized because init and doFinal change the shared cipher's
 * state. Cryptographic failures come back as DataVaultException.
 */
package com.sybase.persistence;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public final class EncryptionHelper 
{
	/**
	 * Public and shared. Any code that uses it directly must hold this object's monitor from init
	 * through doFinal, as EncryptionLayer does.
	 */
	public final Cipher cipher;
	
	public EncryptionHelper (String cipherTransformation) {
		try {
			cipher = Cipher.getInstance (cipherTransformation);
		} catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
			throw new DataVaultException ("The specified transformation could not have been used to initialize a proper cipher.", 4, e);
		}
	}

	/**
	 * Each byte becomes two hex digits, high nibble first. For example, byte 10 gives "0a" and
	 * byte -1 gives "ff". An empty array gives "".
	 */
	public static String byteArrayToHexString (final byte[] buf)
	{
        final char[] hexArray = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        
        int leng = buf.length;
        int v;
        StringBuilder sb = new StringBuilder (leng * 2);
        
        for (int j = 0; j < leng; ++j) {
        	// The mask is needed because Java bytes are signed. Without it, -1 >> 4 would be
        	// negative and index outside hexArray.
        	v = buf[j] & 0xFF;
        	sb.append (hexArray[v >> 4]);
        	sb.append (hexArray[v & 0xf]);
        }
        
        return sb.toString();		
	}
	
	/**
	 * The result is always 64 lowercase hex characters, because the SHA-256 digest is 32 bytes.
	 */
	public static String calculateSHA256 (final byte[] buf) throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("SHA-256");
		md.update (buf);
		return byteArrayToHexString (md.digest());
	}

	/**
	 * Reverses the String encrypt overload. An odd-length input throws
	 * StringIndexOutOfBoundsException on its last pair, and a non-hex character throws
	 * NumberFormatException.
	 */
	synchronized public String decryptWithExternalIv (final SecretKey key, final byte[] externalIv, final String value) {
		final int lenEncr = value.length();
		byte[] byteArray = new byte[lenEncr / 2];
		StringBuilder sb = new StringBuilder (2);
		
		sb.setLength (2);
		// parse the hex string two characters at a time
		for (int i = 0; i < lenEncr; i += 2) {
			sb.setCharAt (0, value.charAt (i));
			sb.setCharAt (1, value.charAt (i + 1));
			// parseInt gives 0 to 255, and the cast wraps the upper half, so "ff" becomes 255 and
			// then -1.
			byteArray[i / 2] = (byte)Integer.parseInt (sb.toString(), 16);
		}
		
		byte[] encValue = decryptWithExternalIv (key, externalIv, byteArray);
		return new String (encValue, Charset.forName ("UTF-8"));
	}

	/**
	 * The cipher is re-initialized with the given IV each time, so equal key, IV and plaintext
	 * give equal ciphertext. Callers rely on this to find stored entries by their encrypted key.
	 */
	synchronized public byte[] encryptWithExternalIv (final SecretKey key, final byte[] externalIv, final byte[] value) {
		try {
			AlgorithmParameterSpec iv = new IvParameterSpec (externalIv);
			cipher.init (Cipher.ENCRYPT_MODE, key, iv);
			return cipher.doFinal (value);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException
				| BadPaddingException | IllegalBlockSizeException e) {
			throw new DataVaultException (e.getMessage(), 7, e);
		}
	}
	
	synchronized public String encryptWithExternalIv (final SecretKey key, final byte[] externalIv, final String value)
	{
		byte[] ret = encryptWithExternalIv (key, externalIv, value.getBytes (Charset.forName ("UTF-8")));
		return byteArrayToHexString (ret);
	}
	
	synchronized public byte[] decryptWithExternalIv (final SecretKey key, final byte[] externalIv, final byte[] value) {
		try {
			AlgorithmParameterSpec iv = new IvParameterSpec (externalIv);
			cipher.init (Cipher.DECRYPT_MODE, key, iv);
			return cipher.doFinal (value);
		} catch (InvalidKeyException | InvalidAlgorithmParameterException
				| BadPaddingException | IllegalBlockSizeException e) {
			throw new DataVaultException (e.getMessage(), 7, e);
		}
	}
}
