/*
 * Shows QR code partners as clustered markers on a Google map and connects the map to its view
 * model. Once the map is ready, it observes the view model's state and effects on the main thread
 * and links several view-model subjects to their handlers. State updates rebuild or reselect the
 * cluster items, and effects move the camera, set the padding and ask for location permission.
 * Marker, cluster and map clicks and camera-idle events go back to the view model as actions
 * through subscribeTo. map and clusterManager are assigned in onMapReady, and handleState,
 * handleEffect and handleZoomToLocation use them.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.map

import android.Manifest
import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.maps.android.collections.MarkerManager
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.isDarkModeEnabled
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner
import de.torvonia.ma.abp.qrcodepartner.ui.R
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.usecase.BuildBounds
import de.torvonia.ma.abp.qrcodepartner.usecase.IncludePartnerInBounds
import de.torvonia.ma.abp.qrcodepartner.usecase.NewBoundsBuilder
import de.torvonia.ma.abp.qrcodepartner.usecase.SearchResultToPartners
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PartnerMapFragment :
        BaseMagnetFragment(R.layout.qcpu_fragment_partner_map),
        OnMapReadyCallback,
        RedesignDialogFragment.DialogResultListener {

    /**
     * Each dependency is resolved from scope on first access and then reused for the life of the
     * fragment.
     */
    private val viewModel: PartnerMapViewModel by lazy { scope.getSingle(PartnerMapViewModel::class.java, "") }
    private val compositeDisposable: CompositeDisposable by lazy { scope.getSingle(CompositeDisposable::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val bitmapFromVectorConverter: BitmapFromVectorConverter by lazy { scope.getSingle(BitmapFromVectorConverter::class.java, "") }

    private lateinit var map: GoogleMap
    private lateinit var clusterManager: ClusterManager<PartnerMarker>

    /**
     * Throws ClassCastException if the child with this id is not a SupportMapFragment.
     */
    private val mapContainer: SupportMapFragment by lazy { childFragmentManager.findFragmentById(R.id.pscf_f_map) as SupportMapFragment }

    /**
     * The bottom sheet peek height in pixels, used as the smallest bottom map padding.
     */
    private val bottomSheetPeekHeightPX: Int by lazy { resources.getDimensionPixelSize(R.dimen.qcpu_partner_bottom_sheet_peek_height) }

    /**
     * Looks up the permission fragment under this tag and adds it only if it is absent, so only
     * one is created.
     */
    private val requestPermission by lazy {
        getOrAddFragment(0, "permission-fragment") {
            RequestPermissionFragment()
        }
    }

    /**
     * Turns each one-shot effect from the view model into a map call, a permission request or a
     * dialog.
     */
    private fun handleEffect(effect: PartnerMapViewEffect) {
        when (effect) {
            PartnerMapViewEffect.EnableMyLocation -> {
                map.isMyLocationEnabled = true
            }
            is PartnerMapViewEffect.AdjustMapPadding -> {
                val factor = effect.factor
                // requireNotNull throws if the map fragment has no view yet, or no longer has one.
                val container = requireNotNull(mapContainer.view)
                // Moves linearly from the peek height to the full container height. With a
                // container height of 1000, a peek of 200 and a factor of 0.5: (1000 − 200) × 0.5
                // + 200 = 600. A factor of 0 gives 200 and a factor of 1 gives 1000.
                val height: Float = (container.height - bottomSheetPeekHeightPX) * factor + bottomSheetPeekHeightPX
                map.setPadding(0, 0, 0, height.toInt())
            }
            is PartnerMapViewEffect.ZoomToMapBounds -> {
                val mapBounds = effect.mapBounds
                // Gets the map through getMapAsync rather than the stored map field, then animates
                // to the bounds with a fixed edge inset.
                mapContainer.getMapAsync {
                    it.animateCamera(CameraUpdateFactory.newLatLngBounds(mapBounds, resources.getDimensionPixelSize(R.dimen.ca_grid_two)))
                }
            }
            is PartnerMapViewEffect.RequestLocationPermission -> {
                // This request code must match the filter on permissionResult in onMapReady, or
                // the result is never passed to the view model.
                requestPermission.requestPermission(
                    requestCode = 54_321,
                    title = R.string.d_missing_title,
                    message = R.string.qrpartner_alert_cancel_auth_first,
                    permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    iconRes = R.drawable.ca_hand_warning
                )
            }
            is PartnerMapViewEffect.ShowPermissionSettingsDialog -> {
                val permissionSettingsDialog: RedesignDialogFragment = RedesignDialogFragment.Builder().apply {
                    titleRes = R.string.d_missing_title
                    messageRes = R.string.qrpartner_alert_cancel_auth_again
                    primaryButtonTextRes = R.string.open_settings
                    cancelButtonText = R.string.cancel
                    isCancelable = true
                    iconRes = R.drawable.ca_hand_warning
                    // onDialogResult checks for this request code to tell this dialog's result
                    // apart from others.
                    this.requestCode = 1_920
                }.build()
                permissionSettingsDialog.show(childFragmentManager, "rationale-dialog")
            }
        }
    }

    private fun handleState(state: PartnerMapViewState) {
        with(state) {
            // With no selection and no partners, all markers are removed and cluster() redraws the
            // map so old markers vanish. The view model is then asked to show the full map.
            if (selectedPartner == null && allPartners.isNullOrEmpty()) {
                clusterManager.clearItems()
                clusterManager.cluster()
                subscribeTo(viewModel.onAction(PartnerMapViewAction.ShowFullMap))
                return
            }
            var clusterNeedsUpdating = false
            // The markers are rebuilt only when the partners (by ID) change. The same partners keep
            // their markers, and only their selection flags are synced below.
            if (allPartners.map { it.partnerID } != clusterManager.algorithm.items.map { it.qrCodePartner.partnerID }) {
                // New markers start unselected, and the loop below sets the flag on the selected
                // one.
                val items = allPartners.map { PartnerMarker(it, false) }
                clusterManager.clearItems()
                clusterManager.addItems(items)
                clusterNeedsUpdating = true
            }
            // When selectedPartner is null, no ID matches, so every selected marker is cleared.
            clusterManager.algorithm.items.onEach { marker ->
                val isSelectedPartner = marker.qrCodePartner.partnerID == selectedPartner?.partnerID
                if (marker.selected != isSelectedPartner) {
                    marker.selected = isSelectedPartner
                    // require throws IllegalArgumentException if the cluster manager does not
                    // accept the update.
                    require(clusterManager.updateItem(marker))
                    clusterNeedsUpdating = true
                }
            }
            // Reclusters once after all changes, and only when a marker was added, removed or
            // changed.
            if (clusterNeedsUpdating) clusterManager.cluster()
        }
    }

    /**
     * Runs the completable on the io scheduler, or on the main one when main is true. Errors are
     * logged, and the subscription is held until onDestroyView clears it.
     */
    private fun subscribeTo(completable: Completable, main: Boolean = false) {
        completable.subscribeOn(if (main) schedulerProvider.main() else schedulerProvider.io())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        (viewModel as DefaultPartnerMapViewModel).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Only the primary button of the settings dialog triggers an action; all other results are
     * ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when {
            requestCode == 1_920 && result == RedesignDialogResult.PRIMARY -> subscribeTo(viewModel.onAction(PartnerMapViewAction.OpenPermissionSettings))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mapContainer.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        Timber.tag("PartnerMapFragment").d("Map is ready to use!")
        // State and effects are delivered on the main thread because their handlers call the map
        // and the cluster manager.
        viewModel.observeState().subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = {
                    handleState(it)
                },
                onError = Timber::e
            ).addTo(compositeDisposable)
        viewModel.observeEffects().subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onNext = ::handleEffect, onError = Timber::e)
            .addTo(compositeDisposable)

        val defaultViewModel = viewModel as DefaultPartnerMapViewModel
        defaultViewModel.permissionResult
            .subscribeOn(defaultViewModel.schedulerProvider.io())
            .observeOn(defaultViewModel.schedulerProvider.io())
            .filter { permissionResult -> permissionResult.permissionResult.requestCode == 54_321 }
            .map { permissionResult -> permissionResult.permissionResult.result }
            .subscribeBy(onError = Timber::e, onNext = defaultViewModel::handleLocationPermissionResult)
            .addTo(defaultViewModel.compositeDisposable)
        // observeActivityResult may return null, and then no settings-result subscription is made.
        defaultViewModel.activityForResultLauncher.observeActivityResult(1_256)?.let { activityResults ->
            activityResults
                .subscribeOn(defaultViewModel.schedulerProvider.io())
                .observeOn(defaultViewModel.schedulerProvider.io())
                .subscribeBy(onError = Timber::e, onNext = defaultViewModel::onAppSettingsResultCode)
                .addTo(defaultViewModel.compositeDisposable)
        }
        defaultViewModel.bottomSheetStateSubject
            .subscribeOn(defaultViewModel.schedulerProvider.io())
            .observeOn(defaultViewModel.schedulerProvider.io())
            .subscribeBy(onError = Timber::e, onNext = defaultViewModel::handleBottomSheetStateUpdate)
            .addTo(defaultViewModel.compositeDisposable)
        defaultViewModel.searchStateSubject
            .subscribeOn(defaultViewModel.schedulerProvider.io())
            .ofType(PartnerSearchState.SearchResult::class.java)
            .map { searchState -> searchState.partners }
            .observeOn(defaultViewModel.schedulerProvider.io())
            .subscribeBy(onError = Timber::e, onNext = defaultViewModel::handleAllPartnersLoaded)
            .addTo(defaultViewModel.compositeDisposable)
        // distinctUntilChanged drops repeated equal selection states before they reach the
        // handler.
        defaultViewModel.selectionStateSubject
            .distinctUntilChanged()
            .subscribeOn(defaultViewModel.schedulerProvider.io())
            .observeOn(defaultViewModel.schedulerProvider.io())
            .subscribeBy(onError = Timber::e, onNext = defaultViewModel::handlePartnerSelectionState)
            .addTo(defaultViewModel.compositeDisposable)
        // The bounds of all partners are computed only once, from the first finished search
        if (!defaultViewModel.searchStateSubject.hasValue()) {
            // take(1) with singleOrError uses the first search result, and fails if the subject
            // completes without one. Its partners are folded one by one into a new bounds builder,
            // and the bounds are built at the end.
            defaultViewModel.allPartnersBoundsUseCase.searchStateSubject
                .ofType(PartnerSearchState.SearchResult::class.java)
                .take(1)
                .singleOrError()
                .flatMapObservable(SearchResultToPartners)
                .reduceWith(NewBoundsBuilder, IncludePartnerInBounds)
                .map(BuildBounds)
                .subscribeOn(defaultViewModel.schedulerProvider.io())
                .observeOn(defaultViewModel.schedulerProvider.io())
                .doOnSubscribe {
                    // Zooms to the initial bounds straight away, before the partner bounds are
                    // known.
                    defaultViewModel.zoomToInitialMapBounds()
                }
                .subscribeBy(onError = Timber::e, onSuccess = defaultViewModel::zoomPartnerMapBounds)
                .addTo(defaultViewModel.compositeDisposable)
        }

        // Asks the view model to check the location permission as soon as the map is ready.
        subscribeTo(viewModel.onAction(PartnerMapViewAction.CheckLocationPermission))
        clusterManager = ClusterManager<PartnerMarker>(
            context,
            googleMap,
            object : MarkerManager(googleMap) {
                // Only markers tagged with a QrCodePartner send a selection. The click still goes
                // to super, so the marker collection's own handling runs as well.
                override fun onMarkerClick(marker: Marker): Boolean {
                    (marker.tag as? QrCodePartner)?.let {
                        subscribeTo(viewModel.onAction(PartnerMapViewAction.PartnerSelected(it)))
                    }
                    return super.onMarkerClick(marker)
                }
            }
        ).also {
            val markerClusterRenderer = MarkerClusterRenderer(requireContext(), bitmapFromVectorConverter, googleMap, it)
            it.renderer = markerClusterRenderer
            // Returning true consumes the cluster click after zooming to the cluster's centre.
            it.setOnClusterClickListener { cluster ->
                handleZoomToLocation(cluster.position.latitude, cluster.position.longitude)
                true
            }
            // Groups the markers by screen distance without a precomputed zoom hierarchy.
            it.algorithm = NonHierarchicalDistanceBasedAlgorithm()
        }

        map = googleMap
        if (resources.isDarkModeEnabled)
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.qcpu_maps_dark_style))
        // The cluster manager is passed in as the click listener and hands clicks on to the
        // MarkerManager above.
        googleMap.setOnMarkerClickListener(clusterManager)
        googleMap.setOnCameraIdleListener {
            // Reclusters for the new zoom level, then reports the visible region to the view
            // model.
            clusterManager.onCameraIdle()
            val latLngBounds = googleMap.projection.visibleRegion.latLngBounds
            subscribeTo(viewModel.onAction(PartnerMapViewAction.CameraMoved(latLngBounds)))
        }
        googleMap.setOnMapClickListener {
            // Any tap on the map outside a marker asks the view model for the fullscreen map
            // state.
            subscribeTo(viewModel.onAction(PartnerMapViewAction.RequestMapFullscreenState))
        }
    }

    private fun handleZoomToLocation(latitude: Double, longitude: Double) {
        // Always zooms to level 15, whatever the current zoom is.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
    }
}
