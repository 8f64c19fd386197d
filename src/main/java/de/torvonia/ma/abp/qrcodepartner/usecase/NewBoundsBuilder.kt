/*
 * Supplies a new empty LatLngBounds builder on each call, usable as the seed of a reduce.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import com.google.android.gms.maps.model.LatLngBounds

import java.util.concurrent.Callable

object NewBoundsBuilder : Callable<LatLngBounds.Builder> {
    override fun call(): LatLngBounds.Builder {
        return LatLngBounds.builder()
    }

}
