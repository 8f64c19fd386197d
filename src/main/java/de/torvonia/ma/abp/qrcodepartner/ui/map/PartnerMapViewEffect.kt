package de.torvonia.ma.abp.qrcodepartner.ui.map

import com.google.android.gms.maps.model.LatLngBounds

sealed class PartnerMapViewEffect {
    object EnableMyLocation : PartnerMapViewEffect()
    /** [factor]: how far the bottom sheet is open, 0 (collapsed) to 1 (expanded). */
    data class AdjustMapPadding(val factor: Float) : PartnerMapViewEffect()
    data class ZoomToMapBounds(val mapBounds: LatLngBounds) : PartnerMapViewEffect()
    object RequestLocationPermission : PartnerMapViewEffect()
    object ShowPermissionSettingsDialog : PartnerMapViewEffect()
}
