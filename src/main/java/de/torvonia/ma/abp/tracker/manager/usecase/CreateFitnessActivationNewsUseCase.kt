package de.torvonia.ma.abp.tracker.manager.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.core.RandomIdGenerator
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.newsstore.NewsItemRepository

/**
 * Dependencies for FitnessActivationNewsCallable, which reads resources and timeProvider directly.
 */
class CreateFitnessActivationNewsUseCase(
    private val newsItemRepository: NewsItemRepository,
    val resources: Resources,
    val timeProvider: TimeProvider,
    private val randomIdGenerator: RandomIdGenerator,
)
