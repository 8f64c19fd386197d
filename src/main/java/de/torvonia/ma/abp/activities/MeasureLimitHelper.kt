/*
 * Reports whether today's measure limit applies to the policy of the insurer's tariff, preferring
 * a cached policy.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import de.torvonia.ma.abp.repository.PoliceRepository

class MeasureLimitHelper (
    private val policeRepository: PoliceRepository,
    private val customization: Customization,
    private val checkMeasureLimitUseCase: CheckMeasureLimitUseCase
) {
    /**
     * A null tarifId throws IllegalArgumentException at call time, before the Single is built.
     */
    fun showMeasureLimit() =
        policeRepository
            .getPolicePreferringCachedVersion(requireNotNull(customization.loadInsurerCustomization()?.tarifId))
            .map { police -> checkMeasureLimitUseCase.isTodayMeasureLimitAffected(police) }
}
