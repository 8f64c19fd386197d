package de.torvonia.ma.abp.qrcodescanner

import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.legacy.CachePreferences
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Holds the network and cache settings that NoCacheOfflineCheck reads.
 */
open class OfflineWithoutCacheUseCase(
    val networkManager: NetworkManager,
    val cachePreferences: CachePreferences,
) {
    /** True while offline with caching switched off: a scan cannot be processed then. */
    fun isOfflineWithoutCache(): Single<Boolean> =
        Single.fromCallable { networkManager.determineCurrentState() }.map(NoCacheOfflineCheck(this))

    fun observable(): Observable<Boolean> = networkManager.observeConnectivity().map(NoCacheOfflineCheck(this))
}
