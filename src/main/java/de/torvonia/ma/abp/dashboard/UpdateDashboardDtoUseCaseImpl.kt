package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.core.legacy.CacheInvalidator

/**
 * Declared open so it can be subclassed. Both dependencies are public properties.
 */
open class UpdateDashboardDtoUseCaseImpl(
        val dashboardUseCase: DashboardUseCase,
        val cacheInvalidator: CacheInvalidator
)
