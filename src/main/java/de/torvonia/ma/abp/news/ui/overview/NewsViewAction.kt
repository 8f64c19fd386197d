/*
 * Lists the inputs that onAction handles: saving and restoring state, marking and removing an
 * item, and opening details.
 */
package de.torvonia.ma.abp.news.ui.overview

import android.os.Bundle

import de.torvonia.ma.abp.newsstore.NewsItem

sealed class NewsViewAction {
    object RemoveNews : NewsViewAction()
    data class SaveInstanceState(val outState: Bundle) : NewsViewAction()
    data class RestoreInstanceState(val oldState: NewsViewState) : NewsViewAction()
    data class MarkToDelete(val newsItem: NewsItem) : NewsViewAction()
    data class GoToNewsDetails(val newsItem: NewsItem) : NewsViewAction()
}
