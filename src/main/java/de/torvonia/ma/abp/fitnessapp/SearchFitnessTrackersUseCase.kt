package de.torvonia.ma.abp.fitnessapp

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

import io.reactivex.Single

interface SearchFitnessTrackersUseCase {

    data class Input(val searchQuery: String)

    sealed class Result {
        data class FitnessTrackerList(val trackers: List<FitnessTrackerId>) : Result()
    }

    fun searchFitnessTrackers(input: Input): Single<Result>
}
