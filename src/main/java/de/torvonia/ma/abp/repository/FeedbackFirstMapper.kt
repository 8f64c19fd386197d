/*
 * Picks the first Feedback of a list response.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Feedback

import io.reactivex.functions.Function

object FeedbackFirstMapper : Function<ListResponse<Feedback>, Feedback> {
    override fun apply(response: ListResponse<Feedback>): Feedback {
        // An empty list makes first() throw NoSuchElementException, which surfaces as an error;
        // postFeedback maps through FeedbackListMapper first to avoid this.
        return with(response) { data.first() }
    }
}
