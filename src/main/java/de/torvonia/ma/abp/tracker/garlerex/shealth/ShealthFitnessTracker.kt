/*
 * Exposes the Samsung Health disconnect as a Completable built on ShealthConnection.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import io.reactivex.Completable

internal class ShealthFitnessTracker(val shealthConnection: ShealthConnection, val schedulerProvider: SchedulerProvider) {

    companion object {
        @JvmField
        val CONNECT_FAILED: Throwable = Throwable("Connected error")
    }

    /**
     * Disconnects the [ShealthConnection]
     */
    fun disconnect(): Completable {
        // Runs only on subscription and again on each one; an exception thrown by disconnect
        // becomes the Completable's error.
        return Completable.fromAction { shealthConnection.disconnect() }
    }
}
