package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.QrCodePartnerLogo

import io.reactivex.functions.Function

/**
 * Returns a list of QR (logo) partners from the wrapping {@link ListResponse}.
 */
internal object PartnerLogoMapper : Function<ListResponse<QrCodePartnerLogo>, List<QrCodePartnerLogo>> {
    /**
     * Unwraps the list as is; an empty result gives an empty list, not an error.
     */
    override fun apply(response: ListResponse<QrCodePartnerLogo>): List<QrCodePartnerLogo> = response.data
}
