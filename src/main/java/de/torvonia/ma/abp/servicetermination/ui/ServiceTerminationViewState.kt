package de.torvonia.ma.abp.servicetermination.ui

import java.util.Date

/**
 * The termination screen's states: the date picker is active only while a termination is
 * possible; the primary button terminates then, and opens the contact form while a termination
 * is already in progress.
 */
sealed class ServiceTerminationViewState(
    val isDatePickerActive: Boolean = false,
    val isPrimaryButtonActive: Boolean = false,
    val primaryButtonText: Int = R.string.more_cancel_tariff
) {
    object Initialising : ServiceTerminationViewState()
    data class ServiceTerminationPossible(val terminationDates: List<Date>, val chosenDate: Date?) : ServiceTerminationViewState(true, true)
    data class ServiceTerminationAlreadyInProgress(val terminationDate: Date) : ServiceTerminationViewState(false, true, R.string.contact_form)
    data class CannotTerminateService(val terminationDate: Date) : ServiceTerminationViewState()
}
