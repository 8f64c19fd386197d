package de.torvonia.ma.abp.maintenance

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository

class CreateMaintenanceNewsUseCase(
    private val infoHelper: MaintenanceInfoHelper,
    private val newsItemRepository: NewsItemRepository,
    private val timeProvider: TimeProvider
) {
    companion object {
        /**
         * Both ids use the WARTUNG type name as prefix, giving root and insurer maintenance news
         * separate, fixed ids.
         */
        val NEWS_ITEM_ID_MAINTENANCE_ROOT_CONFIG = "${NewsItem.NewsType.WARTUNG.name}_ROOT_CONFIG"
        val NEWS_ITEM_ID_MAINTENANCE_KASSE        = "${NewsItem.NewsType.WARTUNG.name}_KASSE"
    }

}
