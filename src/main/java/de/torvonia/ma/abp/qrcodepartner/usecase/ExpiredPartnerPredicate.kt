/*
 * Tells whether a partner's gueltigBis lies strictly before now, reading now from the merge use
 * case's time provider.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import java.util.Date

class ExpiredPartnerPredicate(private val mergePartnerUseCase: MergePartnerUseCase) :
    (QrCodePartner) -> Boolean {

    override fun invoke(partner: QrCodePartner): Boolean =
        partner.gueltigBis.before(Date(mergePartnerUseCase.timeProvider.getCurrentTimeMS()))
}
