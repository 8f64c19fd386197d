/*
 * Saves one welcome news item, using the customization's welcome text, when no item of type
 * WELCOME is stored. Unlike the status and year news, the existing-item check is by type, not by
 * entry id.
 */
package de.torvonia.ma.abp.dashboard

import android.content.res.Resources
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.webview.getCurrentInstant
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.newsstore.NewsItem
import de.torvonia.ma.abp.newsstore.NewsItemRepository
import de.torvonia.ma.abp.newsstore.R.string
import io.reactivex.Completable

class CreateWelcomeNewsUseCaseImpl(
    private val newsItemRepository: NewsItemRepository,
    private val customization: Customization,
    private val resources: Resources,
    private val timeProvider: TimeProvider) {

    // The welcome news is only saved while none exists yet
    fun createAndSaveWelcomeNewsIfNecessary(): Completable =
        if (newsItemRepository.all.none { it.type == NewsItem.NewsType.WELCOME }) {
            // This local shadows the field of the same name. A null customization leaves the
            // welcome text null.
            val customization = customization.loadInsurerCustomization()
            newsItemRepository.save(listOf(NewsItem(
                NewsItem.NewsType.WELCOME.name,
                resources.getString(string.mes_welcome_header),
                customization?.welcomeText,
                validFrom = timeProvider.getCurrentInstant(),
                type = NewsItem.NewsType.WELCOME,
                isNew = true)))
        } else {
            // Completes at once without writing anything, so callers can run this on every start.
            Completable.complete()
        }
}
