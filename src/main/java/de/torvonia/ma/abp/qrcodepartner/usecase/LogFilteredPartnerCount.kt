/*
 * Success side effect that logs, at verbose level under the FetchAllPartnerUseCase tag, how many
 * partners remain after location filtering.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import io.reactivex.functions.Consumer

import timber.log.Timber

object LogFilteredPartnerCount :Consumer<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>> {
    override fun accept(partners: List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>) {
        Timber.tag("FetchAllPartnerUseCase").v("Location filteres partners list size: ${partners.size}")
    }
}
