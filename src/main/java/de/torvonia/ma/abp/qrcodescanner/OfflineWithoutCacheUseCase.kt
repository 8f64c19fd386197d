package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.legacy.CachePreferences

/**
 * Holds the network and cache settings that NoCacheOfflineCheck reads.
 */
open class OfflineWithoutCacheUseCase(
    val networkManager: NetworkManager,
    val cachePreferences: CachePreferences,
)
