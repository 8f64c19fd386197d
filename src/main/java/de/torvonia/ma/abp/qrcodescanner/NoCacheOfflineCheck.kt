/*
 * Maps a connectivity flag to true only when offline and storing data in the cache is switched
 * off.
 */
package de.torvonia.ma.abp.qrcodescanner

import io.reactivex.functions.Function

internal class NoCacheOfflineCheck(private val offlineWithoutCacheUseCase: OfflineWithoutCacheUseCase) : Function<Boolean, Boolean> {
    override fun apply(isOnline: Boolean) =
        !isOnline && !offlineWithoutCacheUseCase.cachePreferences.getStoreDataInCache()
}
