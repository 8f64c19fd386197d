/*
 * One-shot effect that asks the view to show the remove-news dialog.
 */
package de.torvonia.ma.abp.news.ui.overview

sealed class NewsViewEffect {
    object ShowRemoveNewsDialog : NewsViewEffect()
}
