/*
 * Answers free-text partner searches, flagging whether a filter was applied. findPartners
 * delegates to the inner PartnerSearch. Both branches read partners through
 * getAllPartnersObservable, which fetches them once through FetchAllPartnerUseCase and keeps them
 * in allPartners for later searches. A non-blank term is matched in parallel on the computation
 * scheduler, and the matches are gathered back into one list.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

open class SearchPartnersUseCase(private val fetchAllPartnerUseCase: FetchAllPartnerUseCase,
                                 private val schedulerProvider: SchedulerProvider) {

    /**
     * filtered is false only for a blank term; it is true whenever the term was applied, even if
     * every partner matched.
     */
    data class Result(val partners: List<QrCodePartner>, val filtered: Boolean)

    fun findPartners(searchTerm: String): Single<Result> = PartnerSearch().apply(searchTerm)

    /**
     * Maps a search term to the matching partners. A blank term yields all partners unfiltered,
     * otherwise every word of the term has to be found in name, street, city or zip code.
     */
    inner class PartnerSearch : Function<String, Single<Result>> {
        override fun apply(searchTerm: String): Single<Result> = when {
            searchTerm.isBlank() -> getAllPartnersObservable().toList().map { Result(it, false) }
            else -> {
                getAllPartnersObservable()
                        .toFlowable(BackpressureStrategy.BUFFER)
                        .parallel()
                        .runOn(schedulerProvider.computation())
                        .filter {
                            // The term is split on single spaces, and each piece must occur,
                            // ignoring case, in at least one of the four fields; for example "main
                            // 10115" matches a partner with street "Mainstraße" and zip "10115".
                            searchTerm.split(" ").all { term ->
                                listOf(it.name, it.strasse, it.ort, it.plz)
                                        .firstOrNull { value -> value.contains(term, true) }
                                        ?.isNotEmpty()
                                        ?: false
                            }
                        }
                        .sequential()
                        .toList()
                        .map { Result(it, true) }
            }
        }
    }

    /**
     * Set only in doAfterSuccess, so a failed fetch leaves it null and the next search fetches
     * again.
     */
    private var allPartners: List<QrCodePartner>? = null

    private fun getAllPartnersObservable(): Observable<QrCodePartner> = allPartners?.let {
        Observable.fromIterable(it)
    } ?: fetchAllPartnerUseCase
            .fetchAllPartner()
            .doAfterSuccess {
                allPartners = it
            }
            .flatMapObservable {
                Observable.fromIterable(it)
            }
}
