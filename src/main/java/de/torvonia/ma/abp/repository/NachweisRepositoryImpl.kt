/*
 * Implements the Nachweis repository on top of the request helper. It reads a police's transmitted
 * Nachweise from the backend, posts new Nachweise and rebuilds locally stored ones. The fetch and
 * post chains switch to the IO scheduler before their follow-up steps, which read and write id
 * lists in the vault under the two keys declared at the end of the file. Every vault step checks
 * that the vault is unlocked and throws IllegalStateException if it is not.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import de.torvonia.ma.abp.repository.query.FilterQuery
import de.torvonia.ma.abp.repository.query.QueryParameterProvider
import io.reactivex.Single

/**
 * The dependencies are public properties, and GetTransmittedNachweiseSubscriber and
 * GetTransmittedNachweiseConsumer read the request helper, vault holder and cache preferences
 * through them.
 */
internal class NachweisRepositoryImpl(val requestHelper: RequestHelper,
                                      val vaultHandlerHolder: VaultHandlerHolder,
                                      val cachePreferences: CachePreferences,
                                      val schedulerProvider: SchedulerProvider,
                                      val cacheInvalidator: CacheInvalidator): NachweisRepository {

    override fun getFilteredTransmittedNachweise(policeId: String,
                                                 massnahmeId: String,
                                                 dateFrom: String?,
                                                 dateTo: String?): Single<List<Nachweis>> {
        // The date range is applied only when both bounds are non-null and non-empty. For example,
        // with dateFrom "x" and dateTo null, the filter holds only the massnahmenID condition.
        val queryParameterProvider = if (!dateFrom.isNullOrEmpty() && !dateTo.isNullOrEmpty())
            FilterQuery("massnahmenID eq ${massnahmeId}",
                    " and datumDurchfuehrungAB eq ${dateFrom}",
                    " and datumDurchfuehrungBIS eq ${dateTo}")
        else
            FilterQuery("massnahmenID eq ${massnahmeId}")

        return getTransmittedNachweiseWithQueryParameter(policeId, queryParameterProvider)
    }

    /**
     * Rebuilds the Nachweise whose ids are listed in the vault under
     * KEY_POSTED_BUT_UNCACHED_ENTRIES. Each one is read from the local cache of the NACHWEIS
     * collection, in list order.
     */
    override fun getCachedNachweise(): Single<List<Nachweis>> {
        return Single.fromCallable<List<Nachweis>> {
            vaultHandlerHolder.vaultHandler?.let { vaultHandler ->
                check(vaultHandler.isVaultUnlocked()) { "vault is locked" }

                val cachedIDs = vaultHandlerHolder.vaultHandler?.getEntryIdsList(KEY_POSTED_BUT_UNCACHED_ENTRIES)

                cachedIDs?.map {
                    val cachedNachweis =  requestHelper.readCacheEntriesLocal(Collection.NACHWEIS.collectionId, it)
                    val parsedNachweis = requestHelper.parseIODataEntries(cachedNachweis, Nachweis::class.java)

                    // Each id must resolve to exactly one parsed entry, or the Single fails with
                    // IllegalArgumentException. The vault id is written back onto the parsed
                    // object.
                    if (parsedNachweis.size == 1) {
                        parsedNachweis.first().apply {
                            id = it
                            if(!bildAnhangType.isNullOrEmpty())
                                bildAnhang = bildAnhang
                        }
                    }
                    else {
                        throw IllegalArgumentException("expected exactly one stored Nachweis for $it")
                    }
                }
            }
        }
    }

    /**
     * Marks the Nachweis cache invalid before each request. It passes true where the subscriber
     * passes avoidCache, together with the caller's query options.
     */
    override fun getTransmittedNachweiseWithQueryParameter(policeId: String, queryParameterProvider: QueryParameterProvider): Single<List<Nachweis>> {

        return Single.create<ListResponse<Nachweis>> { emitter ->
            cacheInvalidator.setCacheElementAsInvalid(Nachweis::class.java)
            requestHelper.getParsedEntries(Nachweis::class.java, cachePreferences.cacheLifetimeFor(Nachweis::class.java),
                    Service.HELDENBONUS.path,
                    Collection.POLICE.collectionId,
                    policeId.toEntryFormat(),
                    "uebermittelteNachweise",
                    Collection.POLICE.collectionId,
                    true,
                    queryParameterProvider.toQueryOptions(),
                    false,
                    emitter.toListRequestCallback())
        } .observeOn(schedulerProvider.io()).doOnSuccess { if (it.wasFromCache) {
            //remove successfully posted Nachweise
            vaultHandlerHolder.vaultHandler?.let { vaultHandler ->
                check(vaultHandler.isVaultUnlocked()) { "vault is locked" }
                // The ids listed under KEY_POSTED_AND_CACHED_ENTRIES are deleted only when the
                // response came from the cache. A locked vault throws here, which fails the Single
                // before the data is mapped out.
                requestHelper.deleteOfflineNachweise(vaultHandler.getEntryIdsList(KEY_POSTED_AND_CACHED_ENTRIES))
            }
        } }.map { it.data }
    }

    /**
     * Posts one Nachweis and invalidates the Nachweis, Police and StatusInfo caches. It then emits
     * the returned Nachweis, or the submitted object when the response has no data.
     */
    override fun postNachweis(nachweis: Nachweis): Single<Nachweis> {
        return Single.create<ListResponse<Nachweis>> { emitter ->
            requestHelper.post(Nachweis::class.java, nachweis, Collection.NACHWEIS.collectionId, emitter.toListRequestCallback()) }
                .map {
                    cacheInvalidator.setCacheElementAsInvalid(Nachweis::class.java, Police::class.java, StatusInfo::class.java)
                    // Putting the submitted object in place of empty data keeps the later first()
                    // call from failing on an empty list.
                    if (it.data.isNullOrEmpty()) {
                        ListResponse(listOf(nachweis), true)
                    }
                    else {
                        it
                    }
                }
                .observeOn(schedulerProvider.io())
                .map { it.data.first() }
                .doAfterSuccess {
                    //remove the posted Nachweis from the offline entries
                    vaultHandlerHolder.vaultHandler?.let { vaultHandler ->
                        check(vaultHandler.isVaultUnlocked()) { "vault is locked" }
                        // This runs after the subscriber has already received the result, so a
                        // vault failure here does not turn the post into an error. The id is
                        // removed and the list is saved back, even if the id was not in the list.
                        val postedId = nachweis.id
                        vaultHandler.requireVault()
                        val entryIds = vaultHandler.getEntryIdsList(KEY_POSTED_BUT_UNCACHED_ENTRIES)
                        entryIds.remove(postedId)
                        vaultHandler.saveEntryIdList(entryIds, KEY_POSTED_BUT_UNCACHED_ENTRIES)
                    }
                }
    }

}

/**
 * Vault key for ids that getCachedNachweise rebuilds from the local cache and that postNachweis
 * removes after a successful post.
 */
internal const val KEY_POSTED_BUT_UNCACHED_ENTRIES = "offline_posted_entries"
/**
 * Vault key for ids passed to deleteOfflineNachweise whenever a transmitted-Nachweise response
 * comes from the cache.
 */
internal const val KEY_POSTED_AND_CACHED_ENTRIES = "online_posted_entries"
