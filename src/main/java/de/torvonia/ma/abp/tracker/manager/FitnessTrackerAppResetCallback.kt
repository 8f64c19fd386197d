/*
 * On app reset, returns a Completable that, once subscribed, sets the tracker manager's fitness
 * status to inactive.
 */
package de.torvonia.ma.abp.tracker.manager

import de.torvonia.ma.abp.core.AppReset
import de.torvonia.ma.abp.tracker.common.model.FitnessStatus

import io.reactivex.Completable

class FitnessTrackerAppResetCallback(private val fitnessTrackerManager: FitnessTrackerManager) :
    AppReset.Callback() {
    override fun onAppReset(): Completable {
        // Runs when onAppReset is called, not on subscribe, and throws ClassCastException unless
        // the manager is a DefaultFitnessTrackerManager.
        val fitnessTrackerManager = fitnessTrackerManager as DefaultFitnessTrackerManager
        return Completable.fromAction {
            fitnessTrackerManager.setFitnessStatus(FitnessStatus.inactive())
        }
    }
}
