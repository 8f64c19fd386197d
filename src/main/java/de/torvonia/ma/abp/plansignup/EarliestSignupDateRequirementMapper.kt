/*
 * Turns a tariff list into whether the tariff can be joined now, plus its name, reading only the
 * first tariff; a missing earliest start counts as joinable.
 */
package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.odata.model.collection.Tarif
import io.reactivex.functions.Function
import kotlin.Pair

class EarliestSignupDateRequirementMapper : Function<List<Tarif>, Pair<Boolean, String>> {

    override fun apply(tarifList: List<Tarif>): Pair<Boolean, String> {
        val earliestJoiningPossible = tarifList.firstOrNull()?.fruehesterStart
        // An empty list or a missing name throws here, before the null check below, so neither
        // case yields true.
        val tarifName = tarifList.firstOrNull()?.tarifname
            ?: throw IllegalArgumentException("TarifName can not be null!")
        if (earliestJoiningPossible == null) {
            return true to tarifName
        }
        // False only when the earliest start falls on the same day as the inactive-tariff date.
        return (
                !DateUtils.isSameDay(
                    earliestJoiningPossible,
                    PlanSignUpUseCase.INACTIVE_TARIF_DATE_FROM_BACKEND
                )
                ) to tarifName
    }
}
