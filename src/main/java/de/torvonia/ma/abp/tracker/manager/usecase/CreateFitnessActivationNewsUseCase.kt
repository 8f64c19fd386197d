/*
 * Builds the fitness-activation news item once per subscription and saves it to the repository as
 * a one-element list. FitnessActivationNewsCallable reads resources and timeProvider from this use
 * case, so those fields are public.
 */
package de.torvonia.ma.abp.tracker.manager.usecase

import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import io.reactivex.Completable
import io.reactivex.Single

import android.content.res.Resources
import de.torvonia.ma.abp.core.RandomIdGenerator
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.newsstore.NewsItemRepository

class CreateFitnessActivationNewsUseCase(
    val newsItemRepository: NewsItemRepository,
    val resources: Resources,
    val timeProvider: TimeProvider,
    private val randomIdGenerator: RandomIdGenerator,
) {
    /** Stores the news that a fitness tracker is connected now (shown as read). */
    operator fun invoke(trackerId: FitnessTrackerId): Completable =
        Single.fromCallable(FitnessActivationNewsCallable(this)).flatMapCompletable { newsItemRepository.save(listOf(it)) }
}
