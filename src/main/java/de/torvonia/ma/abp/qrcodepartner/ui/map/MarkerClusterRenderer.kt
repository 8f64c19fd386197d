package de.torvonia.ma.abp.qrcodepartner.ui.map

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import de.torvonia.ma.abp.qrcodepartner.ui.R

/** Pins partners (the selected one with the active pin) and tags each marker with its partner for clicks. */
class MarkerClusterRenderer(
    context: Context,
    private val bitmapFromVectorConverter: BitmapFromVectorConverter,
    map: GoogleMap,
    clusterManager: ClusterManager<PartnerMarker>
) : DefaultClusterRenderer<PartnerMarker>(context, map, clusterManager) {

    private fun pin(item: PartnerMarker) =
        bitmapFromVectorConverter.convert(if (item.selected) R.drawable.ca_active_pin else R.drawable.ca_default_pin)

    override fun onBeforeClusterItemRendered(item: PartnerMarker, markerOptions: MarkerOptions) {
        markerOptions.icon(pin(item))
    }

    override fun onClusterItemRendered(clusterItem: PartnerMarker, marker: Marker) {
        marker.tag = clusterItem.qrCodePartner
    }

    override fun onClusterItemUpdated(item: PartnerMarker, marker: Marker) {
        marker.setIcon(pin(item))
        marker.tag = item.qrCodePartner
    }
}
