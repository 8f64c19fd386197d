package com.sap.mobile.lib.sdmpersistence;

import com.sap.mobile.lib.supportability.ISDMLogger;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * This class encrypt or decrypt using given secret key and ciphertext
 * transformation.
 * 
 */
public class SDMEncryptDecrypt {

	public Cipher mCipher;
	public SecretKey mSecretKey;
	public ISDMLogger mLogger;
	public int mCipherStatus;
	public String mLogTag = SDMEncryptDecrypt.class.getSimpleName();
	/**
	 * ENCRYPT equals the default 0 of mCipherStatus, which matches the constructor initializing
	 * the cipher for encryption.
	 */
	public final int ENCRYPT = 0;
	public final int DECRYPT = 1;
	/**
	 * Constructor.
	 * 
	 * @param secreteKey
	 *          secret key used to intilaize cipher
	 * @param cipherTranformation
	 *          transformation needs to be applied for intilizing cipher
	 * @param logger
	 *          to log information
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchPaddingException
	 * @throws InvalidKeyException 
	 * @throws IllegalArgumentException
	 *           if logger or secret key is null
	 */
	public SDMEncryptDecrypt(SecretKey secreteKey, String cipherTranformation, ISDMLogger logger) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
		if (logger == null || secreteKey == null) {
			throw new IllegalArgumentException();
		}
		mLogger = logger;
		mSecretKey = secreteKey;
		mCipher = Cipher.getInstance(cipherTranformation);
		mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
	}

	public OutputStream encryptStream(OutputStream outputStream) throws InvalidKeyException {
		if (outputStream == null) {
			mLogger.e(mLogTag, "Input stream is null");
			throw new IllegalArgumentException();
		}
		initCipher(ENCRYPT);
		// Every returned stream uses the same mCipher, so a later switch of mode re-initializes
		// the cipher behind streams already handed out.
		return new CipherOutputStream(outputStream, mCipher);
	}

	public InputStream decryptStream(InputStream inputStream) throws InvalidKeyException {
		if (inputStream == null) {
			mLogger.e(mLogTag, "Input stream is null");
			throw new IllegalArgumentException();
		}
		initCipher(DECRYPT);
		return new CipherInputStream(inputStream, mCipher);
	}
	public void initCipher(int cipherMode) throws InvalidKeyException {
			// The cipher is not re-initialized when the mode is unchanged. Values other than
			// ENCRYPT and DECRYPT are ignored.
			if (cipherMode == mCipherStatus) {
				return;
			} else if (cipherMode == ENCRYPT) {
				mCipher.init(Cipher.ENCRYPT_MODE, mSecretKey);
				mLogger.i(mLogTag, "Cipher initialized successfully");
				mCipherStatus = ENCRYPT;
			} else if (cipherMode == DECRYPT) {
				mCipher.init(Cipher.DECRYPT_MODE, mSecretKey);
				mLogger.i(mLogTag, "Cipher initialized successfully");
				mCipherStatus = DECRYPT;
			}
	}
}
