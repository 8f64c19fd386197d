/*
 * Chooses where the partner list comes from for a given minimum version. On first start it
 * requests the list from the server, maps and saves it, then reads it back from preferences;
 * otherwise it reads only the stored list. The use case supplies the download manager, which holds
 * the repository, the schedulers and the preferences.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import de.torvonia.ma.abp.qrcodepartner.manager.QrPartnerListSuccess
import de.torvonia.ma.abp.qrcodepartner.manager.SaveQrPartnerList
import de.torvonia.ma.abp.repository.QrCodePartnerMapper as ExtractPartnerData
import de.torvonia.ma.abp.repository.QrCodePartnerSubscriber as FetchFromServerSource

import io.reactivex.Single
import io.reactivex.functions.Function

class FetchPartnersFunction(val useCase:FetchAllPartnerUseCase) : Function<String, Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>>> {
    override fun apply(minVersion: String): Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>> {
        var single: Single<List<de.torvonia.ma.abp.odata.model.collection.QrCodePartner>>
        val downloadManager = useCase.downloadManager
        if (downloadManager.firstStart) {
            // On first start, load the list from the server and store it; fall back to the stored list on error
            val repository = downloadManager.repository
            // Saving completes before andThen reads preferences, so the stored copy is what gets
            // emitted. Work runs on io and the result arrives on main. QrPartnerListSuccess runs
            // only when the server path succeeds, and any error, including a failed save, falls
            // back to the stored list.
            single = Single.create(FetchFromServerSource(repository, minVersion))
                    .observeOn(repository.schedulerProvider.io())
                    .map(ExtractPartnerData)
                    .flatMapCompletable(SaveQrPartnerList(downloadManager))
                    .andThen(downloadManager.preferences.getQrCodePartner())
                    .subscribeOn(downloadManager.schedulerProvider.io())
                    .observeOn(downloadManager.schedulerProvider.main())
                    .doOnSuccess(QrPartnerListSuccess(downloadManager))
                    .onErrorResumeNext(downloadManager.preferences.getQrCodePartner())
        } else {
            // Later starts skip the network and emit the stored list directly.
            single = downloadManager.preferences.getQrCodePartner()
        }
        return single
    }
}
