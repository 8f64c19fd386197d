/*
 * Requests the transmitted Nachweis entries of the POLICE entry identified by policeId, filtered
 * by start date and measure. Each subscription first invalidates the Nachweis cache element and
 * then issues the request to uebermittelteNachweise with an encoded filter. The list comes back
 * through the emitter callback.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.ui.webview.getDateLiteral
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.net.URLEncoder
import java.util.Date

class TransmittedFitnessSubscriber(
    private val repository: FitnessNachweiseRepository,
    private val policeId: String,
    private val avoidCache: Boolean,
    private val firstDayOfMonth: Date,
    private val fitnessId: String
) : SingleOnSubscribe<ListResponse<Nachweis>> {
    /**
     * The two filter halves are encoded separately and then concatenated. URLEncoder works per
     * character, so the result equals encoding the whole expression, with spaces becoming '+', as
     * in '+eq+'.
     */
    override fun subscribe(emitter: SingleEmitter<ListResponse<Nachweis>>) {
        // This runs before the request and regardless of avoidCache, so cached Nachweis data is
        // marked invalid even when the caller allows cached results.
        repository.cacheInvalidator.setCacheElementAsInvalid(Nachweis::class.java)
        // Unlike the other requests, this one passes the configured Nachweis cache lifetime as its
        // second argument instead of 0L.
        repository.requestHelper.getParsedEntries(
            Nachweis::class.java,
            repository.cachePreferences.cacheLifetimeFor(Nachweis::class.java),
            Service.HELDENBONUS.path,
            Collection.POLICE.collectionId,
            policeId.toEntryFormat(),
            "uebermittelteNachweise",
            Collection.POLICE.collectionId,
            avoidCache,
            // Filter: activities since the first day of the month for the given measure
            mapOf(QueryOption.FILTER to URLEncoder.encode(
                "datumDurchfuehrungAB eq ${getDateLiteral(firstDayOfMonth)}", "UTF-8") +
                URLEncoder.encode(" and massnahmenID eq  $fitnessId", "UTF-8")
            ),
            false,
            emitter.toListRequestCallback()
        )
    }
}
