/*
 * On app reset, calls resetFitnessLastUpdate on the auto-poster preferences.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.AppReset

import io.reactivex.Completable

/**
 * Delete the Last-Run-Timestamp on app reset
 */
open class FitnessAutoPosterAppResetCallback(private val prefs: FitnessAutoPosterPreferences) : AppReset.Callback() {

    /**
     * Nothing is cleared until the Completable is subscribed, and each subscription clears again.
     */
    override fun onAppReset(): Completable = Completable.fromAction(prefs::resetFitnessLastUpdate)
}
