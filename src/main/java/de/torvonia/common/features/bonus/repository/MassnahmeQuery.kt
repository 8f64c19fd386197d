/*
 * Sealed query type with two variants, the second also narrowing by massnahmeId.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class MassnahmeQuery : Query {
    /**
     * Declared on the parent so callers can read policeId from any variant without matching on it.
     */
    abstract val policeId: String
    data class FindByPoliceId(override val policeId: String) : MassnahmeQuery()
    data class FindByPoliceIdAndMassnahmeId(override val policeId: String, val massnahmeId: Int) : MassnahmeQuery()
}
