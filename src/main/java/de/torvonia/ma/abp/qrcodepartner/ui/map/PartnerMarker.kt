package de.torvonia.ma.abp.qrcodepartner.ui.map

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

/** A partner on the map; [selected] picks its pin. */
class PartnerMarker(val qrCodePartner: QrCodePartner, var selected: Boolean) : ClusterItem {
    override fun getPosition() =
        LatLng(checkNotNull(qrCodePartner.positionLat).toDouble(), checkNotNull(qrCodePartner.positionLon).toDouble())

    override fun getTitle(): String? = qrCodePartner.name

    override fun getSnippet(): String? = null
}
