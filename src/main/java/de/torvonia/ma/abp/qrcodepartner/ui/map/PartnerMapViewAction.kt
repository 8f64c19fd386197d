package de.torvonia.ma.abp.qrcodepartner.ui.map

import com.google.android.gms.maps.model.LatLngBounds
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

sealed class PartnerMapViewAction {
    object CheckLocationPermission : PartnerMapViewAction()
    data class PartnerSelected(val qrPartner: QrCodePartner) : PartnerMapViewAction()
    data class CameraMoved(val bounds: LatLngBounds) : PartnerMapViewAction()
    object RequestMapFullscreenState : PartnerMapViewAction()
    object ShowFullMap : PartnerMapViewAction()
    object OpenPermissionSettings : PartnerMapViewAction()
}
