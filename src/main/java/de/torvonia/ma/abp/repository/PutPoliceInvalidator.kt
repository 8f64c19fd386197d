/*
 * Marks the Police cache element invalid each time a police list response is accepted; the content
 * of the response is ignored.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Consumer

class PutPoliceInvalidator(private val repository: PoliceRepository) : Consumer<ListResponse<Police>> {
    override fun accept(response: ListResponse<Police>) {
        repository.cacheInvalidator.setCacheElementAsInvalid(Police::class.java)
    }
}
