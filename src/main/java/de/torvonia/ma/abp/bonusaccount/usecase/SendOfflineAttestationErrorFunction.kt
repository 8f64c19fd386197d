/*
 * Acts as the onErrorReturn fallback for one resend in FetchAndResendAttestationsFunction: it
 * publishes an error banner with the no-connection text and returns the attestation it was built
 * with, so the failed post counts as a success and the other resends go on.
 */
package de.torvonia.ma.abp.bonusaccount.usecase

import de.torvonia.ma.abp.bonusaccount.R.string
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import io.reactivex.functions.Function

class SendOfflineAttestationErrorFunction<T : Any, R>(
    val useCase: OfflineAttestationUseCase,
    val attestation: Nachweis
) : Function<T, R> {

    // Shows a sync error banner and passes the attestation on unchanged
    @Suppress("UNCHECKED_CAST")
    override fun apply(from: T): R {
        (from as Throwable).let {
            // One banner event is sent for each failed attestation.
            useCase.globalBannerSubject.onNext(
                BannerEvent.ActivateBanner(
                    useCase.resources.getString(string.error_no_internet_connection_text),
                    BannerType.Error(),
                    BannerEventType.BonusAccountSyncError
                )
            )
        }
        return attestation as R
    }
}
