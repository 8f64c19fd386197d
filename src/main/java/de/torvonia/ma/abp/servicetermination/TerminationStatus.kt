/*
 * Describes the three outcomes of a termination check: selectable dates, an existing termination
 * date, or a blocking date.
 */
package de.torvonia.ma.abp.servicetermination

import java.util.Date

sealed class TerminationStatus {
    data class ServiceCanBeTerminated(val possibleDates: List<Date>) : TerminationStatus()
    data class ServiceAlreadyTerminated(val terminatedDate: Date) : TerminationStatus()
    data class ServiceCannotBeTerminated(val terminationDate: Date) : TerminationStatus()
}
