/*
 * Final mapping step for bounds; LatLngBounds.Builder.build throws IllegalStateException if no
 * point was included.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import com.google.android.gms.maps.model.LatLngBounds

import io.reactivex.functions.Function

object BuildBounds : Function<LatLngBounds.Builder, LatLngBounds> {
    override fun apply(boundsBuilder: LatLngBounds.Builder): LatLngBounds {
        return boundsBuilder.build()
    }

}
