/*
 * Used as an RxJava mapping step over a ListResponse of Police. A response whose data is null or
 * empty is replaced by a new ListResponse that wraps the target, cast to Police. A non-empty
 * response passes through as the same object. Variants 0 and 1 run identical code.
 */
package unnamed

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

// Replaces an empty response with a response holding only the captured Police.
class PoliceListFallbackFunction(
    @JvmField val variant: Int,
    @JvmField val target: Any
) : Function<ListResponse<Police>, ListResponse<Police>> {

    override fun apply(response: ListResponse<Police>): ListResponse<Police> {
        val i = variant
        if (i != 0) {
            if (i != 1) {
                // Variants other than 0 and 1 throw only when apply runs.
                throw NullPointerException()
            }
            val listResponse = response
            val data = listResponse.data
            if (data == null || data.isEmpty()) {
                // Example: data = [] or null gives a response whose data is [target], with true as
                // the second argument.
                return ListResponse(listOf(target as Police), true)
            }
            return listResponse
        }
        val listResponse = response
        val data = listResponse.data
        if (data == null || data.isEmpty()) {
            return ListResponse(listOf(target as Police), true)
        }
        return listResponse
    }
}
