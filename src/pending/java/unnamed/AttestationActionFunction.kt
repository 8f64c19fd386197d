/*
 * Implements an RxJava Function whose id picks one of three attestation steps, each casting the
 * incoming value to a Nachweis and capture0 to the owner that step needs. Id 0 builds a NORMAL
 * RewardDto and returns the result of replacing the navigation backstack with screens ending in
 * the reward. Id 1 posts the Nachweis through the outer use case's postAttestationUseCase and
 * wraps the resulting Single in a Completable. Id 2 turns the Nachweis status into a
 * QrCodeNachweisValidationResult and hands it to the captured handler through flatMapCompletable.
 */
package unnamed

import de.torvonia.ma.abp.activities.PostAttestationUseCaseImpl
import de.torvonia.ma.abp.activities.ui.review.`ActivityReviewViewModelImpl$handleSubmit$2`
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bonusaccount.usecase.`OfflineAttestationUseCase$fetchAndResendOfflineAttestations$1`
import de.torvonia.ma.abp.bonusaccount.usecase.`OfflineAttestationUseCase$sendOfflineAttestation$2`
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.ext.numericalStatusToEnum
import de.torvonia.ma.abp.qrcodescanner.QrCodeNachweisValidationResult
import de.torvonia.ma.abp.qrcodescanner.ui.R
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl
import de.torvonia.ma.abp.qrcodescanner.ui.content.`ScanQRcodeContentViewModelImpl$handleNachweisNumericalStatusValidation$1`
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.MapNachweisNumericStatusUseCase
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf

import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableFromSingle

import java.math.BigDecimal

// The id selects which attestation step runs; capture0 holds its captured owner.
class AttestationActionFunction<T, R>(
    @JvmField val id: Int,
    @JvmField val capture0: Any?
) : Function<Any, Any> {

    override fun apply(t: Any): Any {
        if (id == 0) {
            val nachweis = t as Nachweis
            val impl = (capture0 as `ActivityReviewViewModelImpl$handleSubmit$2`).`this$0`
            val normal = ActivityType.NORMAL
            val nachweiscnt: Int = nachweis.massnahmenID
            val punkte = nachweis.punkte
            val betrag = nachweis.betrag ?: BigDecimal.ZERO
            // The DTO takes massnahmenID in the nachweiscnt slot; a Nachweis with a null betrag
            // yields an amount of zero.
            val rewardDto = RewardDto(normal, nachweiscnt, punkte, betrag)
            // This listOf is the one imported from the statuslevel overview package, not the
            // standard library function.
            val list = listOf<Screen>(DashboardModule.Dashboard, ActivitiesModule.ActivitiesOverview, ActivitiesModule.ActivityReward(rewardDto))
            return (impl.abpNavigatorBackstack as ABPNavigatorBackstackImpl).setNewBackstack(list)
        }
        if (id == 1) {
            val nachweis = t as Nachweis
            val outer = (capture0 as `OfflineAttestationUseCase$fetchAndResendOfflineAttestations$1`).`this$0`
            // doOnSubscribe runs ConsumerLambdaGroup 14 with the outer use case on subscription.
            // onErrorReturn replaces a failed post with the value from sendOfflineAttestation$2
            // for this Nachweis.
            val single = (outer.postAttestationUseCase as PostAttestationUseCaseImpl).postAttestation(nachweis)
                .doOnSubscribe(ConsumerLambdaGroup(14, outer))
                .onErrorReturn(`OfflineAttestationUseCase$sendOfflineAttestation$2`(outer, nachweis))
            // The Completable drops the Single's value and completes when the Single succeeds.
            return CompletableFromSingle(single)
        }
        if (id == 2) {
            val nachweis = t as Nachweis
            val impl = capture0 as ScanQRcodeContentViewModelImpl

            val status = nachweis.numericalStatusToEnum()
            // Success is decided by set membership alone, independently of the message chosen
            // below.
            val isSuccess = MapNachweisNumericStatusUseCase.SUCCESS_STATUSES.contains(status)
            // The message follows the status ordinal: 0 through 6 give the submit text, 7 the
            // already-submitted text, and any higher ordinal throws NoWhenBranchMatchedException.
            // For example ordinal 3 yields qrscan_scanner_activity_submit_text.
            val submit = QrCodeNachweisValidationResult(isSuccess, when (status.ordinal) {
                0, 1, 2, 3, 4, 5, 6 -> R.string.qrscan_scanner_activity_submit_text
                7 -> R.string.qrscan_scanner_activity_already_submited
                else -> throw NoWhenBranchMatchedException()
            })
            // Single.just wraps the ready result so the handler built from the view model and this
            // Nachweis can map it to a Completable.
            return Single.just(submit).flatMapCompletable(`ScanQRcodeContentViewModelImpl$handleNachweisNumericalStatusValidation$1`(impl, nachweis))
        }
        // Any id other than 0, 1 or 2 reaches this throw.
        throw NullPointerException()
    }
}
