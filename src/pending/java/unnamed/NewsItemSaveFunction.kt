/*
 * Saves a single news item through the repository of one of five news use cases, chosen by
 * selector. The item is first wrapped by the imported listOf, and the call returns whatever save
 * returns.
 */
package unnamed

import de.torvonia.ma.abp.dashboard.CreateAndSaveNewYearNewsIfNecessary1
import de.torvonia.ma.abp.maintenance.CreateMaintenanceNewsUseCase
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase
import de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCase

import io.reactivex.functions.Function

/**
 * The type of captured must match the selector, or the cast throws ClassCastException; any
 * selector outside 0 to 4 throws NullPointerException.
 */
class NewsItemSaveFunction(val selector: Int, val captured: Any?) : Function<NewsItem, Any> {
    override fun apply(item: NewsItem) = when (selector) {
        // Only this selector reaches the repository through outer rather than directly.
        0 -> (captured as CreateAndSaveNewYearNewsIfNecessary1).outer.newsItemRepository.save(
            listOf(item)
        )
        1 -> (captured as CreateMaintenanceNewsUseCase).newsItemRepository.save(
            listOf(item)
        )
        2 -> (captured as CreateFitnessTipNewsUseCase).newsItemRepository.save(
            listOf(item)
        )
        3 -> (captured as CreateMonthLimitNewsUseCase).newsItemRepository.save(
            listOf(item)
        )
        4 -> (captured as CreateFitnessActivationNewsUseCase).newsItemRepository.save(
            listOf(item)
        )
        else -> throw NullPointerException()
    }
}
