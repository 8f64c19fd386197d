package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

/**
 * Holds the request helper and schedulers that ActivationCodeStatusSubscriber reads.
 */
open class ActivationCodeStatusRepository(
    val requestHelper: RequestHelper,
    val schedulerProvider: SchedulerProvider
) {

}
