/*
 * Builds the BehaviorSubject that seeds the choose-insurer view state, limited to fragment scope.
 * It reads the single ChooseInsurerUseCase from the scope and keeps the insurers whose validity
 * window contains the current time and whose hidden flag is not 1. It maps these to names,
 * preselects the stored insurer name if there is one, and starts with the list collapsed.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import de.torvonia.ma.abp.core.legacy.DateUtils
import io.reactivex.subjects.BehaviorSubject
import java.util.Date
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class ChooseInsurerViewModelKtCreateStateSubjectInsurersUseCaseMagnetFactory : InstanceFactory<Any>() {
    override fun getLimit(): String {
        return "fragment"
    }

    override fun create(scope: Scope): Any {
        val insurersUseCase = (scope as MagnetScope).getSingle(ChooseInsurerUseCase::class.java, "")

        val allInsurers = insurersUseCase.rootConfiguration.allInsurers

        // Only insurers that are valid today and not hidden
        val insurers = allInsurers.filter { insurer ->
            val now = Date(insurersUseCase.timeProvider.getCurrentTimeMS())
            val isTodayBetweenInsurersValidFromAndValidToDate = DateUtils.isTodayBetweenDates(
                now,
                insurer.validFrom,
                insurer.validTo
            )
            isTodayBetweenInsurersValidFromAndValidToDate && insurer.hidden != 1
        }

        val insurersNames = insurers.map { it.name }

        val savedInsurer = insurersUseCase.customization.insurerConfiguration?.name

        // createDefault means every new subscriber gets this initial state at once.
        return BehaviorSubject.createDefault(
            ChooseInsurerViewState(
                insurersNames,
                false,
                savedInsurer
            )
        )
    }
}
