/*
 * Describes how often something is submitted. Each dated variant carries a validity start date
 * plus a count, a number of years or an ID, and FrequencyUnknown carries neither.
 */
package de.torvonia.ma.abp.activities

import java.util.Date

/**
 * massnahmenID is a plain constructor parameter that the base class does not store.
 */
sealed class FrequencyOfSubmitting(
    open val validDateFrom: Date? = null,
    massnahmenID: Int = 0
) {
    data class XTimesInMonth(
        override val validDateFrom: Date,
        val times: Int
    ) : FrequencyOfSubmitting(validDateFrom)

    data class XTimesInOneYear(
        override val validDateFrom: Date,
        val times: Int
    ) : FrequencyOfSubmitting(validDateFrom)

    data class OneTimeInXYears(
        override val validDateFrom: Date,
        val years: Int
    ) : FrequencyOfSubmitting(validDateFrom)

    data class OneTimeInOneYear(
        override val validDateFrom: Date,
        val massnahmenID: Int
    ) : FrequencyOfSubmitting(validDateFrom, massnahmenID)

    object FrequencyUnknown : FrequencyOfSubmitting()
}
