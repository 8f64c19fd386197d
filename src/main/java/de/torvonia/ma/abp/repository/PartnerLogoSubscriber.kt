/*
 * Connects the request helper's callback to an RxJava Single: when the Single is subscribed, it
 * queries the partner logo set filtered by logo ID and passes the parsed list response to the
 * emitter.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.QrCodePartnerLogo
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.net.URLEncoder

internal class PartnerLogoSubscriber(private val repository: PartnerLogoRepository, private val logoId: String) : SingleOnSubscribe<ListResponse<QrCodePartnerLogo>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<QrCodePartnerLogo>>) {
        // Single quotes are doubled first, so an ID a'b gives logoID eq 'a''b', and only then is
        // the whole filter URL-encoded as UTF-8; success or failure reaches the emitter through
        // toListRequestCallback.
        repository.requestHelper.getParsedEntries(
                QrCodePartnerLogo::class.java,
                0,
                Service.HELDENBONUS.path,
                Collection.QRCODEPARTNERLOGO.collectionId,
                null,
                null,
                "QRCodePartnerLogoSet()",
                true,
                // single quotes inside an OData string literal are escaped by doubling them
                hashMapOf(QueryOption.FILTER to URLEncoder.encode("logoID eq '${logoId.replace("'", "''")}'", "UTF-8")),
                false,
                emitter.toListRequestCallback()
        )
    }
}
