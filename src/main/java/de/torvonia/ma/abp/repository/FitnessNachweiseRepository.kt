/*
 * Holds the collaborators that TransmittedFitnessSubscriber reads: the request helper, the cache
 * lifetime preferences and the cache invalidator. It declares only public properties and no
 * methods.
 */
package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

open class FitnessNachweiseRepository(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val schedulerProvider: SchedulerProvider,
    val cacheInvalidator: CacheInvalidator
)
