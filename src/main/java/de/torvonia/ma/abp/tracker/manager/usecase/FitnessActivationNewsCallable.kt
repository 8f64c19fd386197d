package de.torvonia.ma.abp.tracker.manager.usecase

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.R
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Called through Single.fromCallable, so it runs once per subscription.
 */
class FitnessActivationNewsCallable(
    private val useCase: CreateFitnessActivationNewsUseCase,
) : Callable<NewsItem>  {
    /**
     * Builds the news item that announces a connected fitness tracker from three string resources,
     * with the middle text set in bold, and stamps it with the current instant from the use case's
     * timeProvider.
     */
    override fun call(): NewsItem {
        val builder = SpannableStringBuilder()
        // The builder is still empty, so startIndex is 0 and the span covers exactly the appended
        // text.
        val startIndex = builder.length
        builder.append(useCase.resources.getString(R.string.mes_activation_fitness_tracker_text2))
        // With SPAN_INCLUSIVE_EXCLUSIVE, text inserted at the start of the span would be bold and
        // text appended at the end would not.
        builder.setSpan(StyleSpan(Typeface.BOLD), startIndex, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        // Each call gets a fresh random UUID as entryId, so repeated calls create separate items.
        // The three texts are separated by blank lines.
        return NewsItem(
            entryId = UUID.randomUUID().toString(),
            title = useCase.resources.getString(R.string.mes_activation_fitness_tracker_header),
            description = useCase.resources.getString(R.string.mes_activation_fitness_tracker_text1)+
                    "\n" +
                    "\n" +
                    builder +
                    "\n" +
                    "\n" +
                    useCase.resources.getString(R.string.mes_activation_fitness_tracker_text3),
            validFrom = useCase.timeProvider.getCurrentInstant(),
            type = NewsItem.NewsType.FITNESSACTIVATION
        )
    }
}
