package de.torvonia.ma.abp.core

import io.reactivex.Completable
import io.reactivex.Observable

/**
 * Facility to execute code once the user requests a cache/storage reset.
 */
class ClearCacheRequested(private val callbacks: List<Callback>) {
    interface Callback {
        fun onClearCacheRequested(): Completable
    }

    /**
     * Callbacks run one after another in list order, and a failing one counts as completed.
     */
    fun executeClearCacheCallbacks(): Completable =
        Observable.fromIterable(callbacks)
            .concatMapCompletable { callback ->
                // Throwing an exception here would cancel all remaining callbacks
                callback.onClearCacheRequested().onErrorComplete()
            }
}
