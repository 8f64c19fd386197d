/*
 * Runs partner searches and publishes their loading, result and failure states to a shared search
 * state subject, with one-off effects such as error notices and keyboard closing sent to a
 * separate effect subject. Partner selection states and map fullscreen requests from outside are
 * turned into a CloseKeyboard effect, but only after the two wire methods are called. Their
 * subscriptions live in the composite disposable, which onCleared clears. Search work is returned
 * as Completables, and nothing runs until the caller subscribes to them.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet.search

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerMapStateEffect
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState
import de.torvonia.ma.abp.qrcodepartner.usecase.SearchPartnersUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import timber.log.Timber

/**
 * Actual implementation of [PartnerSearchViewModel]
 */
internal class PartnerSearchViewModelImpl(
    private val partnerSelectionStateSubject: BehaviorSubject<PartnerSelectionState>,
    private val mapFullscreenRequestSubject: PublishSubject<PartnerMapStateEffect>,
    private val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    private val searchStateSubject: BehaviorSubject<PartnerSearchState>,
    val effectSubject: PublishSubject<PartnerSearchEffect>,
    private val searchPartnersUseCase: SearchPartnersUseCase
) : PartnerSearchViewModel() {

    /**
     * A BehaviorSubject replays its latest value on subscribe, so a selection that already exists
     * closes the keyboard as soon as this is called.
     */
    fun wireSelectionStateSubject() {
        compositeDisposable.add(
            partnerSelectionStateSubject.subscribeBy(
                onError = Timber::e,
                onNext = ::handleSelectionState
            )
        )
    }

    /**
     * A PublishSubject replays nothing, so only requests emitted after this call reach the
     * handler.
     */
    fun wireMapFullscreenRequestSubject() {
        compositeDisposable.add(
            mapFullscreenRequestSubject.subscribeBy(
                onError = Timber::e,
                onNext = ::handleFullscreenRequest
            )
        )
    }

    /**
     * Every other selection state is ignored, so clearing a selection leaves the keyboard alone.
     */
    private fun handleSelectionState(state: PartnerSelectionState) {
        if (state is PartnerSelectionState.PartnerSelected) {
            effectSubject.onNext(PartnerSearchEffect.CloseKeyboard)
        }
    }

    /**
     * Only ShowMapFullScreen matches this equality check; every other map effect is ignored.
     */
    private fun handleFullscreenRequest(effect: PartnerMapStateEffect) {
        if (effect == PartnerMapStateEffect.ShowMapFullScreen) {
            effectSubject.onNext(PartnerSearchEffect.CloseKeyboard)
        }
    }

    /**
     * LoadingPartners is pushed on each subscription, LoadingPartnersFailed on an error. Nothing
     * runs until the returned Completable is subscribed.
     */
    fun handleDoSearch(userInput: String): Completable =
        searchPartnersUseCase
            .findPartners(userInput)
            .doOnSubscribe { searchStateSubject.onNext(PartnerSearchState.LoadingPartners) }
            .doOnError { effectSubject.onNext(PartnerSearchEffect.ShowErrorNotification) }
            .doOnError { searchStateSubject.onNext(PartnerSearchState.LoadingPartnersFailed) }
            .doOnSuccess { result ->
                searchStateSubject.onNext(
                    PartnerSearchState.SearchResult(
                        result.partners,
                        result.filtered
                    )
                )
            }
            .ignoreElement()

    /**
     * Each branch returns an unsubscribed Completable, so the caller must subscribe to start it
     * and owns that subscription.
     */
    override fun onAction(action: PartnerSearchAction): Completable = when (action) {
        is PartnerSearchAction.DoSearch -> handleDoSearch(action.userInput)

        // For example, after DoSearch("abc") has been subscribed, the subject holds
        // LoadingPartners or later, so this check finds a value and the initial load is skipped.
        PartnerSearchAction.CheckLoadInitialData ->
            Single.fromCallable {
                // Read inside fromCallable so the check happens at subscription time. Once any
                // search starts, the subject holds a state, so later checks skip loading.
                searchStateSubject.hasValue()
            }.flatMapCompletable { hasState ->
                // Only load the initial data when no search state exists yet
                if (!hasState) {
                    // The initial load is a search with empty input, and it goes through the same
                    // state and error handling as a user search.
                    handleDoSearch("")
                } else {
                    // The action completes at once, and no state or effect is emitted.
                    Completable.complete()
                }
            }
    }

    /**
     * Only the wire subscriptions are disposed here, and the disposable stays usable; search
     * subscriptions owned by callers are not touched.
     */
    override fun onCleared() {
        compositeDisposable.clear()
    }
}
