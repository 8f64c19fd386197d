/*
 * When called, builds a CheckNachweisCountUseCase from the Massnahme's haeufigkeit and the dated
 * subset of the given Nachweise, so the work can run deferred as a Callable.
 */
package de.torvonia.ma.abp.tracker.autoposter.posting

import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.tracker.autoposter.haeufigkeit

import java.util.concurrent.Callable

class FilterNachweisePerDayCallable(
    private val useCase: FilterFitnessNachweisePerDayUseCase,
    private val massnahme: Massnahme,
    private val nachweise: List<Nachweis>
) : Callable<CheckNachweisCountUseCase> {

    /**
     * If the input is empty or nothing has a date, the use case gets an empty list, not an error.
     */
    override fun call() =
        CheckNachweisCountUseCase(massnahme.haeufigkeit, nachweise
            .filter { it.datum != null } //skip Nachweise without a date
        )
}
