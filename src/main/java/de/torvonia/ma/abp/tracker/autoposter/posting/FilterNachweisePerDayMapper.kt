/*
 * Turns a CheckNachweisCountUseCase into the validator's ValidatedDay stream, filtered against
 * that use case's per-month counts.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.tracker.common.model.ValidatedDay

import io.reactivex.Observable
import io.reactivex.functions.Function

class FilterNachweisePerDayMapper(private val validator: () -> Observable<ValidatedDay>) :
    Function<CheckNachweisCountUseCase, Observable<ValidatedDay>> {

    /**
     * validator() is called on each apply, so every use case gets its own fresh stream.
     */
    override fun apply(countUseCase: CheckNachweisCountUseCase) =
        validator().filter(FilterNachweisePerDayPredicate(countUseCase))
}
