/*
 * Shows a bottom sheet with two horizontal lists, category tiles and period-of-time tiles, and
 * redraws both from each state the view model emits. Taps on tiles become view-model actions whose
 * Completables run through subscribeTo. The reset and apply buttons are handled by a separate
 * listener. onViewCreated attaches listeners, adapters, decorations and the state subscription,
 * then calls wireUp. onDestroyView clears the subscriptions of the view model and the fragment and
 * detaches the adapters.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel.BonusCategoryCarouselAdapter
import de.torvonia.ma.abp.bonusaccount.ui.filter.activitycarousel.BonusCategoryCarouselAdapter.CategoryClickedListener
import de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime.PeriodOfTimeAdapter
import de.torvonia.ma.abp.bonusaccount.ui.filter.periodoftime.PeriodOfTimeAdapter.PeriodOfTimeClickedListener
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetBottomSheetDialogFragment
import de.torvonia.ma.abp.core.android.ui.recyclerview.HorizontalSpacingItemDecoration

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import unnamed.FilterBonusAccountClickListener

import timber.log.Timber

class FilterBonusAccountFragment : BaseMagnetBottomSheetDialogFragment(),
        CategoryClickedListener, PeriodOfTimeClickedListener {

    /**
     * Resolved from scope on first access, not at construction, and then cached for the fragment's
     * lifetime.
     */
    val viewModel: FilterBonusAccountViewModel by lazy { scope.getSingle(FilterBonusAccountViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val categoryCarouselAdapter: BonusCategoryCarouselAdapter by lazy { scope.getSingle(BonusCategoryCarouselAdapter::class.java, "") }
    private val periodOfTimeAdapter: PeriodOfTimeAdapter by lazy { scope.getSingle(PeriodOfTimeAdapter::class.java, "") }


    /**
     * Holds the state subscription and every action started by subscribeTo. onDestroyView calls
     * clear, not dispose, so the container can take new subscriptions when the view is created
     * again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Looked up through requireView() on every access, so these getters throw
     * IllegalStateException whenever the fragment has no view.
     */
    private val activitiesRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.activitiesRecyclerView)
    private val periodOfTimeRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.periodOfTimeRecyclerView)
    private val categoryHeaderText get() = requireView().findViewById<TextView>(R.id.bac_mtv_category_activities_header)
    private val periodOfTimeHeaderText get() = requireView().findViewById<TextView>(R.id.bac_mtv_period_of_time_header)

    /**
     * The Completable only reports errors here. Any visible change to the tiles has to arrive
     * through the state stream.
     */
    override fun onCategoryClicked(tile: BonusCategoryTile) {
        subscribeTo(viewModel.onAction(FilterBonusAccountViewAction.UpdateSelectedCategories(tile)))
    }

    override fun onPeriodOfTimeClicked(tile: PeriodOfTimeTile) {
        subscribeTo(viewModel.onAction(FilterBonusAccountViewAction.UpdateSelectedPeriodOfTime(tile)))
    }

    /**
     * Replaces each adapter's whole list and calls notifyDataSetChanged, so every emission rebinds
     * all rows of both lists. The header texts come from the same state.
     */
    private fun handleStateChange(state: FilterBonusAccountViewState) {
        periodOfTimeHeaderText.text = state.periodOfTimeHeader
        periodOfTimeAdapter.items.clear()
        periodOfTimeAdapter.items.addAll(state.periodOfTimeTiles)
        periodOfTimeAdapter.notifyDataSetChanged()
        categoryHeaderText.text = state.bonusActivityHeader
        categoryCarouselAdapter.items.clear()
        categoryCarouselAdapter.items.addAll(state.bonusCategoryTiles)
        categoryCarouselAdapter.notifyDataSetChanged()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.bac_bottom_sheet_filter_bonus_account, container, false)
    }

    /**
     * The cast fails with ClassCastException if the view model is not a
     * FilterBonusAccountViewModelImpl. All of this runs before super.onDestroyView, while
     * requireView still returns the view.
     */
    override fun onDestroyView() {
        (viewModel as FilterBonusAccountViewModelImpl).compositeDisposable.clear()

        // The adapters are cached fields that outlive the view. Detaching them lets the old
        // RecyclerViews be released.
        activitiesRecyclerView.adapter = null
        periodOfTimeRecyclerView.adapter = null

        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        categoryCarouselAdapter.categoryClickedListener = this
        periodOfTimeAdapter.periodOfTimeClickedListener = this

        // A new RecyclerView is inflated for each view, so adding the decoration here does not
        // stack decorations across recreations.
        activitiesRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        activitiesRecyclerView.adapter = categoryCarouselAdapter
        val gridOne = activitiesRecyclerView.resources.getDimensionPixelSize(R.dimen.ca_grid_one)
        val gridTwo = activitiesRecyclerView.resources.getDimensionPixelSize(R.dimen.ca_grid_two)
        activitiesRecyclerView.addItemDecoration(HorizontalSpacingItemDecoration(gridOne, gridTwo))

        periodOfTimeRecyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        periodOfTimeRecyclerView.adapter = periodOfTimeAdapter
        val gridOnePeriod = periodOfTimeRecyclerView.resources.getDimensionPixelSize(R.dimen.ca_grid_one)
        val gridTwoPeriod = periodOfTimeRecyclerView.resources.getDimensionPixelSize(R.dimen.ca_grid_two)
        periodOfTimeRecyclerView.addItemDecoration(HorizontalSpacingItemDecoration(gridOnePeriod, gridTwoPeriod))

        // Both buttons use the same listener type with this fragment and are told apart by the
        // integer 0 or 1.
        view.findViewById<View>(R.id.bac_mb_reset_filter).setOnClickListener(FilterBonusAccountClickListener(0, this))
        view.findViewById<View>(R.id.bac_mb_apply_filter).setOnClickListener(FilterBonusAccountClickListener(1, this))

        // Work is subscribed on the io scheduler and observed on main, so handleStateChange
        // updates views on the main thread. An error is logged and ends the subscription, so no
        // further states are shown until the view is created again.
        viewModel.observeState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = { handleStateChange(it) }
                )
                .addTo(compositeDisposable)

        viewModel.wireUp()
    }

    /**
     * Completion is ignored and only errors are logged. Actions still running when the view is
     * destroyed are cancelled by compositeDisposable.clear().
     */
    fun subscribeTo(completable: Completable) {
        completable
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onError = { Timber.e(it) }
                )
                .addTo(compositeDisposable)
    }
}
