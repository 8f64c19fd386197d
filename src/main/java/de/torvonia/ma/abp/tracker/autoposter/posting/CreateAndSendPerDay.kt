/*
 * Turns one validated day into one posted Nachweis. The per-day create-and-send use case prepares
 * the post in a callable and a flatMap sends it. The resulting Nachweis is then wrapped together
 * with the day's manuallyEntered flag.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import de.torvonia.ma.abp.tracker.common.model.ValidatedNachweis

import io.reactivex.Single
import io.reactivex.functions.Function

internal class CreateAndSendPerDay(private val impl: ValidateAndPostFitnessNachweisUseCaseImpl) :
    Function<ValidatedDay, Single<ValidatedNachweis>> {
    override fun apply(validatedDay: ValidatedDay): Single<ValidatedNachweis> {
        return with(impl.createAndSendFitnessNachweisUseCase) {
            // fromCallable defers building the request until subscription, so each day is prepared
            // only when concatMapSingle reaches it.
            Single.fromCallable(CreateAndSendNachweisFor(this, validatedDay))
                .flatMap(CreateAndSendNachweisForFlatMap(this, validatedDay))
        }.map { nachweis: Nachweis ->
            ValidatedNachweis(
                nachweis,
                validatedDay.manuallyEntered
            )
        }
    }
}
