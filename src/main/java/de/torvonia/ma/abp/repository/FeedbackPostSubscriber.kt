/*
 * Posts one Feedback to the FEEDBACK collection when subscribed and delivers the server's list
 * response through the emitter. FeedbackRepository then maps that response to a single Feedback.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.news.ui.details.toListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.Feedback
import de.torvonia.ma.abp.odata.model.enumeration.Collection

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Each subscription posts the captured feedback anew, so resubscribing sends it again.
 */
class FeedbackPostSubscriber(
    private val repository: FeedbackRepository,
    private val feedback: Feedback
) : SingleOnSubscribe<ListResponse<Feedback>> {
    override fun subscribe(emitter: SingleEmitter<ListResponse<Feedback>>) {
        repository.requestHelper.post(
            Feedback::class.java,
            feedback,
            Collection.FEEDBACK.collectionId,
            emitter.toListRequestCallback()
        )
    }
}
