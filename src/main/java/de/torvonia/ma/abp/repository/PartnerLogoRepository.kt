/*
 * Loads the QR partner logos for one logo ID and hands out the plain list, with
 * PartnerLogoSubscriber making the request and PartnerLogoMapper unwrapping it.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.QrCodePartnerLogo
import io.reactivex.Single

/**
 * PartnerLogoSubscriber reads requestHelper directly, so it stays public.
 */
open class PartnerLogoRepository(val requestHelper: RequestHelper, val schedulerProvider: SchedulerProvider) {
    /**
     * Nothing is requested until subscription, and each subscriber sets off its own request.
     */
    fun getLogos(logoId: String): Single<List<QrCodePartnerLogo>> =
        Single.create(PartnerLogoSubscriber(this, logoId)).map(PartnerLogoMapper)
}
