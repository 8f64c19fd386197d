/*
 * Builds a new Police for the use case's tariff, with the start date from the millisecond value
 * selectedDate and the given bank id.
 */
package de.torvonia.ma.abp.plansignup

import de.torvonia.ma.abp.odata.model.collection.Police
import java.util.Date
import java.util.concurrent.Callable

class NewPoliceCallable(
    private val useCase: PlanSignUpUseCase,
    private val selectedDate: Long,
    private val bankId: String?
) : Callable<Police> {
    override fun call(): Police = Police().apply {
        tarifID = useCase.getTarifId()
        einschreibeBeginn = Date(selectedDate)
        this.bankID = bankId
    }
}
