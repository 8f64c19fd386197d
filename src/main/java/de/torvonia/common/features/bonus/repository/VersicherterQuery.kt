/*
 * Sealed query type with one parameterless singleton variant, Find.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class VersicherterQuery : Query {
    object Find : VersicherterQuery()
}
