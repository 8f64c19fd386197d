/*
 * Maps a Police list response to its first entry as an RxJava function; an empty list throws.
 */
package unnamed

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

object FirstPoliceExtractor: Function<ListResponse<Police>, Police> {

    override fun apply(list: ListResponse<Police>): Police = list.data.first()
}
