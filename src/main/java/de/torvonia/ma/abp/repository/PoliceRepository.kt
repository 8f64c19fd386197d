package de.torvonia.ma.abp.repository

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.webview.doCompletableOnSuccess
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import de.torvonia.ma.abp.odata.model.collection.Police

import io.reactivex.Single

open class PoliceRepository(
    val requestHelper: RequestHelper,
    val cachePreferences: CachePreferences,
    val cacheInvalidator: CacheInvalidator,
    val timeProvider: TimeProvider,
    val schedulerProvider: SchedulerProvider,
    val updateFormattingPreferencesUseCase: UpdateFormattingPreferencesUseCase
) {
    
    /**
     * Written by PoliceSaver on each successful getPolice; null until the first one.
     */
    var lastPolice: Police? = null
    /**
     * @return a Single with the last police of the tarif, optionally only out of the currently active ones
     */
    open fun getPolice(tarifId: String, avoidRetryFromCache: Boolean = false,
                       onlyActivePolice: Boolean = true,
                       clearCache: Boolean = false): Single<Police> {
        // Order matters: the police is picked, then stored in lastPolice, then the formatting
        // preferences are updated before it is emitted. observeOn moves all three steps onto the
        // io scheduler.
        return Single.create<ListResponse<Police>>(
            PoliceSubscriber(
                this,
                tarifId,
                avoidRetryFromCache,
                clearCache
            )
        )
            .observeOn(schedulerProvider.io())
            .map(ActivePoliceMapper(this, onlyActivePolice))
            .doOnSuccess(PoliceSaver(this))
            .doCompletableOnSuccess(PoliceCompletableMapper(this))
    }

    // Reuses the last loaded police if it has an ID, otherwise loads it again
    open fun getPolicePreferringCachedVersion(tarifId: String): Single<Police> {
        // A null or empty policeID falls through to a fresh load, the same test
        // PoliceCompletableMapper uses; so does a police a post (payout, proof) marked stale.
        lastPolice?.policeID?.takeIf { it.isNotEmpty() && Police::class.java !in cacheInvalidator.invalidClasses }?.let { _ ->
            return requireNotNull(lastPolice).let {
                // The cached police is emitted only after the preference update completes.
                updateFormattingPreferencesUseCase.updateFormattingPreferences(it)
                    .andThen(Single.just(it))
            }
        }
        return getPolice(tarifId)
    }
}
