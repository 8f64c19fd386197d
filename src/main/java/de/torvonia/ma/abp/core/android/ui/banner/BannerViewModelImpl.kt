/*
 * Keeps the shown banners in a BehaviorSubject and changes it from two sources: banner events
 * passed to wireUp, and view actions passed to onAction. Each read-modify-write runs while holding
 * a lock on the subject, so events handled on the computation scheduler and actions never
 * overwrite each other's changes. The subject must already hold a state before any event or action
 * arrives, because the code reads its value with requireNotNull. onCleared disposes the event
 * subscription.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import kotlin.collections.removeAll
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber

/** The key BannerFragment reads the saved state back under. */
private const val EXTRA_KEY_BANNER_VIEW_STATE = "INSTANCE_STATE_VIEW_STATE"

open class BannerViewModelImpl(
    val state: BehaviorSubject<BannerViewState>,
    private val updateBannerUseCase: UpdateBannersUseCase,
    private val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable
) : BannerViewModel() {

    // Subscribes to banner events and applies them to the current state
    fun wireUp(bannerEvents: Observable<BannerEvent>) {
        // An error is logged and ends the subscription, so later events are ignored.
        compositeDisposable.add(
            bannerEvents
                .observeOn(schedulerProvider.computation())
                .subscribe(::updateBanners, Timber::e)
        )
    }

    override fun onAction(action: BannerViewAction): Completable {
        return when (action) {
            is BannerViewAction.RemoveBanner -> Completable.fromAction {
                // Uses the same lock as updateBanners, so an event that arrives at the same moment
                // is not lost.
                synchronized(state) {
                    val banners = requireNotNull(state.value).bannerList.toMutableList()
                    // Removes every banner of that type, not just the first one.
                    banners.removeAll { it.eventType == action.bannerEventType }
                    state.onNext(BannerViewState(banners))
                }
            }
            is BannerViewAction.RestoreInstanceState -> Completable.fromAction {
                state.onNext(action.oldState)
            }
            is BannerViewAction.SaveInstanceState -> Completable.fromAction {
                val parcelableCurrentState = requireNotNull(state.value)
                // The state must be Parcelable for the bundle to accept it.
                action.bundle.putParcelable(EXTRA_KEY_BANNER_VIEW_STATE, parcelableCurrentState)
            }
        }
    }

    private fun updateBanners(event: BannerEvent) = synchronized(state) {
        val banners = when (event) {
            is BannerEvent.ActivateBanner -> {
                val banners = requireNotNull(state.value).bannerList.toMutableList()
                banners.also {
                    // A second activation of a type already shown is ignored, so a list holding
                    // type A stays [A] when A is activated again.
                    val hasActiveEvent = it.any { it.eventType == event.eventType }

                    if (!hasActiveEvent) {
                        it.add(event)
                    }
                }
            }
            is BannerEvent.DeactivateBanner -> {
                requireNotNull(state.value).bannerList
                    .toMutableList()
                    .apply { removeAll { it.eventType == event.eventType } }
            }
        }
        // A new state is emitted even when the list did not change.
        state.onNext(BannerViewState(banners))
    }

    override fun onCleared() {
        // Ends the subscription made in wireUp.
        compositeDisposable.dispose()
    }
}
