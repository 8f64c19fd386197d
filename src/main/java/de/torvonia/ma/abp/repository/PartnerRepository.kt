package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import io.reactivex.Single

/**
 * QrCodePartnerSubscriber reads requestHelper directly, so it stays public.
 */
open class PartnerRepository(val requestHelper: RequestHelper, val schedulerProvider: SchedulerProvider) {
    /** The partners from minVersion on ("0": all). */
    fun getAllPartner(minVersion: String = "0"): Single<List<QrCodePartner>> =
        Single.create(QrCodePartnerSubscriber(this, minVersion)).map(QrCodePartnerMapper)
}
