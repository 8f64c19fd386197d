/*
 * Loads the measures listed under a police entry from the OData service and exposes them as RxJava
 * Singles. getMassnahmen turns the helper's callback request into a Single and keeps only measures
 * that can be submitted through the app. getMassnahmenFilterByValidityPeriod builds on it and also
 * filters by validity dates. getMassnahmeById hands the lookup to MassnahmeListSubscriber and
 * takes the first entry of its result.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.toDate
import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDate
import de.torvonia.ma.abp.core.android.ui.webview.toLocalDateTime
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.usecase.ValidMassnahmenCheckUseCase
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service

import io.reactivex.Single
import unnamed.MassnahmeListSubscriber

open class MassnahmeRepositoryImpl(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val schedulerProvider: SchedulerProvider,
    private val validMassnahmenCheck: ValidMassnahmenCheckUseCase
) : MassnahmeRepository {

    /**
     * The request path runs from the police entry through the "massnahmenKatalog" navigation
     * property to the Massnahme collection, with a cache lifetime taken per entity class.
     * avoidCache is passed through to the helper. Results are delivered on the io scheduler, where
     * only entries with ueberAppEinreichbar set are kept.
     */
    override fun getMassnahmen(policeId: String, avoidCache : Boolean) = Single
        .create<ListResponse<Massnahme>> { emitter ->
            requestHelper.getParsedEntries(
                Massnahme::class.java,
                cachePreferences.cacheLifetimeFor(Massnahme::class.java),
                Service.HELDENBONUS.path,
                Collection.POLICE.collectionId,
                policeId.toEntryFormat(),
                "massnahmenKatalog",
                Collection.MASSNAHME.collectionId,
                avoidCache,
                callback = emitter.toListRequestCallback()
            )
        }
        .observeOn(schedulerProvider.io())
        .map { it.data.filter { massnahme -> massnahme.ueberAppEinreichbar } }

    override fun getMassnahmenFilterByValidityPeriod(police: Police, avoidCache: Boolean): Single<List<Massnahme>> {
        return getMassnahmen(police.policeID, avoidCache)
            .map { allMassnahmenList ->
                // Keeps measures that have started and whose end year is not before the current year
                // (or the previous year, if the measure limit applies today)
                allMassnahmenList.filter { massnahme ->
                    val time = validMassnahmenCheck.timeProvider.getCurrentTimeMS().toLocalDateTime()
                    // A measure with either date missing is dropped. The start is compared as
                    // epoch milliseconds, so a measure that starts later than now is excluded.
                    massnahme.gueltigVon != null &&
                            massnahme.gueltigBis != null &&
                            massnahme.gueltigVon!!.time <= time.toDate().time &&
                            if(validMassnahmenCheck.checkMeasureLimitUseCase.isTodayMeasureLimitAffected(police)) {
                                // Example: with the current year Y, a measure ending in Y-1 passes
                                // here but fails the branch below.
                                massnahme.gueltigBis!!.toLocalDate().year >= (time.year - 1)
                            } else {
                                massnahme.gueltigBis!!.toLocalDate().year >= time.year
                            }
                }
            }
    }

    /**
     * first() throws on an empty list; because it runs inside map, the Single ends with an error
     * instead of a value.
     */
    override fun getMassnahmeById(policeId: String, massnahmeId: String) = Single
        .create(MassnahmeListSubscriber<Any>(1, this, policeId, massnahmeId))
        .observeOn(schedulerProvider.io())
        .map { it.data.first() }

}
