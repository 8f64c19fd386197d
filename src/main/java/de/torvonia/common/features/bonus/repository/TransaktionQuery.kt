/*
 * Sealed query type whose single variant selects by policeId, exposed on the parent.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class TransaktionQuery : Query {
    abstract val policeId: String
    data class FindByPoliceId(override val policeId: String) : TransaktionQuery()
}
