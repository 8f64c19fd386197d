package de.torvonia.ma.abp.tracker.garlerex

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.validation.GarlerexValidator
import io.reactivex.Single

/**
 * The trackers connected through Garlerex, with the phone trackers (Samsung Health, Google Fit)
 * whose data is uploaded to it, its error handler and the validator of its values.
 */
internal class GarlerexFitnessTracker(
    val garlerexCoreConnector: GarlerexCoreConnector,
    val garlerexErrorHandler: GarlerexErrorHandler,
    val garlerexValidator: Lazy<GarlerexValidator>,
    val shealthFitnessTracker: ShealthFitnessTracker,
    val googleFitFitnessTracker: GarlerexGoogleFitFitnessTracker
) {
    /** The trackers of the given Garlerex ids; ids of no known tracker are left out. */
    fun verifyGarlerexIds(garlerexIds: List<Int>): Single<List<FitnessTrackerId>> =
        Single.fromCallable { garlerexIds.mapNotNull { FitnessTrackerId.fromGarlerexId(it) } }
}
