/*
 * Maps a ListResponse to a list: INSTANCE returns its data unchanged, while INSTANCE2 keeps only
 * the Massnahme entries whose ueberAppEinreichbar is true.
 */
package unnamed

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Massnahme

import io.reactivex.functions.Function

class SubmittableMeasureFilter(
    private val id: Int
) : Function<ListResponse<*>, List<*>> {
    override fun apply(listResponse: ListResponse<*>) =
        when (id) {
            0 -> listResponse.data
            1 -> listResponse
                .data
                .map { it as Massnahme }
                .filter { it.ueberAppEinreichbar }

            else -> null
        }!!

    companion object {
        val INSTANCE = SubmittableMeasureFilter(0)
        val INSTANCE2 = SubmittableMeasureFilter(1)
    }
}
