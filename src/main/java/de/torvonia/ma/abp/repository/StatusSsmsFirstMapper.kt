/*
 * Picks the first activation code status from a list response.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.StatusSSMS

import io.reactivex.functions.Function

object StatusSsmsFirstMapper : Function<ListResponse<StatusSSMS>, StatusSSMS> {
    /**
     * Indexing an empty list throws IndexOutOfBoundsException, which Single.map delivers as an
     * error.
     */
    override fun apply(response: ListResponse<StatusSSMS>) = response.data[0]
}
