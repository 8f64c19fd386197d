package de.torvonia.ma.abp.bonusaccount

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.activities.GetActivitiesCategoryListUseCase
import de.torvonia.ma.abp.activities.SelectedActivityCategory
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.bonusaccount.ui.filter.BonusCategoryTile
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewAction
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountViewState
import de.torvonia.ma.abp.bonusaccount.ui.filter.PeriodOfTimeTile
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The filter sheet: tapping a period or a category tile changes the account's selection and the sheet's checked tiles; reset clears both. */
@RunWith(AppTestRunner::class)
class FilterBonusAccountScreenTest {

    @Test
    fun tilesChangeTheSelectionAndResetClearsIt() {
        val resources = RuntimeEnvironment.getApplication().resources
        val state = BehaviorSubject.create<FilterBonusAccountViewState>()
        val selection = BehaviorSubject.createDefault(FilterBonusAccountSelectionState())
        val categories = object : GetActivitiesCategoryListUseCase {
            override fun getCategories() = Single.just(listOf(CategoryTile("Sport", ActivityCategory.sport, false)))
        }
        val immediate = object : de.torvonia.ma.abp.core.android.rx.SchedulerProvider {
            override fun io(): Scheduler = Schedulers.trampoline()
            override fun main(): Scheduler = Schedulers.trampoline()
            override fun computation(): Scheduler = Schedulers.trampoline()
        }
        val viewModel = FilterBonusAccountViewModelImpl(state, categories, resources, immediate, CompositeDisposable(), selection)
        viewModel.wireUp()

        viewModel.onAction(FilterBonusAccountViewAction.UpdateSelectedPeriodOfTime(PeriodOfTimeTile(PeriodOfTime.LAST_MONTH, false))).blockingAwait()
        viewModel.onAction(FilterBonusAccountViewAction.UpdateSelectedCategories(
            BonusCategoryTile.CategoryTile("Sport", ActivityCategory.sport, true))).blockingAwait()
        assertEquals(FilterBonusAccountSelectionState(PeriodOfTime.LAST_MONTH, setOf(SelectedActivityCategory(ActivityCategory.sport, "Sport"))),
            selection.value)
        assertEquals(listOf(PeriodOfTime.LAST_MONTH), state.value!!.periodOfTimeTiles.filter { it.isChecked }.map { it.periodOfTime })
        // The categories' tiles end with the payout tile.
        assertEquals(listOf(true, false), state.value!!.bonusCategoryTiles.map { it.isChecked })

        viewModel.onAction(FilterBonusAccountViewAction.ResetFilter).blockingAwait()
        assertEquals(FilterBonusAccountSelectionState(), selection.value)
        assertEquals(emptyList<BonusCategoryTile>(), state.value!!.bonusCategoryTiles.filter { it.isChecked })
    }
}
