/*
 * Invalidates cached dashboard data: clearCache hands the CacheInvalidator the five entity classes
 * Police, StatusInfo, StatusLevel, Nachweis and Massnahme.
 */
package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.StatusLevel

/**
 * Both dependencies come in through the constructor as public vals; clearCache reads only
 * cacheInvalidator.
 */
open class UpdateDashboardDtoUseCaseImpl(
        val dashboardUseCase: DashboardUseCase,
        val cacheInvalidator: CacheInvalidator
) {
    // the dashboard's entities are loaded again on their next request
    fun clearCache() {
        cacheInvalidator.setCacheElementAsInvalid(Police::class.java, StatusInfo::class.java, StatusLevel::class.java,
            Nachweis::class.java, Massnahme::class.java)
    }
}
