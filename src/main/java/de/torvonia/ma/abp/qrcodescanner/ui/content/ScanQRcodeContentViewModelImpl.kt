/*
 * Turns scanned QR codes into submitted proofs (Nachweis) and drives the scanner screen only by
 * pushing one-shot effects into effectSubject, which the view reads through observeEffects. A
 * CheckScanResult action stops the scanner and checks the offline-without-cache state. It then
 * parses the text locally, sends the payload and maps the returned numeric status; on success it
 * invalidates caches and replaces the backstack with a reward screen, while each failure shows an
 * error, waits and restarts scanning. internalBannerBusySubject is shared between error display
 * and the offline banner logic. The three wire methods must be called before permission, rationale
 * and offline changes are handled, and their subscriptions are cleared in onCleared.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.content

import androidx.annotation.StringRes

import com.journeyapps.barcodescanner.BarcodeResult

import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.app.navigation.newnavigation.QrCodeModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.permissions.RationaleDialogResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.qrcodescanner.CreateAndSendQrCodeNachweis
import de.torvonia.ma.abp.qrcodescanner.OfflineWithoutCacheUseCase
import de.torvonia.ma.abp.qrcodescanner.Payload
import de.torvonia.ma.abp.qrcodescanner.QRCodeValidateUseCase
import de.torvonia.ma.abp.qrcodescanner.QRCodeValidationResult
import de.torvonia.ma.abp.qrcodescanner.QrCodeNachweisValidationResult
import de.torvonia.ma.abp.qrcodescanner.ui.R
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.MapNachweisNumericStatusUseCase
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendErrorMapUseCase
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendValidationError

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import java.math.BigDecimal
import java.util.concurrent.TimeUnit

import timber.log.Timber

/**
 * effectSubject is the only output channel to the view; internalBannerBusySubject, being a
 * BehaviorSubject, replays its latest busy flag to the combineLatest in
 * wireOfflineWithoutCacheUseCaseObservable.
 */
class ScanQRcodeContentViewModelImpl(
   private val effectSubject: PublishSubject<ScanQRcodeContentEffect>,
   private val abpNavigatorBackstack: ABPNavigatorBackstack,
   private val internalBannerBusySubject: BehaviorSubject<Boolean>,
   private val qrCodeValidateUseCase: QRCodeValidateUseCase,
   private val offlineWithoutCacheUseCase: OfflineWithoutCacheUseCase,
   val compositeDisposable: CompositeDisposable,
   private val schedulerProvider: SchedulerProvider,
   private val createAndSendQrCodeNachweis: CreateAndSendQrCodeNachweis,
   private val mapNachweisNumericStatusUseCase: MapNachweisNumericStatusUseCase,
   private val qrCodeBackendErrorMapUseCase: QrCodeBackendErrorMapUseCase,
   private val cacheInvalidator: CacheInvalidator,
   private val permissionResult: PublishSubject<PermissionTypeResult>,
   private val permissionSettingsIntentCreatorCreator: PermissionSettingsIntentCreatorUseCaseImpl,
   private val rationalDialogSubject: PublishSubject<RationaleDialogResult>
) : ScanQRcodeContentViewModel() {

    /**
     * hide() hands out a plain Observable, so observers cannot cast it back to the subject and
     * emit effects themselves.
     */
    override fun observeEffects(): Observable<ScanQRcodeContentEffect> = effectSubject.hide()

    override fun onCleared() {
        // clear() disposes every tracked subscription but leaves the composite usable for later
        // addTo calls.
        compositeDisposable.clear()
    }

    /**
     * Every branch returns a Completable for the caller to subscribe to; GoBack instead subscribes
     * to goBack() internally via subscribeTo, so its returned Completable completes at once while
     * navigation runs on the io scheduler.
     */
    override fun onAction(action: ScanQRcodeContentAction): Completable {
        return when (action) {
            ScanQRcodeContentAction.OpenInfos ->
                abpNavigatorBackstack.goTo(QrCodeModule.QrCodeMoreInfo)

            is ScanQRcodeContentAction.CheckScanResult -> {
                val scanResult = action.barcodeResult

                // StopScan is emitted first so no further barcode results arrive while one is
                // processed; the busy flag is reset to false only after the whole chain has
                // completed, including any three-second error delay, so the scan info hint can
                // reappear.
                stopScan()
                    .andThen(offlineWithoutCacheUseCase.isOfflineWithoutCache())
                    .flatMapCompletable(processScanResult(scanResult))
                    .andThen(Completable.fromAction { internalBannerBusySubject.onNext(false) })
            }

            is ScanQRcodeContentAction.CheckCameraPermission ->
                Completable
                    .fromAction { requestPermissions() }

            is ScanQRcodeContentAction.OpenPermissionSettings ->
                permissionSettingsIntentCreatorCreator
                    .create()
                    .flatMapCompletable { intent ->
                        abpNavigatorBackstack.goTo(NavigationModule.ExternalActivity(intent, 1256))
                    }

            is ScanQRcodeContentAction.GoBack ->
                Completable
                    .fromAction { subscribeTo(abpNavigatorBackstack.goBack()) }
        }
    }

    /**
     * Built per scan so it captures scanResult; it receives the Boolean emitted by
     * isOfflineWithoutCache and picks the branch from it.
     */
    private fun processScanResult(scanResult: BarcodeResult) = Function<Boolean, Completable> { offlineAndDoesNotCacheLocally ->
        // Offline without locally cached data: the scan result can't be processed,
        // so the scanner is started again.
        if (offlineAndDoesNotCacheLocally) {
            startScan()
        }
        else {
            // Wrapping the parsing in Single.just(...).flatMap defers it until subscription, so it
            // runs after the preceding StopScan and offline check.
            Single.just(scanResult)
                .flatMap { barcodeResult ->
                    val result = barcodeResult.text

                    if (result.isNotEmpty()) {

                        // A marker counts only if it is present and the text up to the next ';' is
                        // non-empty, e.g. "ABP:M:;C:x;T:y" fails here because the M part is empty.
                        val pCodeHasM = result.contains("M:") && result.substringAfter("M:")
                            .substringBefore(";").isNotEmpty()
                        val pCodeHasC = result.contains("C:") && result.substringAfter("C:")
                            .substringBefore(";").isNotEmpty()
                        // T has no ';' terminator: everything after the first "T:" forms the part,
                        // so only an empty tail fails this check.
                        val pCodeHasT = result.contains("T:") && result.substringAfter("T:").isNotEmpty()

                        // A valid code starts with "ABP:" and carries non-empty M:, C: and T: parts
                        if (result.startsWith("ABP:") && pCodeHasM && pCodeHasC && pCodeHasT) {
                            // Because startsWith("ABP:") was checked, these first three characters
                            // are always "ABP".
                            val sapNumber = result.subSequence(0, 3)
                            // Each part is taken after the first occurrence of its marker,
                            // whatever the order; e.g. "ABP:M:12;C:SPRING;T:9f" gives measureId
                            // "12", measureName "SPRING" and codeId "9f".
                            val pCodeMediaOffer = result.substringAfter("M:").substringBefore(";")
                            val pCodeCampaign = result.substringAfter("C:").substringBefore(";")
                            val pCodeTransaction = result.substringAfter("T:")
                            Single.just<QRCodeValidationResult>(
                                QRCodeValidationResult.ValidQRCode(
                                    Payload(
                                        prefix = sapNumber.toString(),
                                        measureId = pCodeMediaOffer,
                                        measureName = pCodeCampaign,
                                        codeId = pCodeTransaction
                                    )
                                )
                            )
                        } else {
                            Single.just<QRCodeValidationResult>(QRCodeValidationResult.InvalidQRCode)
                        }
                    } else {
                        Single.just<QRCodeValidationResult>(QRCodeValidationResult.InvalidQRCode)
                    }
                }
                .flatMapCompletable { result ->
                    Timber.tag("ScanQRcodeContentVM").v("#processScanResult() Result is $result")
                    when (result) {
                        // The error is emitted at once; startScan runs only after the three-second
                        // delay built into showInvalidCodeError.
                        QRCodeValidationResult.InvalidQRCode ->
                            showInvalidCodeError(R.string.qrscan_not_valid_error_message)
                                .andThen(startScan())

                        // QRCode korrekt, jetzt zweiter Schritt: Nachweis erstellen und senden
                        is QRCodeValidationResult.ValidQRCode -> {
                            // Spinner aktivieren, damit klar wird das was passiert
                            val postPoliceCompletable = showUploadIndicator()

                            // onErrorResumeNext covers failures from sending, from status mapping
                            // and from the handler; a mapped QrCodeBackendValidationError supplies
                            // its own message, and any other error falls back to the generic
                            // unknown-error text.
                            val completable = result
                                .payload
                                .let { payload ->
                                    createAndSendQrCodeNachweis.send(payload)
                                }
                                .flatMapCompletable { nachweis ->
                                    mapNachweisNumericStatusUseCase.map(nachweis)
                                        .flatMapCompletable(handleNachweisNumericalStatusValidation(nachweis))
                                }
                                .onErrorResumeNext { error ->
                                    val mappedError = qrCodeBackendErrorMapUseCase.map(error)
                                    showInvalidCodeError(
                                        if (mappedError is QrCodeBackendValidationError) mappedError.messageRes
                                        else R.string.d_unknown_error_message
                                    ).andThen(startScan())
                                }
                            // The upload indicator effect is emitted before the send starts,
                            // because andThen subscribes to completable only after it completes.
                            postPoliceCompletable.andThen(completable)
                        }
                    }
                }
        }
    }

    /**
     * On success, cached Nachweis, Transaktion and Police entries are marked invalid before
     * navigating, and scanning is not restarted. A null betrag becomes BigDecimal.ZERO in the
     * RewardDto.
     */
    private fun handleNachweisNumericalStatusValidation(nachweis: Nachweis) =
        Function<QrCodeNachweisValidationResult, Completable> { validationResult ->
            if (validationResult.isSuccess) {
                cacheInvalidator.setCacheElementAsInvalid(
                    Nachweis::class.java,
                    Transaktion::class.java,
                    Police::class.java
                )
                // The backstack is replaced with Dashboard, ActivitiesOverview and the reward
                // screen for this Nachweis, so the scanner is no longer on it.
                abpNavigatorBackstack.setNewBackstack(
                    listOf<Screen>(
                        DashboardModule.Dashboard,
                        ActivitiesModule.ActivitiesOverview,
                        ActivitiesModule.ActivityReward(
                            RewardDto(
                                ActivityType.QR,
                                nachweis.massnahmenID,
                                nachweis.punkte,
                                nachweis.betrag
                                    ?: BigDecimal.ZERO
                            )
                        )
                    )
                )
            } else {
                // A failed status shows the validation result's message as the error, then
                // restarts scanning after the delay.
                showInvalidCodeError(validationResult.message).andThen(startScan())
            }
        }

    /**
     * Each effect helper emits inside fromAction, so the effect goes out only when the Completable
     * is subscribed, in its place within the chain.
     */
    private fun stopScan(): Completable {
        return Completable.fromAction {
            effectSubject.onNext(ScanQRcodeContentEffect.StopScan)
        }
    }

    fun startScan(): Completable {
        return Completable.fromAction {
            effectSubject.onNext(ScanQRcodeContentEffect.StartScan)
        }
    }

    private fun showUploadIndicator(): Completable {
        return Completable.fromAction {
            effectSubject.onNext(ScanQRcodeContentEffect.ShowUploadIndicator)
        }
    }

    private fun requestPermissions() {
        effectSubject.onNext(ScanQRcodeContentEffect.CheckPermission)
    }

    /**
     * The busy flag goes true before the error effect so the offline combineLatest stops showing
     * the info hint. delay holds back only the completion signal on the io scheduler, so both
     * emissions happen immediately and the next step waits three seconds.
     */
    fun showInvalidCodeError(@StringRes messageRes: Int): Completable {
        return Completable
            .fromAction {
                internalBannerBusySubject.onNext(true)
            }
            .andThen(
                Completable
                    .fromAction {
                        effectSubject.onNext(ScanQRcodeContentEffect.ShowValidationError(messageRes))
                    }
            )
            .delay(3, TimeUnit.SECONDS, schedulerProvider.io())
    }

    /**
     * Fire-and-forget: errors are only logged, and the subscription is disposed in onCleared.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    fun wireOfflineWithoutCacheUseCaseObservable() {
        // combineLatest emits only once both sources have produced a value, then on every change
        // of either; an error logs and ends the subscription.
        Observables.combineLatest(offlineWithoutCacheUseCase.observable(), internalBannerBusySubject)
            .flatMapCompletable { offlineNoCacheAndBannerBusyPair ->
                handleOfflineWithoutCache(
                    offlineNoCacheAndBannerBusyPair.first,
                    offlineNoCacheAndBannerBusyPair.second
                )
            }
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    /**
     * An unknown result code throws inside onNext; subscribeBy routes that to onError, which logs
     * it and ends the subscription, so later permission results are ignored.
     */
    fun wirePermissionResultSubject() {
        permissionResult
            .map { it.permissionResult.result }
            .subscribeBy(onError = Timber::e, onNext = ::handleCameraPermissionResult)
            .addTo(compositeDisposable)
    }

    fun wireRationalDialogSubject() {
        rationalDialogSubject
            .subscribeBy(onError = Timber::e, onNext = ::handleRationaleDialogResult)
            .addTo(compositeDisposable)
    }

    /**
     * Offline-without-cache wins regardless of the banner flag: (true, any) shows the offline
     * error, (false, false) shows the info hint, and (false, true) emits nothing.
     */
    private fun handleOfflineWithoutCache(offlineWithoutCache: Boolean, bannerBusy: Boolean): Completable {
        // The scan info is only shown while no banner is busy
        return if (offlineWithoutCache) {
            Completable.fromAction {
                effectSubject.onNext(
                    ScanQRcodeContentEffect.ShowValidationError(R.string.qrscan_offline_not_processed_error_message)
                )
            }
        } else if (!bannerBusy) {
            Completable.fromAction { effectSubject.onNext(ScanQRcodeContentEffect.ShowScanQRcodeInfo) }
        } else {
            Completable.complete()
        }
    }

    private fun handleCameraPermissionResult(permissionResult: Int) {
        // 0 resumes scanning, 1 checks the permission again, 2 leads to the settings dialog
        when (permissionResult) {
            0 ->
                with(effectSubject) {
                    // Resume is emitted before StartScan, so the scanner is resumed before
                    // scanning is requested.
                    onNext(ScanQRcodeContentEffect.ResumeQRCodeScanner)
                    onNext(ScanQRcodeContentEffect.StartScan)
                }

            1 ->
                effectSubject.onNext(ScanQRcodeContentEffect.CheckPermission)

            2 ->
                effectSubject.onNext(ScanQRcodeContentEffect.ShowPermissionSettingsDialog)

            else ->
                throw IllegalArgumentException("Unknown permissionResult type $permissionResult")
        }
    }

    /**
     * Only results carrying request code 4711 are considered; any other rationale result is
     * ignored.
     */
    private fun handleRationaleDialogResult(result: RationaleDialogResult) {
        // Leave the screen when the user declines the rationale dialog
        if (result.requestCode == 4711 &&
            !result.userDecisionOK
        ) {
            subscribeTo(abpNavigatorBackstack.goBack())
        }
    }
}
