/*
 * Loads the measure categories linked to a police entry from the OData service and returns them as
 * a Single list. It uses the same callback-to-Single pattern as the measure repository, with the
 * navigation property "massnahmenKategorien" pointing to the category collection.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.Single

open class MassnahmenKategorieRepositoryImpl(
    private val requestHelper: RequestHelper,
    private val cachePreferences: CachePreferences,
    private val schedulerProvider: SchedulerProvider
){

    /**
     * No avoidCache argument is given, so the helper's default for that parameter applies. The
     * result is moved to the io scheduler, and only the data list is passed on, without the rest
     * of the response.
     */
    fun getMassnahmenKategorien(policeId: String) = Single.create<ListResponse<Massnahmenkategorie>> { emitter ->
        requestHelper.getParsedEntries(
            Massnahmenkategorie::class.java,
            cachePreferences.cacheLifetimeFor(Massnahmenkategorie::class.java),
            Service.HELDENBONUS.path,
            Collection.POLICE.collectionId,
            policeId.toEntryFormat(),
            "massnahmenKategorien",
            Collection.MASSNAHMENKATEGORIE.collectionId,
            callback = emitter.toListRequestCallback()
        )
    }.observeOn(schedulerProvider.io()).map { it.data }

}
