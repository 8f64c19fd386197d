/*
 * Fetches the status info attached to one police entry from the HELDENBONUS service and exposes it
 * as an RxJava Single. The callback-based RequestHelper.getParsedEntries is wrapped in
 * Single.create, with the emitter adapted into the request callback. The police entry is addressed
 * by its id and expanded through "statusInfo", using a cache lifetime looked up per domain class
 * in CachePreferences. The list response is then reduced to a single element on the io scheduler.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import io.reactivex.Single

open class StatusInfoRepositoryImpl(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val schedulerProvider: SchedulerProvider
) {

    open fun getStatusInfoMetadata(policeId: String): Single<StatusInfo> {
        // Nothing is requested until subscription, and every subscriber starts its own request;
        // observeOn moves only the mapping and downstream work. If the response has no data,
        // first() throws NoSuchElementException and map turns it into an error signal.
        return Single.create<ListResponse<StatusInfo>> { emitter ->
            requestHelper.getParsedEntries(
                domainClass = StatusInfo::class.java,
                cacheLifetime = cachePreferences.cacheLifetimeFor(StatusInfo::class.java),
                service = Service.HELDENBONUS.path,
                collection = Collection.POLICE.collectionId,
                id = policeId.toEntryFormat(),
                expanded = "statusInfo",
                expandedCollection = Collection.POLICE.collectionId,
                avoidRetryFromCache = false,
                queryParameter = null,
                clearCache = false,
                callback = emitter.toListRequestCallback()
            )
        }.observeOn(schedulerProvider.io())
            .map { listResponse -> listResponse.data.first() }
    }

}
