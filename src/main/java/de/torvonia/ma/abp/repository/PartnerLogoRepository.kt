package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

/**
 * Plain holder; PartnerLogoSubscriber reads requestHelper directly, so it stays public.
 */
open class PartnerLogoRepository(val requestHelper: RequestHelper, val schedulerProvider: SchedulerProvider)
