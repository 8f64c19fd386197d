/*
 * Sealed query type whose only variant, FindAll, is a parameterless singleton.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class BankverbindungQuery : Query {
    object FindAll : BankverbindungQuery()
}
