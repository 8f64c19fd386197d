/*
 * Sealed query type with three variants, each carrying policeId; one adds a massnahmenId and a
 * date range, another adds a page number and size.
 */
package de.torvonia.common.features.bonus.repository

import query.Query
import java.util.Date

sealed class NachweisQuery : Query {
    abstract val policeId: String
    data class FindByPoliceId(override val policeId: String) : NachweisQuery()
    /**
     * Either bound of the date range may be null.
     */
    data class FindByPoliceIdAndMassnahmenIdAndExecutionDate(override val policeId: String, val massnahmenId: String, val dateFrom: Date?, val dateTo: Date?): NachweisQuery()
    data class FindByPoliceIdAndPage(override val policeId: String, val pageNumber: Int, val pageSize: Int) : NachweisQuery()
}
