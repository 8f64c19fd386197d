/*
 * Orders partners by straight-line distance from a known location, nearest first, using the use
 * case's distance helper. Elements are cast to QrCodePartner, and the location must be
 * Optional.Some, or the casts throw.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import android.location.Location
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

class DistanceComparator<T>(private val useCase: ProvideFilteredPartnersUseCase, private val lastLocationOptional: Optional<Location>) :
    Comparator<T> {

    override fun compare(o1: T, o2: T): Int {

        val x = useCase.calculateDistanceInMeters(
            o1 as QrCodePartner,
            (lastLocationOptional as Optional.Some).element
        )

        val y = useCase.calculateDistanceInMeters(
            o2 as QrCodePartner,
            lastLocationOptional.element
        )
        return compareValues(x, y)
    }
}
