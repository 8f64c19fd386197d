package de.torvonia.ma.abp.qrcodepartner.usecase

import android.location.Location
import com.google.android.gms.maps.model.LatLngBounds
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import io.reactivex.subjects.BehaviorSubject

class ProvideFilteredPartnersUseCase(
    private val mapBoundsSubject: BehaviorSubject<LatLngBounds>,
    private val partnerSearchStateSubject: BehaviorSubject<PartnerSearchState>,
    private val latestLocationSubject: BehaviorSubject<Optional<Location>>
) {

    /**
     * Returns the straight-line distance from lastLocation. It throws IllegalStateException when
     * the partner lacks positionLat or positionLon.
     */
    internal fun calculateDistanceInMeters(partner: QrCodePartner, lastLocation: Location): Float {
        val partnerLat = checkNotNull(partner.positionLat).toDouble()
        val partnerLng = checkNotNull(partner.positionLon).toDouble()
        // The provider string only labels the Location; distanceTo uses the coordinates alone.
        val partnerLocation = Location("ABP").apply {
            latitude = partnerLat
            longitude = partnerLng
        }
        return lastLocation.distanceTo(partnerLocation)
    }
}
