/*
 * Turns one TransaktionRepository request into an RxJava Single. On each subscription the target
 * is cast to the repository, and its requestHelper is called with the emitter, wrapped by
 * toListRequestCallback, as the callback. The payload's type depends on the variant: a Transaktion
 * to post, or a String that toEntryFormat turns into the key of the POLICE entry.
 */
package unnamed

import de.torvonia.ma.abp.core.android.ui.webview.toEntryFormat
import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.odata.model.enumeration.Collection
import de.torvonia.ma.abp.odata.model.enumeration.Service
import de.torvonia.ma.abp.repository.TransaktionRepository

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

// Variant 0 loads the Transaktion entries below a POLICE entry, variant 1 posts a Transaktion.
class TransaktionFetchOnSubscribe(
    @JvmField val variant: Int,
    @JvmField val target: Any,
    @JvmField val payload: Any
) : SingleOnSubscribe<ListResponse<Transaktion>> {

    /**
     * Each subscription starts a new request. A payload of the wrong type for the variant fails
     * with ClassCastException inside subscribe, before any request is made.
     */
    override fun subscribe(singleEmitter: SingleEmitter<ListResponse<Transaktion>>) {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                // Variants other than 0 and 1 throw here instead of emitting.
                throw NullPointerException()
            }
            (target as TransaktionRepository).requestHelper.post(
                Transaktion::class.java,
                payload as Transaktion,
                Collection.TRANSAKTION.collectionId,
                singleEmitter.toListRequestCallback()
            )
            // Stops variant 1 from also running the fetch below after posting.
            return
        }
        (target as TransaktionRepository).requestHelper.getParsedEntries(
            Transaktion::class.java,
            0L,
            Service.HELDENBONUS.path,
            Collection.POLICE.collectionId,
            (payload as String).toEntryFormat(),
            "transaktionen",
            Collection.POLICE.collectionId,
            false,
            null,
            false,
            singleEmitter.toListRequestCallback()
        )
    }
}
