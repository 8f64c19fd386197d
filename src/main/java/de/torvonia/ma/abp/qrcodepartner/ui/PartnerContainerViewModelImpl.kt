/*
 * Keeps the partner screen's state in Rx subjects and turns UI actions into Completables that
 * write to them. Sheet offset, selection and search state live in BehaviorSubjects, so their
 * latest values can be read back when saving. Effects leave through a PublishSubject. The two wire
 * methods start the subscriptions that turn map requests and selection changes into effects, and
 * onCleared disposes them.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerMapStateEffect
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

open class PartnerContainerViewModelImpl(
    val mapStateRequestSubject: PublishSubject<PartnerMapStateEffect>,
    val sheetStateSubject: BehaviorSubject<Float>,
    val selectionStateSubject: BehaviorSubject<PartnerSelectionState>,
    val searchStateSubject: BehaviorSubject<PartnerSearchState>,
    val effectSubject: PublishSubject<PartnerContainerEffect>,
    val compositeDisposable: CompositeDisposable,
    val schedulerProvider: SchedulerProvider,
) : PartnerContainerViewModel() {

    /**
     * Each branch is deferred, so nothing happens until the returned Completable is subscribed.
     */
    override fun onAction(action: PartnerContainerAction): Completable = when (action) {
        is PartnerContainerAction.UpdateSheetState -> Completable.fromAction {
            sheetStateSubject.onNext(action.slideOffset)
        }
        is PartnerContainerAction.SaveInstanceState -> Completable.fromAction {
            // BehaviorSubject.value is null until a first emission, so a fresh screen may save
            // nothing.
            val searchState = searchStateSubject.value
            val selectionState = selectionStateSubject.value
            // Only a complete state can be parceled
            if (searchState != null && selectionState != null) {
                // Under the key the fragment reads it back from in onCreate.
                action.outBundle.putParcelable(
                    "INSTANCE_STATE",
                    PartnerScreenInstanceState(searchState, selectionState)
                )
            }
        }
        is PartnerContainerAction.RestoreInstanceState -> Completable.fromAction {
            // Pushing the restored selection re-triggers the selection subscription if it is
            // wired, which emits a half-open sheet effect.
            val currentState = action.instanceState
            searchStateSubject.onNext(currentState.searchState)
            selectionStateSubject.onNext(currentState.selectionState)
        }
    }

    /**
     * Exposes effects read-only, so observers cannot push into the subject.
     */
    fun observeEffect(): Observable<PartnerContainerEffect> = effectSubject.hide()

    fun wireMapStateRequestSubject() {
        mapStateRequestSubject
            .subscribeBy(onError = MapStateRequestErrorLogger, onNext = MapStateEffectHandler(this))
            .addTo(compositeDisposable)
    }

    fun wireSelectionStateSubject() {
        // Subscribing to a BehaviorSubject replays its current value, if any, so an effect can be
        // emitted immediately.
        compositeDisposable.add(selectionStateSubject.subscribe(SelectionStateChangeConsumer(this), Timber::e))
    }

    public override fun onCleared() {
        // clear disposes the subscriptions but keeps the container usable, so later wiring still
        // works.
        compositeDisposable.clear()
    }
}
