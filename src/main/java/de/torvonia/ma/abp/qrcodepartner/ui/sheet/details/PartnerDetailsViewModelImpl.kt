/*
 * Turns user actions on the partner details sheet into navigation and selection changes, and holds
 * the displayed state in a BehaviorSubject. initialize wires three streams into one
 * CompositeDisposable. Partner selections become view states through PartnerSelectionStateHandler.
 * Either a granted permission result or a location permission that is already granted triggers
 * updateLastLocation. onAction reads the latest state from stateSubject, so it expects a partner
 * to have been shown first.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.details

import android.Manifest
import android.content.Intent
import android.net.Uri
import de.torvonia.ma.abp.app.navigation.newnavigation.NavigationModule.ExternalActivity
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import unnamed.LocationUpdateFunction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class PartnerDetailsViewModelImpl(
        val stateSubject: BehaviorSubject<PartnerDetailsViewState>,
        val permissionResultSubject: PublishSubject<PermissionTypeResult>,
        val partnerSelectionStateProvisionSubject: BehaviorSubject<PartnerSelectionState>,
        private val schedulerProvider: SchedulerProvider,
        private val checkPermissionUseCase: CheckPermissionUseCase,
        private val lastLocationUseCase: GetLatestLocationUseCase,
        private val navigatorBackstack: ABPNavigatorBackstack,
        private val compositeDisposable: CompositeDisposable
) : PartnerDetailsViewModel() {

    override fun onAction(action: PartnerDetailsViewAction) = when (action) {
        is PartnerDetailsViewAction.SelectPhoneNumber -> {
            // Reads the latest emitted state; requireNotNull throws IllegalArgumentException when
            // there is no state yet or the number is missing.
            val phoneNumber = stateSubject.value?.phoneNumber
            requireNotNull(phoneNumber) { "phoneNumber can not be null!" }

            val builder = Intent().apply {
                this.action = Intent.ACTION_DIAL
                // For the number 123 the URI becomes tel:123, which opens the dialer with the
                // number filled in without placing the call.
                data = Uri.parse("tel:${phoneNumber}")
            }

            navigatorBackstack.goTo(ExternalActivity(builder))
        }

        is PartnerDetailsViewAction.SelectAddress -> {
            val partnerLocation = stateSubject.value?.partnerLocation
            requireNotNull(partnerLocation) { "location can not be null!" }

            val builder = Intent().apply {
                this.action = Intent.ACTION_VIEW
                // Coordinates 52.5 and 13.4 yield query=52.5,13.4, which runs a map search for
                // that point.
                data = Uri.parse("https://www.google.com/maps/search/?api=1&query=${partnerLocation.latitude},${partnerLocation.longitude}")
            }

            navigatorBackstack.goTo(ExternalActivity(builder))
        }

        PartnerDetailsViewAction.BackToPartnerListScreen -> {
            // The NoPartnerSelected emission runs only when the returned Completable is
            // subscribed.
            Completable.fromAction {
                partnerSelectionStateProvisionSubject.onNext(PartnerSelectionState.NoPartnerSelected)
            }
        }
    }

    /** Shows the selected partner and, once the location permission is granted, the distance to it. */
    override fun initialize() {
        // Each selection is turned into a fresh view state; errors on this stream are only logged.
        partnerSelectionStateProvisionSubject
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = WireSelectionStateErrorHandler, onNext = PartnerSelectionStateHandler(this))
            .addTo(compositeDisposable)
        permissionResultSubject
            .flatMapCompletable { if (it.permissionResult.result == 0) updateLastLocation() else Completable.complete() }
            .subscribeBy(onError = WirePermissionStateErrorHandler)
            .addTo(compositeDisposable)
        // Checks at startup whether coarse or fine location is already granted, so the location
        // can be fetched without waiting for a permission result.
        checkPermissionUseCase.isAnyPermissionGranted(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            .flatMapCompletable { if (it) updateLastLocation() else Completable.complete() }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = CheckLastLocationErrorHandler)
            .addTo(compositeDisposable)
    }

    /**
     * hide keeps callers from pushing states into the subject.
     */
    override fun observeState(): Observable<PartnerDetailsViewState> = stateSubject.hide()

    /**
     * clear disposes the subscriptions but leaves the container reusable, so initialize can wire
     * them again.
     */
    override fun clearDisposables() = compositeDisposable.clear()

    /**
     * ignoreElement discards the mapped value, so callers see only completion or the error.
     */
    fun updateLastLocation(): Completable =
        lastLocationUseCase.getLastLocation().map(LocationUpdateFunction(0, this)).ignoreElement()

    override fun onCleared() {
        compositeDisposable.clear()
    }

}
