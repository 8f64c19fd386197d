package de.torvonia.ma.abp.activities;

import java.util.List;

import io.reactivex.Single;

/**
 * Use Case for getting a list of ActivitiesDto
 */
public interface GetActivitiesDtoListUseCase {
    /**
     * Interface constant that gives callers the shared default category values.
     */
    GetActivitiesDtoListUseCase$Companion Companion = GetActivitiesDtoListUseCase$Companion.$$INSTANCE;

    Single<List<ActivityDto>> getActivitiesByCategories();
}
