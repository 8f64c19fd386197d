/*
 * Sealed query type with one data-class variant selecting by policeId, compared by value.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class MassnahmenKategorieQuery : Query {
    abstract val policeId: String
    data class FindByPoliceId(override val policeId: String) : MassnahmenKategorieQuery()
}
