/*
 * Fetches the partner list from the repository on the IO scheduler and passes it to
 * PartnerPreferences to be saved. When the list arrives, FirstStartReset clears the shared
 * firstStart flag. QrPartnerListMapper then saves a non-empty list, or completes at once on an
 * empty one. Nothing runs until the returned Completable is subscribed.
 */
package de.torvonia.ma.abp.qrcodepartner.manager

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.preferences.PartnerPreferences
import de.torvonia.ma.abp.repository.PartnerRepository
import io.reactivex.Completable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal typealias SaveQrPartnerList = PartnerListDownloadManager.QrPartnerListMapper
internal typealias QrPartnerListSuccess = PartnerListDownloadManager.FirstStartReset

class PartnerListDownloadManager(
    val preferences: PartnerPreferences,
    val repository: PartnerRepository,
    val schedulerProvider: SchedulerProvider
) {

    /**
     * Starts true and is set to false after the first successful fetch, even an empty one. A
     * failed fetch leaves it unchanged.
     */
    var firstStart = true

    fun getQrPartnerList(): Completable = repository.getAllPartner()
        .subscribeOn(schedulerProvider.io())
        .doOnSuccess(FirstStartReset(this))
        .flatMapCompletable(QrPartnerListMapper(this))

    internal class QrPartnerListMapper(private val manager: PartnerListDownloadManager) :
        Function<List<QrCodePartner>, Completable> {
        override
        fun apply(t: List<QrCodePartner>): Completable {
            // An empty response completes without touching preferences, so the saved list stays as
            // it was instead of being cleared.
            return if (t.isNotEmpty())
                manager.preferences.saveQrPartner(t)

            else
                Completable.complete()
        }
    }

    internal class FirstStartReset(private val manager: PartnerListDownloadManager) :
        Consumer<List<QrCodePartner>> {
        override
        fun accept(t: List<QrCodePartner>?) {
            manager.firstStart = false
        }
    }
}
