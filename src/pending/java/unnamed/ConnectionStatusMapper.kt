/*
 * Turns the result of a connection check into a Single. true yields ConnectionInfo.None. false
 * yields an error Single carrying the connect-failed error of either the S Health tracker or the
 * Google Fit tracker, chosen by the shealth flag.
 */
package unnamed

import de.torvonia.ma.abp.tracker.common.FitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker

import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Maps the connection state of a tracker to its connection info, or to the tracker's connect error.
 */
private class ConnectionStatusMapper private constructor(
    private val shealth: Boolean
) : Function<Boolean, Single<FitnessTracker.ConnectionInfo>> {
    override fun apply(isConnected: Boolean): Single<FitnessTracker.ConnectionInfo> {
        return if (isConnected) Single.just(FitnessTracker.ConnectionInfo.None)
        else if (shealth) Single.error(ShealthFitnessTracker.CONNECT_FAILED)
        else Single.error(GarlerexGoogleFitFitnessTracker.CONNECT_FAILED)
    }

    companion object {
        /**
         * The constructor is private, so these two companion instances are the only ones.
         */
        val GOOGLE_FIT = ConnectionStatusMapper(false)
        val SHEALTH = ConnectionStatusMapper(true)
    }
}
