/*
 * Turns map screen actions into Rx Completables that push values into injected subjects: effects
 * go out through effectSubject and view state through stateSubject, both exposed read-only by
 * observeState and observeEffects. Partner selection, camera bounds and fullscreen requests are
 * forwarded to other subjects. Location permission runs as a loop: check, then enable or request;
 * map result codes to effects; or open app settings and request again on return. Handlers that
 * edit state copy the current stateSubject value, so that subject must already hold one.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map

import android.Manifest

import com.google.android.gms.maps.model.LatLngBounds

import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule
import de.torvonia.ma.abp.core.android.navigation.ActivityForResultRxLauncher
import de.torvonia.ma.abp.core.android.navigation.ActivityResult
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.CameraMoved
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.CheckLocationPermission
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.OpenPermissionSettings
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.PartnerSelected
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.RequestMapFullscreenState
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewAction.ShowFullMap
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect.AdjustMapPadding
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect.EnableMyLocation
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect.RequestLocationPermission
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect.ShowPermissionSettingsDialog
import de.torvonia.ma.abp.qrcodepartner.ui.map.PartnerMapViewEffect.ZoomToMapBounds
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerMapStateEffect
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.qrcodepartner.usecase.AllPartnersBoundsUseCase

import de.torvonia.ma.abp.qrcodepartner.GERMANY_BOUNDS
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

class DefaultPartnerMapViewModel(
    val permissionResult: PublishSubject<PermissionTypeResult>,
    val bottomSheetStateSubject: BehaviorSubject<Float>,
    val effectSubject: PublishSubject<PartnerMapViewEffect>,
    val stateSubject: BehaviorSubject<PartnerMapViewState>,
    val selectionStateSubject: BehaviorSubject<PartnerSelectionState>,
    private val mapBoundsSubject: BehaviorSubject<LatLngBounds>,
    private val partnerMapStateEffectSubject: PublishSubject<PartnerMapStateEffect>,
    val searchStateSubject: BehaviorSubject<PartnerSearchState>,
    private val checkPermissionUseCase: CheckPermissionUseCase,
    val allPartnersBoundsUseCase: AllPartnersBoundsUseCase,
    private val permissionSettingsIntentCreatorUseCase: PermissionSettingsIntentCreatorUseCaseImpl,
    val activityForResultLauncher: ActivityForResultRxLauncher,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider
) : PartnerMapViewModel() {

    /**
     * Either permission is enough, since the check below asks whether any of them is granted.
     */
    private val locationPermissions = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Each branch builds a lazy Completable, and the fromAction bodies run only when the caller
     * subscribes to the result.
     */
    override fun onAction(action: PartnerMapViewAction): Completable =
        when (action) {
            // The map lambda is used only for its side effect, and ignoreElement drops the value,
            // so the Completable signals just completion or the check's error.
            CheckLocationPermission -> checkPermissionUseCase
                .isAnyPermissionGranted(locationPermissions)
                .map { hasPermission ->
                    when (hasPermission) {
                        // A true result emits EnableMyLocation, and a false result emits
                        // RequestLocationPermission.
                        true -> effectSubject.onNext(EnableMyLocation)
                        else -> requestPermission()
                    }
                }
                .ignoreElement()
            is PartnerSelected -> Completable.fromAction {
                selectionStateSubject.onNext(PartnerSelectionState.PartnerSelected(action.qrPartner))
            }
            is CameraMoved -> Completable.fromAction { mapBoundsSubject.onNext(action.bounds) }
            RequestMapFullscreenState -> Completable.fromAction {
                partnerMapStateEffectSubject.onNext(PartnerMapStateEffect.ShowMapFullScreen)
            }
            ShowFullMap -> Completable.fromAction { zoomToInitialMapBounds() }
            // The returned Completable finishes once the launch is set up. The settings result
            // arrives later through a separate subscription on the io scheduler, held in
            // compositeDisposable, with errors logged. If the launcher returns null, nothing is
            // subscribed.
            OpenPermissionSettings -> permissionSettingsIntentCreatorUseCase
                .create()
                .map {
                    activityForResultLauncher
                        .startAndObserverResult(
                            externalActivity = NavigationModule.ExternalActivity(it, LAUNCH_REQUEST_APP_SETTINGS)
                        )
                        ?.subscribeOn(schedulerProvider.io())
                        ?.subscribeBy(
                            onError = Timber::e,
                            onNext = ::onAppSettingsResultCode
                        )
                        ?.addTo(compositeDisposable)
                }
                .ignoreElement()
        }

    /**
     * Only results tagged with LAUNCH_REQUEST_APP_SETTINGS lead to a new permission request, and
     * other request codes are ignored. The result's own status is not inspected.
     */
    fun onAppSettingsResultCode(activityResult: ActivityResult) {
        when (activityResult.requestCode) {
            LAUNCH_REQUEST_APP_SETTINGS -> requestPermission()
        }
    }

    fun handleBottomSheetStateUpdate(sheetState: Float) {
        // Clamps the value into 0..1 before it becomes a padding factor: -0.3 gives 0, 1.4 gives
        // 1, and 0.5 passes through unchanged.
        val adjustedSheetState = when {
            sheetState < 0f -> 0f
            sheetState > 1f -> 1f
            else -> sheetState
        }
        effectSubject.onNext(
            AdjustMapPadding(
                factor = adjustedSheetState
            )
        )
    }

    fun zoomPartnerMapBounds(bounds: LatLngBounds) {
        effectSubject.onNext(ZoomToMapBounds(bounds))
    }

    fun handleAllPartnersLoaded(partnersToBeLoaded: List<QrCodePartner>) {
        // checkNotNull throws IllegalStateException if no state has been emitted yet. copy
        // replaces only allPartners and keeps the current selection.
        val currentViewState = checkNotNull(stateSubject.value)
        stateSubject.onNext(currentViewState.copy(allPartners = partnersToBeLoaded))
    }

    fun handlePartnerSelectionState(partnerSelectionState: PartnerSelectionState) {
        val currentViewState = checkNotNull(stateSubject.value)
        // A selected partner is written into the state, and NoPartnerSelected clears
        // selectedPartner to null. Other fields are kept through copy.
        when (partnerSelectionState) {
            is PartnerSelectionState.PartnerSelected ->
                stateSubject.onNext(
                    currentViewState.copy(selectedPartner = partnerSelectionState.selectedPartner)
                )
            is PartnerSelectionState.NoPartnerSelected ->
                stateSubject.onNext(
                    currentViewState.copy(selectedPartner = null)
                )
        }
    }

    fun handleLocationPermissionResult(permissionResult: Int) {
        // Code 0 enables the location layer, 1 asks for permission again, and 2 asks for the
        // settings dialog. Any other value throws, so callers must map their results into exactly
        // these three codes.
        when (permissionResult) {
            0 -> effectSubject.onNext(EnableMyLocation)
            1 -> requestPermission()
            2 -> effectSubject.onNext(ShowPermissionSettingsDialog)
            else -> throw IllegalArgumentException("Unknown permissionResult type $permissionResult")
        }
    }

    /** Back to the whole country. */
    fun zoomToInitialMapBounds() {
        // Also reached through the ShowFullMap action, which wraps this call in a Completable.
        effectSubject.onNext(ZoomToMapBounds(GERMANY_BOUNDS))
    }

    /**
     * hide() keeps consumers from casting back to the subject and emitting. As a BehaviorSubject,
     * this stream replays the latest state to each new subscriber.
     */
    override fun observeState(): Observable<PartnerMapViewState> = stateSubject.hide()

    /**
     * effectSubject is a PublishSubject, so effects emitted before a subscriber attaches are not
     * replayed to it.
     */
    override fun observeEffects(): Observable<PartnerMapViewEffect> = effectSubject.hide()

    private fun requestPermission() {
        effectSubject.onNext(RequestLocationPermission)
    }

    companion object {
        /**
         * The request code passed with the settings launch and matched again in
         * onAppSettingsResultCode to recognise that screen's result.
         */
        private const val LAUNCH_REQUEST_APP_SETTINGS = 1256
    }
}
