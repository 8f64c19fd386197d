package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.functions.Consumer

/**
 * Consumes the data delivered by [GetTransmittedNachweiseSubscriber]. If the data has been delivered from the Cache,
 * the offline Nachweise listed as posted are deleted.
 */
private class GetTransmittedNachweiseConsumer(private val repository: NachweisRepositoryImpl): Consumer<ListResponse<Nachweis>> {

    override fun accept(t: ListResponse<Nachweis>?) {

        // A null response or one fetched from the backend leaves the offline entries untouched.
        if (t?.wasFromCache == true) {
            //remove successfully posted Nachweise
            repository.vaultHandlerHolder.vaultHandler?.let { vaultHandler ->
                check(vaultHandler.isVaultUnlocked()) { "vault is locked" }
                // The same cleanup as the repository's doOnSuccess, using the list under
                // KEY_POSTED_AND_CACHED_ENTRIES.
                repository.requestHelper.deleteOfflineNachweise(vaultHandler.getEntryIdsList(KEY_POSTED_AND_CACHED_ENTRIES))
            }
        }
    }
}
