/*
 * Sealed query type whose single variant selects by tarifId, exposed on the parent.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class TarifQuery : Query {
    abstract val tarifId: String
    data class FindByTarifId(override val tarifId: String) : TarifQuery()
}
