package de.torvonia.ma.abp.activities;

/**
 * Use Case for getting a list of ActivitiesDto
 */
public interface GetActivitiesDtoListUseCase {
    /**
     * Interface constant that gives callers the shared default category values.
     */
    GetActivitiesDtoListUseCase$Companion Companion = GetActivitiesDtoListUseCase$Companion.$$INSTANCE;
}
