/*
 * Sealed query type with three variants: filter by a minVersion string, look up one partnerId, or
 * fetch all.
 */
package de.torvonia.common.features.bonus.repository

import query.Query

sealed class QrCodePartnerQuery : Query {
    data class FindAllByMinVersion(val minVersion: String) : QrCodePartnerQuery()

    data class FindById(val partnerId: String) : QrCodePartnerQuery()

    object FindAll : QrCodePartnerQuery()
}
