/*
 * Builds at most one news item per call, with the id choosing which kind. Id 0 turns maintenance
 * info into a maintenance warning that expires when the maintenance ends. Id 1 picks a fitness tip
 * from the insurer customization based on the fitness history size. The useCase and input are cast
 * per branch, and any other id throws a NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.core.android.ui.webview.atStartOfDay
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.customization.model.insurer.FitnessTips
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase
import de.torvonia.ma.abp.maintenance.MaintenanceInfoHelper
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase

import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

import java.util.concurrent.Callable

class MaintenanceFitnessNewsCallable(
    val id: Int,
    val useCase: Any,
    val input: Any
) : Callable<NewsItem?> {
    override fun call(): NewsItem? {
        when (id) {
            // Maintenance news, valid until the end of the maintenance window
            0 -> {

                val cmnuc = useCase as CreateMaintenanceNewsUseCase
                val info = input as MaintenanceInfoHelper.MaintenanceInfo

                // The item id depends on whether the maintenance info came from the root
                // configuration, which keeps the two maintenance sources under separate ids.
                val id = (if (info.fromRootConfiguration) CreateMaintenanceNewsUseCase.NEWS_ITEM_ID_MAINTENANCE_ROOT_CONFIG else CreateMaintenanceNewsUseCase.NEWS_ITEM_ID_MAINTENANCE_KASSE)
                // The timestamp is cut back to the start of the current day. The end of validity
                // is parsed from info.maintenance.to as day.month.year hour:minute in Berlin local
                // time; text in any other shape makes parse throw a DateTimeParseException.
                val newsItem = NewsItem(
                    id,
                    cmnuc.infoHelper.getMaintenanceTitle(),
                    cmnuc.infoHelper.getMaintenanceMessage(),
                    timeStamp = atStartOfDay(getCurrentInstant(cmnuc.timeProvider)),
                    validUntil = LocalDateTime.parse(
                        info.maintenance.to,
                        DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
                    ).atZone(ZoneId.of("Europe/Berlin")).toInstant(),
                    type = NewsItem.NewsType.WARTUNG,
                    playDarkMode = true
                )
                return newsItem
            }

            // Fitness tip with the highest reached number not above the history size
            1 -> {

                val cftnuc = useCase as CreateFitnessTipNewsUseCase
                val fitnessHistory = input as List<*>

                val customization = cftnuc.customizing.loadInsurerCustomization()
                // Keeps the tip with the highest numberReached that does not exceed the history
                // size. Example: tips 3, 5 and 10 with 6 entries yield 5, because 10 is over the
                // limit. On equal numbers the earlier tip stays, since the comparison is strict.
                // The result is null if the customization, fitness or tips are missing, or if no
                // tip qualifies.
                val tip = customization?.fitness?.fitnessTips?.fold<FitnessTips, FitnessTips?>(null, { currentTip, nextTip ->
                    return@fold (if (nextTip.numberReached <= fitnessHistory.size && (currentTip == null || currentTip.numberReached < nextTip.numberReached)) nextTip else currentTip)
                })
                // A tip with an empty title or text gives null. Otherwise the id joins the type
                // name and the number, such as FITNESSTIP5.
                return if ((tip != null && isNotEmptyOrNull(tip.title) && isNotEmptyOrNull(
                        tip.text
                    ))
                ) NewsItem(
                    id = NewsItem.NewsType.FITNESSTIP.name + tip.numberReached,
                    title = tip.title,
                    teaser = tip.text,
                    linkSite = tip.url,
                    timeStamp = getCurrentInstant(cftnuc.timeProvider),
                    type = NewsItem.NewsType.FITNESSTIP,
                    playDarkMode = true
                ) else null
            }
            else -> {
            }
        }
        // This is reached only for ids other than 0 and 1.
        throw NullPointerException()
    }
}
