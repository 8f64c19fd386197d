/*
 * One-shot view effects; its only effect asks the view to confirm removing the news.
 */
package de.torvonia.ma.abp.news.ui.details

sealed class NewsDetailsViewEffect {
    object ShowRemoveNewsDialog : NewsDetailsViewEffect()
}
