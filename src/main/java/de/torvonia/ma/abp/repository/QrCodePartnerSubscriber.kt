/*
 * Connects the request helper's callback to an RxJava Single for QR code partners: when the Single
 * is subscribed, it queries the partner set filtered by minVersion and passes the parsed list
 * response to the emitter.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.net.URLEncoder

internal class QrCodePartnerSubscriber(private val repository: PartnerRepository, private val minVersion: String) : SingleOnSubscribe<ListResponse<QrCodePartner>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<QrCodePartner>>) {
        // With the default minVersion "0" the filter reads minVersion eq '0'. Quotes are doubled
        // first, so 1'2 gives minVersion eq '1''2', and then the whole filter is URL-encoded as
        // UTF-8.
        repository.requestHelper.getParsedEntries(
                QrCodePartner::class.java,
                0,
                Service.HELDENBONUS.path,
                Collection.QRCODEPARTNER.collectionId,
                null,
                null,
                "QRCodePartnerSet()",
                true,
                // single quotes inside an OData string literal are escaped by doubling them
                mutableMapOf(QueryOption.FILTER to URLEncoder.encode("minVersion eq '${minVersion.replace("'", "''")}'", "UTF-8")),
                false,
                emitter.toListRequestCallback()
        )
    }
}
