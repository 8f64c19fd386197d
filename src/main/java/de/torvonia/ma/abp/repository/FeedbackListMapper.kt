/*
 * Guarantees a non-empty Feedback list response for FeedbackFirstMapper, which fails on an empty
 * list.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Feedback

import io.reactivex.functions.Function

class FeedbackListMapper(private val feedback: Feedback) : Function<ListResponse<Feedback>, ListResponse<Feedback>> {
    override fun apply(response: ListResponse<Feedback>): ListResponse<Feedback> {
        // An empty response falls back to the feedback that was posted
        return with(response) {
            // Both null and empty data take the fallback. Any other response passes through as the
            // same object, so two entries stay two.
            if (data.isNullOrEmpty()) ListResponse(listOf(feedback), true)
            else this
        }
    }
}
