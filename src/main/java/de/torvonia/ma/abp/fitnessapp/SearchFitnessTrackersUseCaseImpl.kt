/*
 * Searches the production FitnessTrackerId entries by checking, ignoring case, whether each one's
 * localized name resource contains the query, and returns the matches as a list result. A blank
 * query returns every production tracker. The production list is built on the first search and
 * kept in a field, so later searches reuse it.
 */
package de.torvonia.ma.abp.fitnessapp

import android.content.res.Resources
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import io.reactivex.Observable
import io.reactivex.Single

class SearchFitnessTrackersUseCaseImpl(
    private val fetchFitnessTrackersUseCase: FetchFitnessTrackersUseCaseImpl,
    private val resources: Resources
) : SearchFitnessTrackersUseCase {

    private var allTrackers: List<FitnessTrackerId>? = null

    override fun searchFitnessTrackers(input: SearchFitnessTrackersUseCase.Input): Single<SearchFitnessTrackersUseCase.Result> {
        val (searchQuery) = input
        // One query value goes through switchMapSingle, and singleOrError turns the stream back
        // into a Single that holds exactly one Result.
        return Observable.just(searchQuery).switchMapSingle<SearchFitnessTrackersUseCase.Result> { searchTerm: String ->
            if (searchTerm.isBlank()) getAllFitnessTrackersObservable().toList()
                .map(SearchFitnessTrackersUseCase.Result::FitnessTrackerList) else getAllFitnessTrackersObservable().filter { fitnessTracker ->
                resources.getString(fitnessTracker.nameResId).contains(searchTerm, ignoreCase = true)
            }.toList().map(SearchFitnessTrackersUseCase.Result::FitnessTrackerList)
        }.singleOrError()
    }

    private fun getAllFitnessTrackersObservable(): Observable<FitnessTrackerId> {
        // The mutable property is copied to a local val so Kotlin can smart-cast it to non-null in
        // the else branch.
        val allTrackers = allTrackers
        return if (allTrackers == null) {
            // Production trackers only; the result is cached for later searches
            Single.just(FitnessTrackerId.values().toList().filter { it.isProd })
                .doAfterSuccess {
                    this.allTrackers = it
                }
                .flatMapObservable { result -> Observable.fromIterable(result) }
        } else {
            Observable.fromIterable(allTrackers)
        }
    }
}
