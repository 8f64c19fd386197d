/*
 * Filters the grouped activity list by the given selection, reusing the last non-empty list
 * fetched instead of requesting it again.
 */
package de.torvonia.ma.abp.activities

import io.reactivex.Single

class GetFilteredActivitiesDtoListUseCaseImpl (
    private val getActivitiesDtoListUseCase: GetActivitiesDtoListUseCase,
    private val filterGroupedActivitiesUseCase: FilterGroupedActivitiesDtoListUseCaseImpl) {

    private var lastActivitiesDto: List<ActivityDto>? = null

    /**
     * An empty cached list counts as absent and is fetched again. filter runs when flatMap's
     * lambda runs, and its result serves as the Callable.
     */
    fun getFilteredActivities(filterSelectionState: FilterActivitiesSelectionState): Single<List<ActivityDto>> =
        (lastActivitiesDto?.takeIf { it.isNotEmpty() }?.let { Single.just(it) }
            ?: getActivitiesDtoListUseCase.getActivitiesByCategories()
                .doOnSuccess { response -> lastActivitiesDto = response })
            .flatMap { activitiesDto ->
                Single.fromCallable(filterGroupedActivitiesUseCase.filter(
                    activitiesDto,
                    filterSelectionState
                ))
            }
}
