/*
 * Turns a loaded police into a SubmitDateValidationLogic, taking the activity and time provider
 * from the DateValidatorFunction and factory that created it.
 */
package de.torvonia.ma.abp.activities.ui.util

import de.torvonia.ma.abp.core.android.ui.webview.toDate
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

class ValidationLogicFunction(private val dateValidatorFunction: DateValidatorFunction,
                                         private val insurerCustomization: InsurerCustomization) : Function<Police, SubmitDateValidationLogic> {

    /**
     * Without a measure limit the cut-off is null, so the validator skips the yearly cut-off rule.
     */
    override fun apply(police: Police) =
            SubmitDateValidationLogic(dateValidatorFunction.activity,
                    police,
                    insurerCustomization.measureLimit?.let { it.limitOfThisYear.toDate() },
                    dateValidatorFunction.factory.datetimeProvider)
}
