package de.torvonia.ma.abp.dashboard;

import io.reactivex.Single;

/**
 * The type under which DashboardUseCaseImpl is registered and requested.
 */
public interface DashboardUseCase {

    /**
     * @param preferCachedPolice false loads the police again instead of reusing the last one
     */
    Single<DashboardDto> getDashboardDto(boolean preferCachedPolice);

    Single<StatusAndPointsDto> getHeaderUpdateOnly();
}
