/*
 * Combines the map bounds, the partner search state and the last location into a stream of search
 * states. It emits only after all three subjects hold a value, then again whenever any of them
 * changes. States other than search results pass through unchanged, while results are filtered and
 * ordered, and distance ordering calls back into calculateDistanceInMeters through
 * DistanceComparator.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables
import io.reactivex.subjects.BehaviorSubject

class ProvideFilteredPartnersUseCase(
    private val mapBoundsSubject: BehaviorSubject<LatLngBounds>,
    private val partnerSearchStateSubject: BehaviorSubject<PartnerSearchState>,
    private val latestLocationSubject: BehaviorSubject<Optional<Location>>
) {

    /**
     * The search result in the visible map region (all hits of a text search), nearest partner first
     * while the user's location is known, else by name; other search states pass through.
     */
    fun provideFilteredPartners(): Observable<PartnerSearchState> = Observables.combineLatest(
        mapBoundsSubject, partnerSearchStateSubject, latestLocationSubject
    ) { bounds, state, location ->
        if (state !is PartnerSearchState.SearchResult) state
        else PartnerSearchState.SearchResult(
            (if (state.filteredBySearch) state.partners
            else state.partners.filter { bounds.contains(LatLng(checkNotNull(it.positionLat).toDouble(), checkNotNull(it.positionLon).toDouble())) })
                .sortedWith(if (location is Optional.Some) DistanceComparator(this, location) else NameComparator(String.CASE_INSENSITIVE_ORDER)),
            state.filteredBySearch
        )
    }

    /**
     * Gives the straight-line distance in meters from the last location to the partner's
     * coordinates, as Location.distanceTo computes it. A partner without a latitude or longitude
     * makes checkNotNull throw IllegalStateException.
     */
    internal fun calculateDistanceInMeters(partner: QrCodePartner, lastLocation: Location): Float {
        val partnerLat = checkNotNull(partner.positionLat).toDouble()
        val partnerLng = checkNotNull(partner.positionLon).toDouble()
        val partnerLocation = Location("ABP").apply {
            latitude = partnerLat
            longitude = partnerLng
        }
        // Only the latitude and longitude of the built Location matter here; the provider name
        // does not affect distanceTo.
        return lastLocation.distanceTo(partnerLocation)
    }
}
