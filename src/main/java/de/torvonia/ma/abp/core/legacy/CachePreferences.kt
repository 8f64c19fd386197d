/*
 * Reads a stored boolean cache flag from private preferences, returning the caller's default when
 * the key is absent.
 */
package de.torvonia.ma.abp.core.legacy

import android.content.Context
import android.content.SharedPreferences

open class CachePreferences(private val context: Context) {

    val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences("de.sys.aok.heldenbonus.app.prefs", Context.MODE_PRIVATE)
    }

    open fun getPersistanceState(default: Boolean?): Boolean? {
        return sharedPreferences.let { preferences ->
            return if (preferences.contains("use_cache_v2")) {
                preferences.getBoolean("use_cache_v2", default == true)
            } else default
        }
    }

    open fun getStoreDataInCache(): Boolean {
        // With a default of false, a missing key yields false, so only a stored true enables
        // caching.
        return getPersistanceState(false) == true
    }
}
