/*
 * Wraps a built Transaktion in a Single that posts it through the transaction repository and maps
 * the response with PostTransaktionMapper, for PostTransaktionUseCase to flatMap into.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.repository.TransaktionRepository.PostTransaktionMapper
import io.reactivex.Single
import io.reactivex.functions.Function
import unnamed.TransaktionFetchOnSubscribe

class PostTransaktionFunction<T : Any, R>(
    val useCase: PostTransaktionUseCase
) : Function<T, R> {

    /**
     * The input must be a Transaktion, and the repository's scheduler provider must be a
     * DefaultSchedulerProvider, or a cast throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(from: T): R {
        (from as Transaktion).let { transaktion ->
            val transaktionRepository = useCase.transaktionRepository
            // Posts the transaction on the io scheduler and maps the response
            val single: Single<Any> = Single.create(TransaktionFetchOnSubscribe(1, transaktionRepository, transaktion))
                .observeOn((transaktionRepository.schedulerProvider as DefaultSchedulerProvider).io())
                .map(PostTransaktionMapper(transaktionRepository))
            // The Single is only built here; the post happens when the caller's flatMap subscribes
            // to it.
            return single as R
        }
    }
}
