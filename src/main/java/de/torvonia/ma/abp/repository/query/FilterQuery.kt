/*
 * Builds the OData filter option by URL-encoding each filter parameter and concatenating them in
 * order, with no separator.
 */
package de.torvonia.ma.abp.repository.query

import de.torvonia.ma.abp.odata.client.QueryOption

import java.net.URLEncoder

class FilterQuery(private vararg val filterParameters: String) : QueryParameterProvider {
    init {
        filterParameters.forEach { if (it.isEmpty()) throw IllegalArgumentException("Filter parameter can not be empty") }
    }

    /**
     * Each parameter is encoded separately, so "a eq 1" becomes "a+eq+1".
     */
    override fun toQueryOptions(): Map<QueryOption, String> {
        return mapOf(
            QueryOption.FILTER to filterParameters.fold("") { acc, next ->
                acc + URLEncoder.encode(next, "UTF-8")
            }
        )
    }
}
