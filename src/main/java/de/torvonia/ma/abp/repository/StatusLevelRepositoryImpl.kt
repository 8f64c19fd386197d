/*
 * Loads the status levels a police entry can reach from the HELDENBONUS service as an RxJava
 * Single of a list. The callback-based RequestHelper.getParsedEntries is wrapped in Single.create,
 * expanding the police entry through "moeglicheStatusLevel". The cache lifetime is looked up for
 * the domain class in CachePreferences. An order-by query option on "punkteBis" is passed along.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import io.reactivex.Single
import java.net.URLEncoder

open class StatusLevelRepositoryImpl(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val schedulerProvider: SchedulerProvider
) : StatusLevelRepository {

    open fun getStatusLevelsMetadataOrderByPointsToAsc(policeId: String): Single<List<StatusLevel>> {
        // The order-by value is URL-encoded as UTF-8; "punkteBis" contains only letters, so it
        // goes out unchanged, with no direction suffix. The whole list is emitted as received, so
        // an empty response yields an empty list rather than an error.
        return Single.create<ListResponse<StatusLevel>> { emitter ->
            requestHelper.getParsedEntries(
                domainClass = StatusLevel::class.java,
                cacheLifetime = cachePreferences.cacheLifetimeFor(StatusLevel::class.java),
                service = Service.HELDENBONUS.path,
                collection = Collection.POLICE.collectionId,
                id = policeId.toEntryFormat(),
                expanded = "moeglicheStatusLevel",
                expandedCollection = Collection.POLICE.collectionId,
                avoidRetryFromCache = false,
                queryParameter = mapOf(QueryOption.ORDER_BY to URLEncoder.encode("punkteBis", "UTF-8")),
                clearCache = false,
                callback = emitter.toListRequestCallback()
            )
        }.observeOn(schedulerProvider.io())
            .map { listResponse -> listResponse.data }
    }

}
