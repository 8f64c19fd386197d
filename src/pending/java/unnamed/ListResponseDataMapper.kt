/*
 * Extracts the data of a ListResponse inside an RxJava chain. All three cases return the same
 * value, and the companion keeps one instance for each case.
 */
package unnamed

import de.torvonia.ma.abp.odata.client.ext.ListResponse

import io.reactivex.functions.Function

class ListResponseDataMapper(private val caseId: Int) : Function<ListResponse<*>, Any?> {

    override fun apply(listResponse: ListResponse<*>): Any? {
        // A caseId outside 0 to 2 throws NullPointerException.
        return when (caseId) {
            0 -> listResponse.data
            1 -> listResponse.data
            2 -> listResponse.data
            else -> throw NullPointerException()
        }
    }

    companion object {

        val INSTANCE0 = ListResponseDataMapper(0)

        val INSTANCE1 = ListResponseDataMapper(1)

        val INSTANCE2 = ListResponseDataMapper(2)
    }
}
