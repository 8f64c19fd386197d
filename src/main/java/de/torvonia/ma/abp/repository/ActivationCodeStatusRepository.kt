/*
 * Fetches the delivery status of activation codes as one value: a subscriber issues the list
 * request for StatusSSMSSet('S'), and StatusSsmsFirstMapper reduces the list response to its first
 * entry.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.StatusSSMS
import io.reactivex.Single

open class ActivationCodeStatusRepository(
    val requestHelper: RequestHelper,
    val schedulerProvider: SchedulerProvider
) {
    /** The delivery state of the user's device activation codes (StatusSSMSSet('S')). */
    open fun getActivationCodeSsms(): Single<StatusSSMS> = Single.create(ActivationCodeStatusSubscriber(this)).map(StatusSsmsFirstMapper)
}
