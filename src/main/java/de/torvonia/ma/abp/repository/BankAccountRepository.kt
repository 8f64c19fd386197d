/*
 * Loads the user's Bankverbindung entries as a plain list. The request runs inside Single.create,
 * its list response arrives through the callback adapted from the emitter, and the entries are
 * unwrapped on the io scheduler.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.Single

open class BankAccountRepository(val requestHelper: RequestHelper, val schedulerProvider: SchedulerProvider) {
    /**
     * observeOn moves only the downstream map and the subscriber to the io scheduler, while the
     * request starts on whichever thread subscribes. Each subscription issues a new request.
     */
    open fun getBankAccounts(noCache: Boolean): Single<List<Bankverbindung>> = Single.create<ListResponse<Bankverbindung>> {
        requestHelper.getParsedEntries(Bankverbindung::class.java, 0L, Service.HELDENBONUS.path, Collection.BANKVERBINDUNG.collectionId, null, null, Collection.BANKVERBINDUNG.collectionId, noCache, null, false, it.toListRequestCallback())
    }.observeOn(schedulerProvider.io()).map { it.data }
}
