/*
 * Tells createCryptoObject whether to prepare the crypto object for encryption or for decryption.
 */
package de.torvonia.ma.abp.biometric;

public enum BiometricMode {
    ENCRYPT,
    DECRYPT
}
