/*
 * Fetches the insured person's Versicherter record from the HELDENBONUS service through
 * RequestHelper and wraps its callback in an RxJava Single. The cache lifetime is looked up per
 * type in CachePreferences, and avoidCache is passed through so callers can bypass the cache.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Versicherter
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.Single

class VersicherterRepositoryImpl(
    private val requestHelper: RequestHelper,
    private val cachePreferences: CachePreferences,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * Only the first parsed entry is emitted, on the io scheduler, and an empty result makes
     * first() throw, so the Single fails with NoSuchElementException.
     */
    fun getVersicherterData(avoidCache: Boolean): Single<Versicherter> {
        return Single.create<ListResponse<Versicherter>> { emitter ->
            requestHelper.getParsedEntries(Versicherter::class.java,
                cachePreferences.cacheLifetimeFor(Versicherter::class.java),
                Service.HELDENBONUS.path,
                Collection.VERSICHERTER.collectionId,
                null,
                null,
                Collection.VERSICHERTER.collectionId,
                avoidCache,
                null,
                false,
                emitter.toListRequestCallback())
        }.observeOn(schedulerProvider.io()).map { it.data.first() }
    }
}
