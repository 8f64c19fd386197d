package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

/**
 * Holds the request helper and schedulers that FeedbackPostSubscriber reads.
 */
open class FeedbackRepository(
    val requestHelper: RequestHelper,
    val schedulerProvider: SchedulerProvider
)
