/*
 * Derives symmetric keys from a password and a salt using a configured PBE SecretKeyFactory,
 * iteration count and key length. It then relabels the derived bytes as a key of the target
 * algorithm. equals, hashCode and fingerprint all cover the same four settings, so two instances
 * with equal settings are equal and produce identical fingerprint bytes. Gatekeeper matches a
 * stored fingerprint against these to decide which derivation to use.
 */
package com.sybase.persistence;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class EncryptionKeyDerivation 
{
	public final SecretKeyFactory secretKeyFactory; 
	public final int iterationCount;
	public final int keyLength; // in bits
	public final String algorithm;
	
	public EncryptionKeyDerivation (final String pbeAlgorithm, final int iter, final int keyLen, final String algor)
	{
		try {
			secretKeyFactory = SecretKeyFactory.getInstance (pbeAlgorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new DataVaultException ("Failure initializing necessary cryptographic components", 0, e);
		}
		iterationCount = iter;
		keyLength = keyLen;
		algorithm = algor;
	}
	
	public SecretKey derive (char[] password, final byte[] salt)
	{
		SecretKey tmp;
		
		try {
			if (password == null || password.length == 0) {
				// without a password, the salt itself is used as the password
				password = new char[salt.length];
				for (int j = 0; j < salt.length; ++j) {
					password [j] = (char) salt[j];
				}
			}
			
			PBEKeySpec spec = new PBEKeySpec (password, salt, iterationCount, keyLength);
			tmp = secretKeyFactory.generateSecret (spec);
			// Clears the spec's own copy of the password. The caller's array is not wiped here.
			spec.clearPassword();
		} catch (InvalidKeySpecException e) {
			throw new DataVaultException ("Key could not be generated", 0, e);
		}
		// Rewraps the raw derived bytes under the target algorithm name, so a Cipher for that
		// algorithm accepts the key.
		return new SecretKeySpec (tmp.getEncoded(), algorithm);
	}
	
	@Override
	public boolean equals (Object obj) {
		if (this == obj) return true;
		if (obj == null || getClass() != obj.getClass()) return false;
		EncryptionKeyDerivation other = (EncryptionKeyDerivation) obj;
		// Factories are compared by algorithm name, not by identity.
		return iterationCount == other.iterationCount && 
			   keyLength == other.keyLength && 
			   secretKeyFactory.getAlgorithm().equals (other.secretKeyFactory.getAlgorithm()) && 
			   algorithm.equals (other.algorithm);
	}

	@Override
	public int hashCode()
	{
		// Combines the same fields as equals with the usual multiplier of 31, which keeps hashCode
		// consistent with equals.
		int r = secretKeyFactory.getAlgorithm().hashCode();
		r = 31 * r + iterationCount;
		r = 31 * r + keyLength;
		r = 31 * r + algorithm.hashCode();
		return r;
	}
	
	public byte[] fingerprint()
	{
		try {
			// MD5 is deprecated for cryptographic purposes but this is none here, so it's ok.
			MessageDigest fingerprint = MessageDigest.getInstance ("MD5");
			final Charset UTF8 = Charset.forName ("UTF-8");
			// The settings are hashed in a fixed order as UTF-8 text, giving a 16-byte result that
			// stays stable across runs.
			fingerprint.update (secretKeyFactory.getAlgorithm().getBytes (UTF8));
			fingerprint.update (Integer.toString (iterationCount).getBytes (UTF8));
			fingerprint.update (Integer.toString (keyLength).getBytes (UTF8));
			fingerprint.update (algorithm.getBytes (UTF8));
			return fingerprint.digest();
		} catch (NoSuchAlgorithmException e) {
			throw new DataVaultException ("Failure initializing necessary cryptographic components", 0, e);
		}
	}
}
