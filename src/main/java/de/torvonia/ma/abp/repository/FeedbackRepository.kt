package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Feedback
import io.reactivex.Single

/**
 * Holds the request helper and schedulers that FeedbackPostSubscriber reads.
 */
open class FeedbackRepository(
    val requestHelper: RequestHelper,
    val schedulerProvider: SchedulerProvider
) {
    /** Posts the feedback; the reply (or, when empty, the posted feedback) comes back as the single result. */
    fun postFeedback(feedback: Feedback): Single<Feedback> =
        Single.create(FeedbackPostSubscriber(this, feedback)).map(FeedbackListMapper(feedback)).map(FeedbackFirstMapper)
}
