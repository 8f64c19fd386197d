/*
 * Singleton predicate, usable as a function value, that returns a FitnessDTO's
 * isManuallyEnteredData flag.
 */
package de.torvonia.ma.abp.tracker.common.validation

import de.torvonia.ma.abp.tracker.common.model.FitnessDTO

object ManuallyEnteredStepsSelector : (FitnessDTO) -> Boolean {
    override fun invoke(dto: FitnessDTO): Boolean {
        return dto.isManuallyEnteredData
    }
}
