/*
 * Wraps the platform "AndroidKeyStore" keystore, loaded on first use, to check for and delete
 * entries by alias.
 */
package de.torvonia.ma.abp.encryption

import java.security.KeyStore

open class AndroidKeyStoreImpl : AndroidKeyStore {
    val keyStore: KeyStore by lazy {
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }
    }

    override fun deleteKey(alias: String): Boolean {
        // Returns false without touching the store when no entry has this alias.
        if (keyExists(alias)) {
            keyStore.deleteEntry(alias)
            return true
        }
        return false
    }

    override fun keyExists(alias: String): Boolean {
        return keyStore.aliases().asSequence().any { it == alias }
    }
}
