package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.SessionId
import io.reactivex.Single

/**
 * requestHelper is public so CreateSessionSubscriber can post through it.
 */
class SessionRepository(
      val requestHelper: RequestHelper,
      private val schedulerProvider: SchedulerProvider
) {
    /** Posts the one-time password with the device id and answers the session id the backend creates. */
    fun createSession(otp: String, deviceId: Int): Single<SessionId> =
        Single.create(CreateSessionSubscriber(this, otp, deviceId)).map(FirstSessionId).subscribeOn(schedulerProvider.io())
}
