/*
 * Opens the disk LRU cache for partner logos in the given folder, with one value per entry and a
 * 50 MB size cap.
 */
package de.torvonia.ma.abp.qrcodepartner.utils

import com.jakewharton.disklrucache.DiskLruCache
import de.torvonia.ma.abp.environment.Environment
import java.io.File
import java.io.IOException

open class LogoDiskCacheOpener(private val cacheFolder: File,
                               private val environment: Environment) {

    companion object {
        private const val DISK_CACHE_MAX_SIZE_IN_MB = 50
    }

    @Throws(IOException::class)
    open fun open(): DiskLruCache {
        return DiskLruCache.open(
                cacheFolder,
                environment.buildConstants.versionCode,
                1,
                (DISK_CACHE_MAX_SIZE_IN_MB * 1024 * 1024).toLong()
        )
    }
}
