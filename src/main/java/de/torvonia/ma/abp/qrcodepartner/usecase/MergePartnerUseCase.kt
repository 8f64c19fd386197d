package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

/**
 * Carries the time source that ExpiredPartnerPredicate reads for "now".
 */
class MergePartnerUseCase(val timeProvider: TimeProvider) {
    /** Drops the partners whose validity has ended from the merged list. */
    fun deleteInvalidPartner(partners: MutableList<QrCodePartner>) {
        partners.removeAll(ExpiredPartnerPredicate(this))
    }
}
