/*
 * Builds a Storage for a named file under the context's filesDir, either plain or, by default,
 * wrapped in EncryptedStorage with the shared key use case and cipher initializer.
 */
package de.torvonia.ma.abp.filestorage

import android.content.Context
import de.torvonia.ma.abp.encryption.AESInitializer
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase

open class StorageFactory(
    private val context: Context,
    private val findOrCreateKeyUseCase: FindOrCreateKeyUseCase,
    private val aesInitializer: AESInitializer
) {

    open fun createInternal(
        fileName: String,
        encrypted: Boolean = true,
        userAuthenticationRequired: Boolean = false
    ): Storage {
        // The authentication flag is only consumed by EncryptedStorage, so asking for it on plain
        // storage is rejected instead of silently ignored.
        if (userAuthenticationRequired && !encrypted) {
            throw IllegalArgumentException("`userAuthenticationRequired' can only be used for `secure' storage")
        }
        var storage: Storage = PlainStorage(context.filesDir, fileName)
        if (encrypted) {
            storage = EncryptedStorage(
                storage = storage,
                findOrCreateKeyUseCase = findOrCreateKeyUseCase,
                aesInitializer = aesInitializer,
                userAuthenticationRequired = userAuthenticationRequired,
            )
        }
        return storage
    }
}
