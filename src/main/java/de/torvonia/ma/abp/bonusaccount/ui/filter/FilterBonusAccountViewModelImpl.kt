/*
 * Turns filter actions into a shared selection state and rebuilds the filter screen's view state
 * from it. onAction writes a new FilterBonusAccountSelectionState into the provision subject.
 * wireUp must be called before any view state appears, because it subscribes to that subject. From
 * then on, each emitted selection starts a category load; the loaded tiles are marked checked
 * against the selection, joined with period-of-time tiles and headers, and pushed into
 * stateSubject, which observeState exposes. Subscriptions are kept in compositeDisposable, so
 * disposing it stops both the selection listener and in-flight loads.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

import android.content.res.Resources

import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.bonusaccount.FilterBonusAccountSelectionState
import de.torvonia.ma.abp.bonusaccount.PeriodOfTime
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.flatMapIterable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

open class FilterBonusAccountViewModelImpl(
    private val stateSubject: BehaviorSubject<FilterBonusAccountViewState>,
    private val getActivitiesCategoryListUseCase: GetActivitiesCategoryListUseCase,
    private val resources: Resources,
    private val schedulerProvider: SchedulerProvider,
    val compositeDisposable: CompositeDisposable,
    private val filterBonusAccountProvisionSubject: BehaviorSubject<FilterBonusAccountSelectionState>
) : FilterBonusAccountViewModel() {

    /**
     * Each branch returns a deferred Completable, so nothing changes until the caller subscribes.
     * The lock on the provision subject makes each read-copy-emit step atomic, so two concurrent
     * updates cannot both read the same old state and lose one change.
     */
    override fun onAction(action: FilterBonusAccountViewAction): Completable {
        return when (action) {
            is FilterBonusAccountViewAction.UpdateSelectedPeriodOfTime -> Completable.fromAction { synchronized(filterBonusAccountProvisionSubject) {

                // With no current value, the update starts from a default selection state.
                val selectionState =
                    filterBonusAccountProvisionSubject.value ?: FilterBonusAccountSelectionState()

                filterBonusAccountProvisionSubject.onNext(
                    selectionState.copy(selectedPeriodOfTime = action.periodOfTimeTile.periodOfTime)
                )
            } }
            is FilterBonusAccountViewAction.UpdateSelectedCategories -> Completable.fromAction { synchronized(filterBonusAccountProvisionSubject) {

                val selectionState =
                    filterBonusAccountProvisionSubject.value ?: FilterBonusAccountSelectionState()

                when (val bonusCategoryTile = action.bonusCategoryTile) {
                    is BonusCategoryTile.CategoryTile -> {
                        val selectedActivityCategory =
                            SelectedActivityCategory(bonusCategoryTile.category, bonusCategoryTile.title)
                        // Checking adds this category and unchecking removes an entry equal to it,
                        // so the match depends on how SelectedActivityCategory compares category
                        // and title.
                        val selectedActivityCategories = if (bonusCategoryTile.isChecked) {
                            selectionState.selectedActivityCategories + selectedActivityCategory
                        } else {
                            selectionState.selectedActivityCategories - selectedActivityCategory
                        }
                        filterBonusAccountProvisionSubject.onNext(
                            selectionState.copy(selectedActivityCategories = selectedActivityCategories)
                        )
                    }
                    is BonusCategoryTile.PayoutTile -> filterBonusAccountProvisionSubject.onNext(
                        selectionState.copy(isPayoutSelected = bonusCategoryTile.isChecked)
                    )
                }
            } }
            // Replaces the whole selection with the default, clearing period, categories and
            // payout at once.
            FilterBonusAccountViewAction.ResetFilter -> Completable.fromAction { synchronized(filterBonusAccountProvisionSubject) {
                filterBonusAccountProvisionSubject.onNext(FilterBonusAccountSelectionState())
            } }
        }
    }

    /**
     * hide() stops callers from casting the result back to a subject and pushing states
     * themselves.
     */
    override fun observeState(): Observable<FilterBonusAccountViewState> = stateSubject.hide()

    /**
     * Because the source is a BehaviorSubject, subscribing here also delivers the current
     * selection at once, even if onAction ran earlier. Errors are only logged.
     */
    override fun wireUp() {
        filterBonusAccountProvisionSubject
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleFilterBonusAccountInformation
            )
            .addTo(compositeDisposable)
    }

    /**
     * Period tiles are built synchronously from the selection, while category tiles need an
     * asynchronous load before the state can be emitted.
     */
    private fun handleFilterBonusAccountInformation(
        filterBonusAccountSelectionState: FilterBonusAccountSelectionState
    ) {

        // There is one tile per PeriodOfTime value, and only the one equal to the selected period
        // is checked. If no value matches, every tile is unchecked and the header falls back to
        // the all label.
        val previousPeriodOfTimeTiles = PeriodOfTime.values()
            .map { periodOfTime ->
                PeriodOfTimeTile(periodOfTime, false)
            }.map { periodOfTimeTile ->

                periodOfTimeTile.copy(
                    isChecked = filterBonusAccountSelectionState.selectedPeriodOfTime == periodOfTimeTile.periodOfTime
                )
            }.toList()

        subscribeTo(
            getCategories()
                .toObservable()
                .flatMapIterable()
                .map { bonusCategoryTile ->
                    when (bonusCategoryTile) {
                        is BonusCategoryTile.CategoryTile -> {
                            // The checked flag from the use case is replaced by membership in the
                            // current selection, so the selection alone decides which categories
                            // show as checked.
                            BonusCategoryTile.CategoryTile(
                                title = bonusCategoryTile.title,
                                category = bonusCategoryTile.category,
                                isChecked = filterBonusAccountSelectionState.selectedActivityCategories
                                    .contains(
                                        SelectedActivityCategory(
                                            bonusCategoryTile.category,
                                            bonusCategoryTile.title
                                        )
                                    )
                            )
                        }
                        is BonusCategoryTile.PayoutTile -> {
                            // The payout tile's flag comes only from isPayoutSelected; the false
                            // set in getCategories is never shown.
                            BonusCategoryTile.PayoutTile(
                                title = bonusCategoryTile.title,
                                isChecked = filterBonusAccountSelectionState.isPayoutSelected
                            )
                        }
                    }
                }
                .toList()
                .map { bonusCategoryTiles ->

                    synchronized(stateSubject) {
                        // Each selection starts its own load, so an older load may finish after a
                        // newer selection was emitted. Publishing only when the subject still
                        // holds this selection drops such stale results. For example, if the user
                        // picks A and then B, and A's load finishes after B, A's result is
                        // discarded. The lock on stateSubject keeps this check and the emit
                        // together.
                        if (filterBonusAccountProvisionSubject.value == filterBonusAccountSelectionState) {
                            stateSubject.onNext(
                                FilterBonusAccountViewState(
                                    periodOfTimeHeader = generatePeriodOfTimeTitle(previousPeriodOfTimeTiles),
                                    periodOfTimeTiles = previousPeriodOfTimeTiles,
                                    bonusActivityHeader = getCategoryHeader(bonusCategoryTiles),
                                    bonusCategoryTiles = bonusCategoryTiles
                                )
                            )
                        }
                    }
                }
                .ignoreElement()
        )
    }

    // Activity categories of the use case followed by the payout tile
    private fun getCategories(): Single<MutableList<BonusCategoryTile>> =
        Singles.zip(
            getActivitiesCategoryListUseCase.categories,
            Single.just(
                BonusCategoryTile.PayoutTile(
                    title = resources.getString(R.string.bod_navigation_title),
                    isChecked = false
                )
            )
        ) { categoryTiles, payoutTile ->
            categoryTiles.map { categoryTile ->
                BonusCategoryTile.CategoryTile(
                    title = categoryTile.title,
                    category = categoryTile.category,
                    isChecked = categoryTile.isChecked
                )
            }.toMutableList<BonusCategoryTile>().apply {
                // The payout tile is always appended after every category tile, so it is shown
                // last and counts toward the category header when checked.
                add(payoutTile)
            }
        }

    /**
     * The header combines the time period title with either the first checked tile's title
     * resource or, when nothing is checked, the all label.
     */
    private fun generatePeriodOfTimeTitle(periodOfTimeTiles: List<PeriodOfTimeTile>): String {
        return if (periodOfTimeTiles.firstOrNull(PeriodOfTimeTile::isChecked) == null) {
            "${resources.getString(R.string.bok_time_period_title)} ${resources.getString(R.string.acf_all_tile_label)}"
        } else {
            val periodOfTimeTitle: String =
                resources.getString(periodOfTimeTiles.first { it.isChecked }.periodOfTime.titleRes)

            "${resources.getString(R.string.bok_time_period_title)} $periodOfTimeTitle"
        }
    }

    private fun getCategoryHeader(bonusCategoryTiles: List<BonusCategoryTile>): String {
        // The titles of all checked tiles, payout included, are joined with joinToString's default
        // ", ". For example, checked tiles titled X and Y give the category text followed by "X,
        // Y"; with none checked, the all label is used instead.
        return if (bonusCategoryTiles.firstOrNull { it.isChecked } == null) {
            "${resources.getString(R.string.acf_category_text)} ${resources.getString(R.string.acf_all_tile_label)}"
        } else {
            val addedCategories = bonusCategoryTiles
                .filter { it.isChecked }
                .joinToString { it.title }

            "${resources.getString(R.string.acf_category_text)} $addedCategories"
        }
    }

    /**
     * Both subscribing and observing happen on the io scheduler, so stateSubject emits on an io
     * thread and observers must switch threads themselves. Errors are only logged, and the
     * subscription ends when compositeDisposable is disposed.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }
}
