/*
 * Drives the partner list. Search results are combined with the user's location into list states
 * on stateSubject. Location permission grants or checks trigger a location lookup. Every
 * subscription goes into the shared compositeDisposable, which onCleared empties. Each wire method
 * must be called to connect its stream, and calling one again adds a second subscription.
 * Selecting a row publishes its partner on selectionStateSubject.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.list

import android.Manifest
import android.location.Location
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.qrcodepartner.usecase.GetLatestLocationUseCase
import de.torvonia.ma.abp.qrcodepartner.usecase.ProvideFilteredPartnersUseCase
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import unnamed.LocationUpdateFunction
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class PartnerListViewModelImpl(
    val permissionResultSubject: PublishSubject<PermissionTypeResult>,
    val selectionStateSubject: BehaviorSubject<PartnerSelectionState>,
    val stateSubject: BehaviorSubject<PartnerListState>,
    val locationSubject: BehaviorSubject<Optional<Location>>,
    val checkPermissionUseCase: CheckPermissionUseCase,
    val lastLocationUseCase: GetLatestLocationUseCase,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
    val provideFilteredPartnersUseCase: ProvideFilteredPartnersUseCase
) : PartnerListViewModel() {

    override fun onAction(action: PartnerListAction.ShowPartnerDetails): Completable {
        // Deferred: the selection is published only when the returned Completable is subscribed.
        return Completable.fromAction {
            selectionStateSubject.onNext(
                PartnerSelectionState.PartnerSelected(
                    action.partnerListItem.partner
                )
            )
        }
    }

    /** Lists the region-filtered, sorted search result with the distances from the user's location. */
    fun wireMapBoundSearchResultWithLocationSubject() {
        // combineLatest rebuilds every row whenever the search state or the location changes.
        // locationSubject starts with None, so rows appear before a location is known, without
        // distances.
        Observable.combineLatest(provideFilteredPartnersUseCase.provideFilteredPartners(), locationSubject, SearchStateWithLocationCombiner)
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = Timber::e, onNext = SearchResultStateMapper(this)::accept)
            .addTo(compositeDisposable)
    }

    /** A granted location permission (result 0) looks up the user's location. */
    fun wirePermissionStateSubject() {
        // Without subscribeOn, this runs on the thread that emits the permission result. An error
        // ends the subscription after logging, so later results are ignored.
        permissionResultSubject
            .flatMapCompletable { if (it.permissionResult.result == 0) updateLastLocation() else Completable.complete() }
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    fun checkLastLocation() {
        // Either coarse or fine permission is enough; with neither, no lookup happens.
        checkPermissionUseCase.isAnyPermissionGranted(listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION))
            .flatMapCompletable { if (it) updateLastLocation() else Completable.complete() }
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    /**
     * The mapped value is discarded, and the Completable only reports whether the lookup and
     * LocationUpdateFunction succeeded.
     */
    fun updateLastLocation(): Completable =
        lastLocationUseCase.getLastLocation().map(LocationUpdateFunction(1, this)).ignoreElement()

    override fun onCleared() {
        // clear, unlike dispose, leaves the composite usable for later subscriptions.
        compositeDisposable.clear()
    }
}
