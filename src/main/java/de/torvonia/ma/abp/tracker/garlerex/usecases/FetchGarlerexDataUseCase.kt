package de.torvonia.ma.abp.tracker.garlerex.usecases

import de.torvonia.ma.abp.tracker.garlerex.GarlerexCoreConnector
import de.torvonia.ma.abp.tracker.garlerex.UserInformationMapper
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GarlerexGoogleFitFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexRepository
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Business logic:
 * - Check for connected fitness and health trackers
 * - Sync Healthdata from smart phone (S Health or Google Fit)
 * - Fetch data from Garlerex
 */
internal open class FetchGarlerexDataUseCase(
    val garlerexRepository: GarlerexRepository,
    val garlerexCoreConnector: GarlerexCoreConnector,
    val shealthFitnessTracker: ShealthFitnessTracker,
    val googleFitFitnessTracker: GarlerexGoogleFitFitnessTracker
) {
    /** The epoch values (activities) of the connected trackers from [start] to [end]. */
    fun getTrainingSessionData(start: Long, end: Long): Observable<List<DynamicEpochValuesItem?>> =
        fetchData(start, end).map<List<DynamicEpochValuesItem?>> { it.first }.toObservable()

    /** The daily values of the connected trackers from [start] to [end] (fetched with the step type). */
    fun getDynamicDailyValues(start: Long, end: Long, valueType: Int): Observable<List<DailyDynamicValuesItem?>> =
        fetchData(start, end).map<List<DailyDynamicValuesItem?>> { it.second }.toObservable()

    private fun fetchData(start: Long, end: Long): Single<Pair<List<DynamicEpochValuesItem>, List<DailyDynamicValuesItem>>> =
        garlerexCoreConnector.getGarlerexConnector()
            .map(UserInformationMapper.INSTANCE)
            .flatMap(FetchDataFunction(this, start, start, end))
}
