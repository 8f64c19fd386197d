package de.torvonia.ma.abp.tracker.autoposter.news

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.newsstore.NewsItemRepository

/**
 * Open and body-less; it only carries these three dependencies.
 */
open class CreateFitnessTipNewsUseCase(val customizing: Customization,
        val newsItemRepository: NewsItemRepository, val timeProvider: TimeProvider)
