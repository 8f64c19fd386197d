/*
 * Keeps a filter screen's view state in step with a shared selection subject. wireUp subscribes to
 * filterActivitiesProvisionSubject, and each selection it emits makes
 * handleFilterActivitiesInformation fetch the category tiles again, mark the selected ones, build
 * the header strings and push a new view state into stateSubject. onAction returns lazy
 * Completables that rewrite the selection under a lock, which in turn produces the next view
 * state. Actions only show an effect once wireUp has run, and every subscription is collected in
 * compositeDisposable.
 */
package de.torvonia.ma.abp.activities.ui.filter

import android.content.res.Resources
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.activities.FilterActivitiesSelectionState
import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject
import kotlin.NoWhenBranchMatchedException
import timber.log.Timber

class FilterActivitiesViewModelImpl(
    /** The [BehaviorSubject] that provides the [FilterActivitiesViewState] */
    private val stateSubject: BehaviorSubject<FilterActivitiesViewState>,
    /** The use case that provides the category tiles for the view */
    private val getActivitiesCategoryListUseCase: GetActivitiesCategoryListUseCase,
    /** A must have to deal with resource Strings */
    private val resources: Resources,
    /** For Rx schedulers */
    private val schedulerProvider: SchedulerProvider,
    /** Used to dispose all Rx disposables */
    val compositeDisposable: CompositeDisposable,
    /** Provides all selected activity category filters */
    val filterActivitiesProvisionSubject: BehaviorSubject<FilterActivitiesSelectionState>
) : FilterActivitiesViewModel() {

    /**
     * Holds the running category fetch so that a newer selection can dispose an older fetch before
     * starting its own.
     */
    private var categoryFetch: Disposable? = null

    /**
     * hide() stops callers from pushing states, and because stateSubject is a BehaviorSubject, a
     * new observer gets the latest state at once.
     */
    override fun observeState(): Observable<FilterActivitiesViewState> = stateSubject.hide()

    override fun wireUp() {
        // A BehaviorSubject replays its current selection on subscribe, so if a selection already
        // exists the first view state is built straight away.
        filterActivitiesProvisionSubject
            .subscribeBy(onError = Timber::e, onNext = ::handleFilterActivitiesInformation)
            .addTo(compositeDisposable)
    }

    /**
     * Nothing runs until the returned Completable is subscribed. Locking on the subject makes each
     * read-copy-emit step atomic against the other actions, so two quick taps cannot both read the
     * same old selection.
     */
    override fun onAction(action: FilterActivitiesViewAction): Completable =
        when (action) {
            is FilterActivitiesViewAction.UpdateSelectedCategories -> Completable.fromAction { synchronized(filterActivitiesProvisionSubject) {
                // A subject that has no value yet falls back to a default selection state.
                val state = filterActivitiesProvisionSubject.value ?: FilterActivitiesSelectionState()
                val selectedCategory =
                    SelectedActivityCategory(action.categoryTile.category, action.categoryTile.title)
                // Toggles the tapped category in the current selection
                filterActivitiesProvisionSubject.onNext(
                    state.copy(
                        selectedActivityCategories = if (state.selectedActivityCategories.contains(selectedCategory)) {
                            // With selection {A}, tapping A again leaves {}, while tapping B gives
                            // {A, B}.
                            state.selectedActivityCategories - selectedCategory
                        } else {
                            state.selectedActivityCategories + selectedCategory
                        }
                    )
                )
            } }
            is FilterActivitiesViewAction.SelectGender -> Completable.fromAction { synchronized(filterActivitiesProvisionSubject) {
                val state = filterActivitiesProvisionSubject.value ?: FilterActivitiesSelectionState()
                // Only the gender changes, and the category selection is kept as it was.
                filterActivitiesProvisionSubject.onNext(state.copy(selectedGender = action.gender))
            } }
            FilterActivitiesViewAction.ResetFilter -> Completable.fromAction { synchronized(filterActivitiesProvisionSubject) {
                // Replaces the whole selection with a default state, clearing categories and
                // gender together.
                filterActivitiesProvisionSubject.onNext(FilterActivitiesSelectionState())
            } }
        }

    private fun handleFilterActivitiesInformation(information: FilterActivitiesSelectionState) {
        categoryFetch?.dispose()
        // Flattens the fetched list, sets isChecked on each tile when the selection holds a
        // SelectedActivityCategory with the same category and title, then gathers the tiles back
        // into one list.
        categoryFetch = getActivitiesCategoryListUseCase.getCategories()
            .toObservable()
            .flatMapIterable { it }
            .map { categoryTile ->
                categoryTile.copy(
                    isChecked = information.selectedActivityCategories.contains(
                        SelectedActivityCategory(categoryTile.category, categoryTile.title)
                    )
                )
            }
            .toList()
            .map { categoryTiles ->
                val selectedGender = information.selectedGender
                // Gender constants in declaration order: male, female, all
                val genderLabel = resources.getString(
                    when (selectedGender.ordinal) {
                        // Labels depend only on ordinal positions, so reordering the Gender
                        // constants changes which label is shown. An ordinal above 2 throws, the
                        // error is logged in onError, and no state is emitted.
                        0 -> R.string.acf_male_tile_label
                        1 -> R.string.acf_female_tile_label
                        2 -> R.string.acf_all_tile_label
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
                // The state is pushed as a side effect inside map, and ignoreElement then drops
                // the mapped value.
                stateSubject.onNext(
                    FilterActivitiesViewState(
                        categoryHeader = getCategoryHeader(categoryTiles),
                        categoryTiles = categoryTiles,
                        genderHeader = resources.getString(R.string.acf_gender_text) + " " + genderLabel,
                        selectedGender = selectedGender
                    )
                )
            }
            .ignoreElement()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.io())
            .subscribeBy(onError = {
                Timber.e(it)
            })
            .addTo(compositeDisposable)
    }

    /**
     * With no tile checked, the header is the category text plus the "all" label. With checked
     * titles Yoga and Run, joinToString's default separator gives the category text followed by
     * "Yoga, Run".
     */
    private fun getCategoryHeader(categoryTiles: List<CategoryTile>): String =
        if (categoryTiles.firstOrNull { it.isChecked } == null) {
            resources.getString(R.string.acf_category_text) + " " +
                    resources.getString(R.string.acf_all_tile_label)
        } else {
            val addedCategories = categoryTiles.filter { it.isChecked }.joinToString { it.title }
            resources.getString(R.string.acf_category_text) + " " + addedCategories
        }
}
