package de.torvonia.ma.abp.dashboard

import android.content.res.Resources
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.newsstore.NewsItemRepository

/**
 * Only keeps its dependencies. It has no members, so it creates no news.
 */
class CreateWelcomeNewsUseCaseImpl(
    private val newsItemRepository: NewsItemRepository,
    private val customization: Customization,
    private val resources: Resources,
    private val timeProvider: TimeProvider) {

}
