package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import io.reactivex.Completable

open class ODataClientAppResetCallback(
    val prefs: CachePreferences,
    val appCidStorage: AppCidStorage
): AppReset.Callback()
{

    override fun onAppReset(): Completable
    {
        // Deferred: the stored app cid and the "use_cache_v2" preference are cleared only when the
        // Completable is subscribed.
        return Completable.fromAction {
            if (appCidStorage.storage.exists()) appCidStorage.storage.remove()
            prefs.sharedPreferences.edit().remove("use_cache_v2").apply()
        }
    }

}
