/*
 * Inputs the news details view model accepts: setting up or restoring state, requesting the delete
 * dialog, removing the item and opening its link.
 */
package de.torvonia.ma.abp.news.ui.details

import de.torvonia.ma.abp.newsstore.NewsItem

sealed class NewsDetailsViewAction {

    data class InitializeState(val newsItem: NewsItem) : NewsDetailsViewAction()
    data class RestoreInstanceState(val oldState: NewsDetailsViewState) : NewsDetailsViewAction()

    object ShowDeleteNewsDialog : NewsDetailsViewAction()
    object RemoveNews : NewsDetailsViewAction()

    object GoToNewsExternalLink : NewsDetailsViewAction()
}
