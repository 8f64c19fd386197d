/*
 * Shows a bottom sheet for filtering activities by gender and category, as a thin view over its
 * view model. Each tap on a gender button, the reset button or a category tile becomes a
 * FilterActivitiesViewAction. The action goes to viewModel.onAction, whose Completable subscribeTo
 * runs on the io scheduler. The view model's state stream is observed on the main thread, and each
 * state redraws the carousel, the gender buttons and both headers. The state subscription is made
 * before wireUp, and onDestroyView clears the view model's subscriptions, detaches the adapter and
 * then clears the fragment's own.
 */
package de.torvonia.ma.abp.activities.ui.filter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView

import de.torvonia.ma.abp.activities.ActivityDto.Gender
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.filter.activitycarousel.CategoryCarouselAdapter
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetBottomSheetDialogFragment
import de.torvonia.ma.abp.core.android.ui.recyclerview.HorizontalSpacingItemDecoration

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import magnet.internal.MagnetScope

import timber.log.Timber

class FilterActivitiesFragment : BaseMagnetBottomSheetDialogFragment(),
    CategoryCarouselAdapter.CategoryClickedListener
{

  // These three are fetched from the scope lazily on first use, which first happens in
  // onViewCreated, not at construction.
  private val viewModel: FilterActivitiesViewModel by lazy {
    (scope as MagnetScope).getSingle(FilterActivitiesViewModel::class.java, "")
  }
  private val schedulerProvider: SchedulerProvider by lazy {
    (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
  }
  private val categoryCarouselAdapter: CategoryCarouselAdapter by lazy {
    (scope as MagnetScope).getSingle(CategoryCarouselAdapter::class.java, "")
  }
  // Holds this view's subscriptions. It is cleared rather than disposed in onDestroyView, so it
  // still accepts new subscriptions if the view is created again.
  private val compositeDisposable = CompositeDisposable()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.act_bottom_sheet_filter_activities, container, false)
  }

  // Stops the view model's subscriptions before the view goes away, so no further state reaches
  // handleStateChange, which calls requireView.
  override fun onDestroyView() {
    (viewModel as FilterActivitiesViewModelImpl).compositeDisposable.clear()
    // The adapter is a scope single kept across views, so it is unhooked from this RecyclerView
    // before the view is dropped.
    requireView().findViewById<RecyclerView>(R.id.act_rv_categories)
        .adapter = null
    compositeDisposable.clear()
    super.onDestroyView()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Taps on category tiles come back through updateSelectedCategories.
    categoryCarouselAdapter.categoryClickedListener = this
    requireView().findViewById<RecyclerView>(R.id.act_rv_categories)
        .apply {
          layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
          adapter = categoryCarouselAdapter
          val gridOneSize = resources.getDimensionPixelSize(R.dimen.ca_grid_one)
          val gridTwoSize = resources.getDimensionPixelSize(R.dimen.ca_grid_two)
          addItemDecoration(HorizontalSpacingItemDecoration(gridOneSize, gridTwoSize))
        }
    requireView().findViewById<MaterialButton>(R.id.act_mb_reset_filter)
        .setOnClickListener {
          subscribeTo(viewModel.onAction(FilterActivitiesViewAction.ResetFilter))
        }
    requireView().findViewById<MaterialButton>(R.id.act_mb_apply_filter)
        .setOnClickListener {
          // Apply only closes the sheet, because every selection was already sent to the view
          // model when it was tapped.
          dismiss()
        }
    requireView().findViewById<MaterialButton>(R.id.act_mb_man)
        .setOnClickListener {
          subscribeTo(viewModel.onAction(FilterActivitiesViewAction.SelectGender(Gender.MAN)))
        }
    requireView().findViewById<MaterialButton>(R.id.act_mb_woman)
        .setOnClickListener {
          subscribeTo(viewModel.onAction(FilterActivitiesViewAction.SelectGender(Gender.WOMAN)))
        }
    //observe viewstate changes from viewmodel
    viewModel.observeState()
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.main())
        .subscribeBy(
            onError = {
              Timber.e(it)
            },
            onNext = ::handleStateChange)
        .addTo(compositeDisposable)
    // Called after the state stream is subscribed, so states that wireUp triggers reach
    // handleStateChange.
    viewModel.wireUp()
  }

  // Redraws the whole sheet from one state. The carousel items are replaced and fully rebound. A
  // button is checked only when selectedGender equals its gender, so any other value leaves both
  // unchecked.
  private fun handleStateChange(state: FilterActivitiesViewState) {
    categoryCarouselAdapter.items.clear()
    categoryCarouselAdapter.items.addAll(state.categoryTiles)
    categoryCarouselAdapter.notifyDataSetChanged()
    requireView().findViewById<MaterialButton>(R.id.act_mb_man)
        .isChecked = state.selectedGender == Gender.MAN
    requireView().findViewById<MaterialButton>(R.id.act_mb_woman)
        .isChecked = state.selectedGender == Gender.WOMAN
    requireView().findViewById<MaterialTextView>(R.id.act_mtv_gender_header)
        .setText(state.genderHeader)
    requireView().findViewById<MaterialTextView>(R.id.act_mtv_category_activities_header)
        .setText(state.categoryHeader)
  }

  override fun updateSelectedCategories(categoryTile: CategoryTile) {
    subscribeTo(viewModel.onAction(FilterActivitiesViewAction.UpdateSelectedCategories(categoryTile)))
  }

  // Used by every action: work runs on io and completes on main. Errors are only logged, and each
  // subscription stays in compositeDisposable until the view is destroyed.
  fun subscribeTo(completable: Completable) {
    completable
        .subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.main())
        .subscribeBy(onError = {
          Timber.e(it)
        })
        .addTo(compositeDisposable)
  }
}
