/*
 * Resends the attestations cached while offline: the cached list goes to
 * FetchAndResendAttestationsFunction, which posts each one and turns a failed post into an error
 * banner instead of an error. Because those failures are swallowed, the offline banner is still
 * deactivated when some posts fail; only an error while loading the cache skips the deactivation.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.Completable
import de.torvonia.ma.abp.activities.PostAttestationUseCase
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.repository.NachweisRepository
import io.reactivex.subjects.PublishSubject

open class OfflineAttestationUseCase(
    val nachweisRepository: NachweisRepository,
    val postAttestationUseCase: PostAttestationUseCase,
    val globalBannerSubject: PublishSubject<BannerEvent>,
    val resources: Resources
) {

    /** Posts the proofs stored while offline again, then takes down the offline-proofs banner. */
    fun fetchAndResendOfflineAttestations(): Completable =
        nachweisRepository.getCachedNachweise()
            .flatMapCompletable(FetchAndResendAttestationsFunction<List<Nachweis>, Completable>(this))
            .doOnComplete { globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.SynOfflineAttestationBanner)) }
}
