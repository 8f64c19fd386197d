/*
 * Builds a Single source that fetches Massnahme entries for one tariff through the repository's
 * request helper. The outcome reaches the subscriber through a list request callback made from the
 * emitter. The index given at construction picks one of two queries. It also decides how the other
 * three constructor values are cast.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.cacheLifetimeFor
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.QueryOption
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl
import de.torvonia.ma.abp.repository.query.FilterQuery

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.net.URLEncoder
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Nothing is cast at construction, so a value of the wrong type only shows up as a
 * ClassCastException once subscribe runs.
 */
class MassnahmeListSubscriber<T>(
    val armIndex: Int,
    val captured: Any?,
    val secondCaptured: Any?,
    val thirdCaptured: Any?
) : SingleOnSubscribe<ListResponse<Massnahme>> {
    /**
     * The request starts anew on each subscription, and getParsedEntries gets the emitter only
     * through toListRequestCallback.
     */
    @Throws(Throwable::class)
    override fun subscribe(emitter: SingleEmitter<ListResponse<Massnahme>>) {
        // Both arms use the same service path, Police collection and Massnahme target collection.
        // They differ only in the navigation name and in the filter.
        val service = Service.HELDENBONUS
        // Any index other than 0 or 1 throws NullPointerException straight out of subscribe.
        when (armIndex) {
            0 -> {
                val repository = captured as MassnahmeRepositoryImpl
                val tarifId = secondCaptured as String
                // Arm 0 formats the LocalDate as yyyy-MM-dd and appends T00:00:00, so the filter
                // compares against midnight of that day. The whole expression, spaces and quotes
                // included, is URL-encoded as UTF-8 before it goes into a mutable FILTER option
                // map.
                repository.requestHelper
                    .getParsedEntries(
                    Massnahme::class.java,
                    repository.cachePreferences.cacheLifetimeFor(Massnahme::class.java),
                    service.path,
                    Collection.POLICE.collectionId,
                    tarifId.toEntryFormat(),
                    "gepruefteMassnahmen",
                    Collection.MASSNAHME.collectionId,
                    false,
                    mutableMapOf(
                        QueryOption.FILTER to
                            URLEncoder.encode(
                            "gewuenschtesErbringungsdatum eq datetime'${(thirdCaptured as LocalDate).format(
                                DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                            }T00:00:00'",
                            "UTF-8"
                        )
                    ),
                    false,
                    emitter.toListRequestCallback()
                )
            }
            1 -> {
                val repository = captured as MassnahmeRepositoryImpl
                val tarifId = secondCaptured as String
                // Arm 1 casts thirdCaptured to a String and puts it unquoted after "massnahmenID
                // eq". FilterQuery builds the query options from that text; nothing is URL-encoded
                // in this class.
                repository.requestHelper
                    .getParsedEntries(
                    Massnahme::class.java,
                    repository.cachePreferences.cacheLifetimeFor(Massnahme::class.java),
                    service.path,
                    Collection.POLICE.collectionId,
                    tarifId.toEntryFormat(),
                    "massnahmenKatalog",
                    Collection.MASSNAHME.collectionId,
                    false,
                    FilterQuery("massnahmenID eq ${thirdCaptured as String}").toQueryOptions(),
                    false,
                    emitter.toListRequestCallback()
                )
            }
            else -> throw NullPointerException()
        }
    }

}
