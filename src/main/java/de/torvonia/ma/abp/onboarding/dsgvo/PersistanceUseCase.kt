/*
 * Saves the user's local-storage choice as a boolean shared preference; declining also starts an
 * asynchronous cleanup of persisted OData state.
 */
package de.torvonia.ma.abp.onboarding.dsgvo

import de.torvonia.ma.abp.core.legacy.persistancestate.ODataPersistenceStateAdapter
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager

open class PersistanceUseCase(private val persistenceStateManager: PersistenceStateManager) {

    open fun shouldUseLocalStorage(useLocalStorage: Boolean) {
        if (useLocalStorage) {
            persistenceStateManager.cachePreferences.sharedPreferences.edit().putBoolean("use_cache_v2", true)
                .apply()
        } else {
            persistenceStateManager.cachePreferences.sharedPreferences.edit().putBoolean("use_cache_v2", false)
                .apply()
            // Cleanup runs only on opt-out, after the flag is set to false; apply() writes the
            // preference to disk asynchronously.
            ODataPersistenceStateAdapter.cleanupAsynchronously(persistenceStateManager.context)
        }
    }
}
