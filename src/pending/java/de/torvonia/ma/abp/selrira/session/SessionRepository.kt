package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

/**
 * requestHelper is public so CreateSessionSubscriber can post through it.
 */
class SessionRepository(
      val requestHelper: RequestHelper,
      private val schedulerProvider: SchedulerProvider
)
