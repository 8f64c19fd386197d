package de.torvonia.ma.abp.tracker.garlerex.googlefit

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import javax.inject.Inject

class GarlerexGoogleFitFitnessTracker @Inject constructor(
    private val googleFitConnection: Lazy<GoogleFitConnection>,
    private val schedulerProvider: SchedulerProvider,
) {

    companion object {
        /**
         * One shared instance, so its stack trace comes from class initialisation.
         */
        private val CONNECT_FAILED = Throwable("Connected error")
    }
}
