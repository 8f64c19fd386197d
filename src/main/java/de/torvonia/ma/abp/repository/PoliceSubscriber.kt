/*
 * Starts the police request for one tarif when the Single is subscribed, reading the policen
 * entries below that tarif and handing the parsed list response to the emitter.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

internal class PoliceSubscriber(
        private val repository: PoliceRepository,
        private val tarifId: String,
        private val avoidRetryFromCache: Boolean,
        private val clearCache: Boolean
) : SingleOnSubscribe<ListResponse<Police>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<Police>>) {
        // The cache lifetime comes from the cache preferences for Police, the tarif ID is passed
        // in its toEntryFormat form, and avoidRetryFromCache and clearCache are forwarded
        // unchanged from PoliceRepository.getPolice.
        repository.requestHelper.getParsedEntries(
                Police::class.java,
                repository.cachePreferences.cacheLifetimeFor(Police::class.java),
                Service.HELDENBONUS.path,
                Collection.TARIF.collectionId,
                tarifId.toEntryFormat(),
                "policen",
                Collection.POLICE.collectionId,
                avoidRetryFromCache,
                null,
                clearCache,
                emitter.toListRequestCallback()
        )
    }
}
