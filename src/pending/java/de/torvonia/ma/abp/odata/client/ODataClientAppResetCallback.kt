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
        // Deferred: the stored app cid is cleared only when the Completable is subscribed; prefs
        // stay untouched.
        return Completable.fromAction {
            appCidStorage.clear()
        }
    }

}
