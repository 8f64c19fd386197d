/*
 * Second flatMap step of the fetch chain: it logs the raw count, keeps partners that have both
 * latitude and longitude, and logs the count that remains.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

class FilterAndLogPartners(val useCase: FetchAllPartnerUseCase) : Function<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>, Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>>> {

    override fun apply(partners: List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>): Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>> {
        Timber.tag("FetchAllPartnerUseCase").v("Unfiltered partners list size: ${partners.size}")

        // An empty input yields an empty list rather than an error, since toList emits once the
        // source completes.
        return Observable.fromIterable(partners)
                .filter(HasPartnerLocation)
                .toList()
                .doOnSuccess(LogFilteredPartnerCount)
    }

}
