/*
 * Returns the key stored under an alias, or generates and stores a 256-bit AES key when the alias
 * is absent. The check for an existing key goes through the injected AndroidKeyStore, but reading
 * that key requires the injected store to be an AndroidKeyStoreImpl so its KeyStore can be
 * reached.
 */
package de.torvonia.ma.abp.encryption

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties

import java.security.Key

import javax.crypto.KeyGenerator

open class FindOrCreateKeyUseCase(
    private val androidKeyStore: AndroidKeyStore,
) {
    open fun findOrCreateKey(alias: String, userAuthenticationRequired: Boolean): Key {
        return when {
            // An existing key is returned as it is, so userAuthenticationRequired only takes
            // effect when a key is generated.
            keyExists(alias) -> {
                getKey(alias)
            }

            else -> {
                createBiometricKey(alias, userAuthenticationRequired)
            }
        }
    }

    private fun keyExists(alias: String): Boolean {
        return androidKeyStore.keyExists(alias)
    }

    private fun getKey(alias: String): Key {
        return (androidKeyStore as AndroidKeyStoreImpl).keyStore.getKey(alias, null)
            ?: throw IllegalArgumentException("No key with alias $alias")
    }

    @Suppress("SameParameterValue")
    private fun createBiometricKey(alias: String, userAuthenticationRequired: Boolean): Key {
        val keyGenerator: KeyGenerator =
            KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

        // The key may only encrypt and decrypt with CBC and PKCS7 padding; randomized encryption
        // is off, so callers may supply their own IV.
        val keyGenSpecBuilder: KeyGenParameterSpec.Builder = KeyGenParameterSpec.Builder(
            alias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
            .setUserAuthenticationRequired(userAuthenticationRequired)
            .setRandomizedEncryptionRequired(false)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)

        // On API 24 and higher, enrolling a new biometric invalidates the key; older versions skip
        // this setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            keyGenSpecBuilder.setInvalidatedByBiometricEnrollment(true)
        }

        // Generating the key stores it under the alias, so the next call finds it through
        // keyExists.
        keyGenerator.init(keyGenSpecBuilder.build())
        return keyGenerator.generateKey()
    }
}
