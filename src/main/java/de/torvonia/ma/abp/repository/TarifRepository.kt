/*
 * Reads the Tarif entries for one tarif id from the HELDENBONUS service as an RxJava Single of a
 * list. The callback-based RequestHelper.getParsedEntries is wrapped in Single.create, with the
 * cache lifetime taken per domain class from CachePreferences. Callers may override the two
 * cache-related flags.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import io.reactivex.Single

/**
 * Repository for Tarif related http requests
 */
open class TarifRepository(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val schedulerProvider: SchedulerProvider
) {

    /**
     * Requests the {@see Tarif} objects for the given tarif id
     *
     * @return a Single emitting a List of {@see Tarif}
     */
    open fun getTarif(
        tarifId: String,
        avoidRetryFromCache: Boolean = false,
        clearCache: Boolean = false
    ): Single<List<Tarif>> {
        // No navigation is expanded, so the tarif entry itself is requested. avoidRetryFromCache
        // and clearCache are forwarded unchanged and both default to false. The full list,
        // possibly empty, is emitted after moving to the io scheduler, and each subscription
        // issues a new request.
        return Single.create<ListResponse<Tarif>> { emitter ->
            requestHelper.getParsedEntries(
                domainClass = Tarif::class.java,
                cacheLifetime = cachePreferences.cacheLifetimeFor(Tarif::class.java),
                service = Service.HELDENBONUS.path,
                collection = Collection.TARIF.collectionId,
                id = tarifId.toEntryFormat(),
                expanded = null,
                expandedCollection = Collection.TARIF.collectionId,
                avoidRetryFromCache = avoidRetryFromCache,
                queryParameter = null,
                clearCache = clearCache,
                callback = emitter.toListRequestCallback()
            )
        }.observeOn(schedulerProvider.io())
            .map { listResponse -> listResponse.data }
    }

}
