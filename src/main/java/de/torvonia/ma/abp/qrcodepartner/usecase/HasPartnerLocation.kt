/*
 * Predicate that keeps a partner only when both latitude and longitude are non-null; if either is
 * missing, the partner is dropped.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import io.reactivex.functions.Predicate

object HasPartnerLocation : Predicate<de.torvonia.ma.abp.odata.model.collection.QrCodePartner> {
    override fun test(partner: de.torvonia.ma.abp.odata.model.collection.QrCodePartner): Boolean {
        return (partner.positionLat != null
                && partner.positionLon != null
                )
    }
}
