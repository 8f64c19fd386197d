/*
 * Returns the stored bytes decoded as UTF-8, or null when the storage does not exist.
 */
package de.torvonia.ma.abp.odata.client.appcid

import de.torvonia.ma.abp.filestorage.Storage

import kotlin.text.Charsets

open class AppCidStorage(
    val storage: Storage
) {
    fun read(): String? =
        when {
            storage.exists() -> String(storage.read(), Charsets.UTF_8)
            else -> null
        }
}
