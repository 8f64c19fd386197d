/*
 * Orders partners by name with the supplied string comparator, after casting the elements to
 * QrCodePartner.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

class NameComparator<T>(private val comparator: Comparator<String>) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int = comparator.compare(
        (o1 as QrCodePartner).name,
        (o2 as QrCodePartner).name
    )

}
