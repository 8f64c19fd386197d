/*
 * Turns partner selection changes into sheet content states. wireUp subscribes to the selection
 * subject on the io scheduler and republishes each mapped state into the content subject, which
 * observeState exposes to the fragment. Subscriptions live in one CompositeDisposable, which is
 * cleared on view teardown and in onCleared.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.qrcodepartner.ui.util.PartnerSelectionState

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

open class PartnerSheetContentViewModelImpl(
    private val selectionStateSubject: BehaviorSubject<PartnerSelectionState>,
    private val contentStateSubject: BehaviorSubject<PartnerSheetContentState>,
    private val compositeDisposable: CompositeDisposable,
    private val schedulerProvider: SchedulerProvider
) : PartnerSheetContentViewModel() {

    override fun wireUp() {
        selectionStateSubject
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { handleSelectionState(it) }
            )
            .addTo(compositeDisposable)
    }

    private fun handleSelectionState(state: PartnerSelectionState) {
        // Every PartnerSelected maps to ShowDetails whichever partner it carries, so moving from
        // one partner to another emits ShowDetails twice and observeState drops the second.
        val contentState = when (state) {
            PartnerSelectionState.NoPartnerSelected -> PartnerSheetContentState.ShowList
            is PartnerSelectionState.PartnerSelected -> PartnerSheetContentState.ShowDetails
        }
        contentStateSubject.onNext(contentState)
    }

    /**
     * hide() stops callers from casting back to the subject to push states themselves.
     */
    override fun observeState(): Observable<PartnerSheetContentState> = contentStateSubject
        .distinctUntilChanged()
        .hide()

    override fun clearResources() {
        compositeDisposable.clear()
    }

    override fun onCleared() {
        compositeDisposable.clear()
    }
}
