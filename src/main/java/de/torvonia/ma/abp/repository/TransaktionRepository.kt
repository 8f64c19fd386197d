/*
 * Fetches the Transaktion entries of a police entry from the HELDENBONUS service as an RxJava
 * Single of a list. It also offers a mapper for Transaktion POST responses that marks cached
 * Police data as stale. The fetch is delegated to a file-private SingleOnSubscribe, which calls
 * RequestHelper.getParsedEntries with the emitter as callback. The repository is passed in so it
 * can reach the request helper.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Function

/**
 * Repository for Transaktionen related http requests
 */
open class TransaktionRepository(val requestHelper: RequestHelper,
                                 val schedulerProvider: SchedulerProvider,
                                 val cacheInvalidator: CacheInvalidator) {

    /**
     * Requests the {@see Transaktion} objects for the given policeId
     *
     * @return a Single emitting a List of {@see Transaktion}
     */
    open fun getTransaktionen(
        policeId: String
    ): Single<List<Transaktion>> {
        // The response list is emitted whole on the io scheduler; an empty server result yields an
        // empty list, not an error.
        return Single.create(TransaktionFetchOnSubscribe(
            policeId = policeId,
            repository = this))
            .observeOn(schedulerProvider.io())
            .map { response -> response.data}
    }

    /**
     * Maps the first element of the {@see ListResponse} as returned by the server
     * for an Transaktion POST request.
     * Invalidates the Police cache entry for this type of data
     */
    class PostTransaktionMapper(private val repository: TransaktionRepository): Function<ListResponse<Transaktion>, Transaktion> {
        override fun apply(response: ListResponse<Transaktion>): Transaktion {
            // The invalidation runs before first(), so the cached Police/Transaktion element is
            // marked invalid even when the response is empty and first() then throws
            // NoSuchElementException.
            repository.cacheInvalidator.setCacheElementAsInvalid(Police::class.java, Transaktion::class.java)
            return response.data.first()
        }
    }
}

/**
 * This class is private to the file, so only getTransaktionen in this document creates it. It
 * expands the police entry through "transaktionen" with a zero cache lifetime, where the status
 * info and status level lookups take their lifetime from CachePreferences.
 */
private class TransaktionFetchOnSubscribe(
    val policeId: String,
    val repository: TransaktionRepository
): SingleOnSubscribe<ListResponse<Transaktion>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<Transaktion>>) {
        repository.requestHelper.getParsedEntries(
            domainClass = Transaktion::class.java,
            cacheLifetime = 0L,
            service = Service.HELDENBONUS.path,
            collection = Collection.POLICE.collectionId,
            id = policeId.toEntryFormat(),
            expanded = "transaktionen",
            expandedCollection = Collection.POLICE.collectionId,
            avoidRetryFromCache = false,
            queryParameter = null,
            clearCache = false,
            callback = emitter.toListRequestCallback()
        )
    }
}
