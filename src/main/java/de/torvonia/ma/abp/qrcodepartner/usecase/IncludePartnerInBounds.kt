/*
 * Accumulator for reducing partners into a bounds builder: it adds each partner's coordinates as a
 * point and returns the builder from include.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

import io.reactivex.functions.BiFunction

object IncludePartnerInBounds : BiFunction<LatLngBounds.Builder, QrCodePartner, LatLngBounds.Builder> {
    override fun apply(boundsBuilder: LatLngBounds.Builder, partner: QrCodePartner): LatLngBounds.Builder {
        // requireNotNull throws IllegalArgumentException for a partner without coordinates, so
        // partners should pass HasPartnerLocation first.
        val latLng = LatLng(requireNotNull(partner.positionLat).toDouble(), requireNotNull(partner.positionLon).toDouble())
        return boundsBuilder.include(latLng)
    }

}
