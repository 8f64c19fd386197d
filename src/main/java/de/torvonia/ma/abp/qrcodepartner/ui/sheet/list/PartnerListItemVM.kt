/*
 * Wraps one partner as a list row and derives its display address, map position and distance from
 * the user's optional location.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.location.Location
import android.location.LocationManager
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.ui.util.LogoIDprovider

data class PartnerListItemVM(
    val partner: QrCodePartner,
    val userLocation: Location?
) : LogoIDprovider {

    val id: String = partner.partnerID

    /**
     * Formats strasse, plz and ort as "S, P O", computed on first access.
     */
    val address by lazy { String.format("%s, %s %s", partner.strasse, partner.plz, partner.ort) }

    val location by lazy {
        Location(LocationManager.GPS_PROVIDER).apply {
            // Throws IllegalStateException on first access of location or distanceMeters if the
            // partner has no latitude or longitude.
            latitude = checkNotNull(partner.positionLat).toDouble()
            longitude = checkNotNull(partner.positionLon).toDouble()
        }
    }

    val name: String = partner.name

    override val logoID: String? = partner.logoID

    // Only known once the user's location is available
    val distanceMeters by lazy {
        userLocation?.let {
            location.distanceTo(it)
        }
    }
}
