/*
 * Sealed query type whose single data-class variant selects by tarifId.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class PoliceQuery : Query {
    abstract val tarifId: String
    data class FindByTarifId(override val tarifId: String) : PoliceQuery()
}
