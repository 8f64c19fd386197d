/*
 * Inputs the termination screen dispatches: a primary button press, a picked termination date, or
 * a request to compute the status.
 */
package de.torvonia.ma.abp.servicetermination.ui

import java.util.Date

sealed class ServiceTerminationViewAction {
    object PrimaryButtonClicked : ServiceTerminationViewAction()

    data class TerminationDateChosen(val selectedDate: Date) : ServiceTerminationViewAction()

    object CalculateTerminationStatus : ServiceTerminationViewAction()
}
