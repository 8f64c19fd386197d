/*
 * Turns each list the repository emits into the view model's state. It reads the time once per
 * emission and keeps only the items visible at that instant.
 */
package de.torvonia.ma.abp.news.ui.overview

import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.newsstore.NewsItem

class NewsListHandler(
    private val viewModel: NewsViewModelImpl
) : (List<NewsItem>) -> Unit {

    override fun invoke(it: List<NewsItem>) {
        val now = viewModel.timeProvider.getCurrentInstant()

        val visibleItems = it.filter {
            it.isVisibleNow(now)
        }

        // Copying the current state keeps itemToDelete. requireNotNull throws if the subject holds
        // no value.
        viewModel.stateSubject.onNext(requireNotNull(viewModel.stateSubject.value).copy(newsItems = visibleItems))
    }
}
