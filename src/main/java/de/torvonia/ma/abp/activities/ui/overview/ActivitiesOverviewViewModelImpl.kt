/*
 * Turns overview actions into navigation, banner events, one-shot effects and view state updates,
 * each returned as a Completable that does nothing until the caller subscribes. The current view
 * state lives in stateSubject, which observeState exposes read-only; effects go through
 * effectSubject. On first init the list is loaded for the filter selection held in
 * filterActivitiesProvisionSubject, and then the measure limit banner check runs. wireUp listens
 * for later filter selections and reloads, and onCleared clears every subscription in
 * compositeDisposable. A filter selection must be present before init, and a state must exist
 * before any later selection arrives.
 */
package de.torvonia.ma.abp.activities.ui.overview

import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.GetFilteredActivitiesDtoListUseCaseImpl
import de.torvonia.ma.abp.activities.MeasureLimitHelper
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule.ActivityDetails
import de.torvonia.ma.abp.app.navigation.newnavigation.PartnerModule.FindPartner
import de.torvonia.ma.abp.app.navigation.newnavigation.QrCodeModule.QrCodeContent
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import timber.log.Timber

/**
 * The latest view state is whatever stateSubject last emitted; the view model keeps no copy of it.
 */
open class ActivitiesOverviewViewModelImpl(
    val stateSubject: BehaviorSubject<ActivitiesOverviewViewState>,
    val effectSubject: PublishSubject<ActivitiesOverviewViewEffect>,
    val compositeDisposable: CompositeDisposable,
    private val getFilteredActivitiesDtoListUseCase: GetFilteredActivitiesDtoListUseCaseImpl,
    private val navigatorBackstack: ABPNavigatorBackstack,
    val customization: Customization,
    private val measureLimitHelper: MeasureLimitHelper,
    val globalBannerSubject: PublishSubject<BannerEvent>,
    private val schedulerProvider: SchedulerProvider,
    val filterActivitiesProvisionSubject: BehaviorSubject<FilterActivitiesSelectionState>,
) : ActivitiesOverviewViewModel() {

    /**
     * Navigation actions return the navigator's Completable unchanged, so navigation happens only
     * when the caller subscribes.
     */
    override fun onAction(action: ActivitiesOverviewAction): Completable =
        when (action) {
            is ActivitiesOverviewAction.SelectActivity -> navigatorBackstack.goTo(
                ActivityDetails(action.activity)
            )
            ActivitiesOverviewAction.GoToQrCodePartner -> navigatorBackstack.goTo(FindPartner)
            ActivitiesOverviewAction.GoToQrCodeScan -> navigatorBackstack.goTo(QrCodeContent)
            // Deactivates by banner type, so it removes the clue that CheckMeasureLimit activated
            // under the same MeasureLimitClue type.
            ActivitiesOverviewAction.RemoveMeasureLimitBanner -> Completable.fromAction {
                globalBannerSubject.onNext(BannerEvent.DeactivateBanner(BannerEventType.MeasureLimitClue))
            }

            is ActivitiesOverviewAction.InitOrRestoreInstanceState ->
                action.oldState?.let {
                    Completable.fromAction {
                        stateSubject.onNext(it)
                        // The filter follows the restored selection, so both screens agree.
                        filterActivitiesProvisionSubject.onNext(it.filterActivitiesSelectionState)
                    }
                } ?: if (stateSubject.value == null) {
                    // Both checkNotNull calls here and the Single.just argument run eagerly while
                    // onAction builds the chain, so a missing filter selection or insurer
                    // customization throws from onAction itself. The banner check follows via
                    // andThen, so it runs only after the list state was published; a failed load
                    // skips it.
                    getFilteredActivitiesDtoListUseCase.getFilteredActivities(
                        filterSelectionState = checkNotNull(filterActivitiesProvisionSubject.value)
                    ).doOnSuccess { activitiesDto ->
                        stateSubject.onNext(
                            ActivitiesOverviewViewState(
                                activitiesDto = activitiesDto,
                                qrCodeActivated = checkNotNull(customization.loadInsurerCustomization()).isQrCodeEnabled(),
                                filterActivitiesSelectionState = filterActivitiesProvisionSubject.value!!
                            )
                        )
                    }.ignoreElement()
                        .andThen(
                            Single.just(checkNotNull(customization.loadInsurerCustomization()))
                                .flatMapCompletable(CheckMeasureLimit()))
                } else Completable.complete()

            is ActivitiesOverviewAction.ShowFilterActivities -> {
                // A PublishSubject keeps no value, so only observers subscribed at that moment
                // receive the effect.
                Completable.fromAction {
                    effectSubject.onNext(ActivitiesOverviewViewEffect.ShowBottomSheetFilterActivities)
                }
            }
            is ActivitiesOverviewAction.SaveInstanceState -> Completable.fromAction {
                with(action.outState) {
                    // Saves the current state under INSTANCE_STATE; if no state was published yet,
                    // null is stored.
                    putParcelable("INSTANCE_STATE", stateSubject.value)
                }
            }
        }

    /**
     * hide() stops observers from emitting; as a BehaviorSubject, it hands a new observer the
     * latest state at once.
     */
    override fun observeState(): Observable<ActivitiesOverviewViewState> = stateSubject.hide()

    override fun observeEffect(): Observable<ActivitiesOverviewViewEffect> = effectSubject.hide()

    /** Each later filter selection reloads the list (the current one is already shown). */
    override fun wireUp() {
        // skip(1) drops the value the BehaviorSubject replays on subscription. Each wireUp call
        // adds another subscription, and an error ends it after logging, so later selections no
        // longer reload.
        filterActivitiesProvisionSubject
            .skip(1)
            .subscribeBy(onError = WireUpErrorLogger(), onNext = FilterActivitiesStateHandler())
            .addTo(compositeDisposable)
    }

    /**
     * Shows the measure limit banner depending on whether the measure limit is reached.
     */
    private inner class CheckMeasureLimit : Function<InsurerCustomization, Completable> {
        /**
         * Example: showMeasureLimit emits true and the info text is "X", so a Clue banner with "X"
         * is activated under MeasureLimitClue.
         */
        override fun apply(insurerCustomization: InsurerCustomization): Completable {
            // The insurer's info text is shown as a clue while the limit applies; without a text
            // nothing is shown.
            return measureLimitHelper.showMeasureLimit()
                .flatMapCompletable { showMeasureLimit ->
                    val infoText = insurerCustomization.measureLimit?.massnahmenLimitInfoText
                    if (showMeasureLimit && infoText != null) Completable.fromAction {
                        globalBannerSubject.onNext(BannerEvent.ActivateBanner(infoText, BannerType.Clue(), BannerEventType.MeasureLimitClue))
                    } else Completable.complete()
                }
        }
    }

    private class WireUpErrorLogger : (Throwable) -> Unit {

        /**
         * Logs failures of the filter selection stream through Timber.
         */
        override fun invoke(e: Throwable) = Timber.e(e)
    }

    /**
     * clear() disposes every subscription but keeps the container usable, unlike dispose().
     */
    override fun onCleared() = compositeDisposable.clear()

    /**
     * Publishes a new view state with the filtered activities.
     */
    private inner class HandleFilterActivitiesInformation(
        private val oldState: ActivitiesOverviewViewState,
        private val filterActivitiesSelectionState: FilterActivitiesSelectionState,
    ) : Consumer<List<ActivityDto>> {
        // Runs on the main scheduler because observeOn comes before doOnSuccess in the reload
        // chain.
        override fun accept(activitiesDto: List<ActivityDto>) {
            // Example: oldState has qrCodeActivated true and the new selection is S, so the new
            // list is published with qrCodeActivated true and selection S.
            stateSubject.onNext(
                ActivitiesOverviewViewState(
                    activitiesDto = activitiesDto,
                    qrCodeActivated = oldState.qrCodeActivated,
                    filterActivitiesSelectionState = filterActivitiesSelectionState
                )
            )
        }
    }

    /**
     * Logs errors of the filtered activities subscription.
     */
    private class SubscribeToErrorLogger : (Throwable) -> Unit {

        /**
         * A failed reload leaves the last published state in place.
         */
        override fun invoke(e: Throwable) {
            Timber.e(e)
        }
    }

    /**
     * Reloads the activities for a new filter selection.
     */
    private inner class FilterActivitiesStateHandler :
        (FilterActivitiesSelectionState) -> Unit {
        /**
         * Holds the latest reload so the next selection can remove it from compositeDisposable
         * first.
         */
        private var reload: Disposable? = null

        override fun invoke(filterSelectionState: FilterActivitiesSelectionState) {
            // Throws if a selection arrives before init loaded or restored any state.
            val oldState = checkNotNull(stateSubject.value)
            // Loads on the io scheduler and publishes the new state on the main thread, one reload
            // at a time. A reload still running for an older selection is disposed, so it cannot
            // overwrite this one. Errors are only logged and leave the state unchanged. The
            // subscription is disposed in onCleared.
            reload?.let(compositeDisposable::remove)
            // oldState is captured when the selection arrives, and only its qrCodeActivated flag
            // carries into the new state.
            reload = getFilteredActivitiesDtoListUseCase
                .getFilteredActivities(filterSelectionState = filterSelectionState)
                .observeOn(schedulerProvider.main())
                .doOnSuccess(
                    HandleFilterActivitiesInformation(
                        oldState = oldState,
                        filterActivitiesSelectionState = filterSelectionState
                    )
                )
                .ignoreElement()
                .subscribeOn(schedulerProvider.io())
                .subscribeOn(schedulerProvider.io())
                .subscribeBy(
                    onError = SubscribeToErrorLogger()::invoke
                )
                .addTo(compositeDisposable)
        }
    }
}
