/*
 * Flattens a search state into its partners one at a time. Any state other than SearchResult makes
 * the cast throw ClassCastException, which RxJava delivers to the stream as an error.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState

import io.reactivex.Observable
import io.reactivex.functions.Function

object SearchResultToPartners  : Function<PartnerSearchState, Observable<QrCodePartner>> {
    override fun apply(t: PartnerSearchState): Observable<QrCodePartner> {
        return Observable.fromIterable((t as PartnerSearchState.SearchResult).partners)
    }
}
