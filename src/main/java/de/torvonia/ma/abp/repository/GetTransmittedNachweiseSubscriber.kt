/*
 * Wraps one fetch of a police's transmitted Nachweise as an RxJava Single source. Each
 * subscription calls getParsedEntries on the repository's request helper, going from the police
 * entry to its uebermittelteNachweise, and passes the result or failure to the emitter through
 * toListRequestCallback.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Retrieves the transmitted Nachweise of a police from the backend.
 */
private class GetTransmittedNachweiseSubscriber(private val repository: NachweisRepositoryImpl,
                                                private val policeId: String,
                                                private val avoidCache: Boolean) : SingleOnSubscribe<ListResponse<Nachweis>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<Nachweis>>) {
        // This call differs from getTransmittedNachweiseWithQueryParameter in the repository in
        // three ways: the caller chooses the cache argument through avoidCache, no query options
        // are passed (null), and the following flag is true instead of false.
        repository.requestHelper.getParsedEntries(Nachweis::class.java,
            repository.cachePreferences.cacheLifetimeFor(Nachweis::class.java),
            Service.HELDENBONUS.path,
            Collection.POLICE.collectionId,
            policeId.toEntryFormat(),
            "uebermittelteNachweise",
            Collection.POLICE.collectionId,
            avoidCache,
            null,
            true,
            emitter.toListRequestCallback())
    }
}
