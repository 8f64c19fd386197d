package de.torvonia.ma.abp.tracker.autoposter.news

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.FitnessTips
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository

/**
 * Open; it carries these three dependencies and builds the fitness tip news.
 */
open class CreateFitnessTipNewsUseCase(val customizing: Customization,
        val newsItemRepository: NewsItemRepository, val timeProvider: TimeProvider) {

    /**
     * The tip with the highest numberReached not above the number of proofs (earlier tip wins a
     * tie); null without such a tip, title or text. The id embeds numberReached.
     */
    fun createFitnessTipNews(fitnessHistory: List<*>): NewsItem? {
        val tip = customizing.loadInsurerCustomization()?.fitness?.fitnessTips?.fold<FitnessTips, FitnessTips?>(null) { currentTip, nextTip ->
            if (nextTip.numberReached <= fitnessHistory.size && (currentTip == null || currentTip.numberReached < nextTip.numberReached)) nextTip else currentTip
        }
        return if (tip != null && tip.title.isNotEmpty() && tip.text.isNotEmpty()) NewsItem(
            entryId = NewsItem.NewsType.FITNESSTIP.name + tip.numberReached,
            title = tip.title,
            description = tip.text,
            link = tip.url,
            validFrom = timeProvider.getCurrentInstant(),
            type = NewsItem.NewsType.FITNESSTIP
        ) else null
    }
}
