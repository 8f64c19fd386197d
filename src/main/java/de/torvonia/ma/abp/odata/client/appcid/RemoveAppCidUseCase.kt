package de.torvonia.ma.abp.odata.client.appcid

import io.reactivex.Completable

open class RemoveAppCidUseCase(
    private val appCidStorage: AppCidStorage
) {
    /** Removes the stored application connection id, if there is one. */
    open fun removeAppCid(): Completable = Completable.fromAction {
        if (appCidStorage.storage.exists()) appCidStorage.storage.remove()
    }
}
