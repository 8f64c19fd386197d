package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.functions.Function

import java.util.Date

/**
 * Picks the last police of the response or, if only active ones are requested,
 * the last one that is active now.
 *
 * Throws a NoPoliceFoundException if there is none.
 */
internal class ActivePoliceMapper(private val repository: PoliceRepository, private val onlyActivePolice: Boolean) : Function<ListResponse<Police>, Police> {
    override fun apply(response: ListResponse<Police>): Police =
        response.data.lastOrNull {
            // lastOrNull searches from the end, so the last match in response order wins. With [A
            // active, B inactive], A is picked if only active ones are requested, otherwise B.
            onlyActivePolice.not() || it.isActive(Date(repository.timeProvider.getCurrentTimeMS()))
        } ?: throw NoPoliceFoundException("No police found (requesting only active: ${onlyActivePolice})")
}
