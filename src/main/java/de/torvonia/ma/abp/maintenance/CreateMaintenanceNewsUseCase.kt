package de.torvonia.ma.abp.maintenance

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.atStartOfDay
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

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

    /**
     * An active or planned maintenance is saved as news valid until its end; without one, the
     * maintenance news are hidden.
     */
    fun createOrHideMaintenanceNews(): Completable {
        val info = infoHelper.getMaintenanceInfo()
        return if (info != null) {
            Single.fromCallable { createMaintenanceNewsItem(info) }
                .flatMapCompletable { newsItemRepository.save(listOf(it)) }
        } else {
            newsItemRepository.hideMaintenanceNewsItems()
        }
    }

    // maintenance.to must match "dd.MM.yyyy HH:mm" and is read as Berlin local time, or parsing
    // throws. The news is valid from the start of the current day.
    private fun createMaintenanceNewsItem(info: MaintenanceInfoHelper.MaintenanceInfo) = NewsItem(
        if (info.fromRootConfiguration) NEWS_ITEM_ID_MAINTENANCE_ROOT_CONFIG else NEWS_ITEM_ID_MAINTENANCE_KASSE,
        infoHelper.getMaintenanceTitle(),
        infoHelper.getMaintenanceMessage(),
        validFrom = timeProvider.getCurrentInstant().atStartOfDay(),
        validUntil = LocalDateTime.parse(info.maintenance.to, DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm"))
            .atZone(ZoneId.of("Europe/Berlin")).toInstant(),
        type = NewsItem.NewsType.WARTUNG
    )
}
