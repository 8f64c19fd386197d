/*
 * Unwraps a partner list response to its data list, for PartnerRepository.getAllPartner after
 * QrCodePartnerSubscriber has emitted.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

import io.reactivex.functions.Function

internal object QrCodePartnerMapper : Function<ListResponse<QrCodePartner>, List<QrCodePartner>> {
    override fun apply(response: ListResponse<QrCodePartner>): List<QrCodePartner> = response.data
}
