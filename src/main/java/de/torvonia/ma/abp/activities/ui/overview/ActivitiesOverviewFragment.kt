/*
 * Shows the user's activities in a list driven by a view model, using Rx streams. State and
 * one-off effects come from the view model and are drawn into a RecyclerView, while clicks and
 * menu choices go back as actions that return Completables. onCreate reads a saved state from the
 * bundle. onViewCreated sets up the list, subscribes to state and effects, then sends
 * InitOrRestoreInstanceState and calls wireUp only after that completes. Most subscriptions are
 * kept in one CompositeDisposable that is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.activities.ui.overview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.color.MaterialColors
import de.torvonia.ma.abp.activities.ActivityDto.Activity
import de.torvonia.ma.abp.activities.ActivityDto.Footer
import de.torvonia.ma.abp.activities.ActivityDto.Gender
import de.torvonia.ma.abp.activities.ActivityDto.TypeCode
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.filter.FilterActivitiesFragment
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.GoToQrCodePartner
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.GoToQrCodeScan
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.InitOrRestoreInstanceState
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.RemoveMeasureLimitBanner
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.SaveInstanceState
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.SelectActivity
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewAction.ShowFilterActivities
import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewEffect.ShowBottomSheetFilterActivities
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.recyclerview.VerticalSpacingItemDecoration
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

/**
 * Acts as the adapter's selection listener, so row and footer clicks end up as view model actions
 * in the user action region.
 */
internal class ActivitiesOverviewFragment :
    RedesignBaseFragment(R.layout.act_fragment_activities),
    ActivitiesAdapter.SelectionListener {
    // region dependencies
    private val viewModel: ActivitiesOverviewViewModel by lazy {
        (scope as MagnetScope).getSingle(ActivitiesOverviewViewModel::class.java, "")
    }
    /**
     * Comes from the same Magnet scope as the view model; its io and main schedulers set the
     * threads for every stream in this fragment.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Holds subscriptions for the lifetime of the view. It is cleared, not disposed, in
     * onDestroyView, so it can take new subscriptions when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * A single adapter instance from the scope that can outlive the view, which is why
     * onDestroyView detaches it from the RecyclerView.
     */
    private val activitiesAdapter: ActivitiesAdapter by lazy {
        (scope as MagnetScope).getSingle(ActivitiesAdapter::class.java, "")
    }
    // endregion

    // region views
    private val emptyListText: View get() = requireView().findViewById(R.id.act_empty_list_text)
    /**
     * These getters look up the view on every access through requireView, so they throw if used
     * before onViewCreated or after the view is destroyed.
     */
    private val activitiesRecyclerView: RecyclerView get() = requireView().findViewById(R.id.activities_rv)
    private val loadingGroupView: View get() = requireView().findViewById(R.id.loading_group)
    // endregion

    // region properties
    private var restorableState: ActivitiesOverviewViewState? = null
    /**
     * Set by handleStateChange and read by onPrepareOptionsMenu to choose the filter icon tint.
     */
    private var filterActivated = false
    // endregion

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.aco_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES
        )

    // region android lifecycle methods
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Fire-and-forget: the subscription is not added to compositeDisposable, and errors are
        // only logged.
        viewModel.onAction(SaveInstanceState(outState = outState)).subscribeBy(onError = Timber::e)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Without this call, onCreateOptionsMenu and onPrepareOptionsMenu are not called and the
        // filter icon never appears.
        setHasOptionsMenu(true)
        // show loading state
        loadingGroupView.visibility = View.VISIBLE
        // The list stays hidden until the first state reaches handleStateChange.
        activitiesRecyclerView.visibility = View.GONE

        activitiesAdapter.selectionListener = this
        with(activitiesRecyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = activitiesAdapter

            val smallMargin = resources.getDimensionPixelSize(R.dimen.ca_grid_one)
            val bigMargin = resources.getDimensionPixelSize(R.dimen.ca_grid_two)

            // Spacing applies only to in-progress and done activity rows, so other view types such
            // as the footer get no added margins.
            addItemDecoration(
                VerticalSpacingItemDecoration(
                    innerSpacingPx = smallMargin,
                    outerSpacingPx = bigMargin,
                    limitToViewTypes = listOf(
                        TypeCode.ActivityInProgress.code,
                        TypeCode.ActivityDone.code
                    )
                )
            )
        }
        // Observed on the main scheduler because handleStateChange and handleEffect change views.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = ::handleStateChange,
                onError = Timber::e
            )
            .addTo(compositeDisposable)

        viewModel.observeEffect()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = ::handleEffect,
                onError = Timber::e
            )
            .addTo(compositeDisposable)

        // Passing true subscribes on the main scheduler. wireUp runs only once the initial or
        // restored state has been set up; it is not called if the action fails.
        subscribeTo(
            viewModel.onAction(InitOrRestoreInstanceState(oldState = restorableState))
                .doOnComplete {
                    viewModel.wireUp()
                },
            true
        )

        // Cleared after use, so a later view recreation in the same fragment instance does not
        // restore the old state again.
        restorableState = null
    }

    /**
     * Teardown order: the view model's subscriptions, then the adapter, then the banner action,
     * then this fragment's own subscriptions, and only then super.
     */
    override fun onDestroyView() {
        (viewModel as ActivitiesOverviewViewModelImpl).compositeDisposable.clear()
        // Detaching the adapter stops the RecyclerView being destroyed from staying reachable
        // through the adapter, which lives longer.
        activitiesRecyclerView.adapter = null
        viewModel.onAction(RemoveMeasureLimitBanner).subscribeBy(onError = Timber::e)
        compositeDisposable.clear()
        super.onDestroyView()
    }
    // endregion

    // region user action
    override fun onInfoClicked(item: Activity) {
        // Clicking the info area and clicking the title send the same SelectActivity action.
        subscribeTo(viewModel.onAction(SelectActivity(item)), false)
    }

    override fun onTitleClicked(item: Activity) {
        subscribeTo(viewModel.onAction(SelectActivity(item)), false)
    }

    override fun onFooterScannerClicked() {
        subscribeTo(viewModel.onAction(GoToQrCodeScan), false)
    }

    override fun onFooterPartnerClicked() {
        subscribeTo(viewModel.onAction(GoToQrCodePartner), false)
    }
    // endregion

    // region restore instance state
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on a fresh start. It is held until onViewCreated passes it on as oldState.
        restorableState =
            savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.act_menu_filter_activities, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.act_filter_activities) {
            subscribeTo(viewModel.onAction(ShowFilterActivities), false)
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The icon may be null, in which case no tint is applied. An active filter uses
        // colorPrimary, otherwise colorOnSurface.
        menu.findItem(R.id.act_filter_activities).icon?.setTint(
            if (filterActivated) {
                MaterialColors.getColor(requireView(), R.attr.colorPrimary)
            } else {
                MaterialColors.getColor(requireView(), R.attr.colorOnSurface)
            }
        )
    }
    // endregion

    // region private methods
    private fun handleStateChange(state: ActivitiesOverviewViewState) {
        // Each state replaces the whole item list and redraws it, with no diffing.
        activitiesAdapter.items.clear()
        activitiesAdapter.items += state.activitiesDto
        activitiesAdapter.notifyDataSetChanged()

        // hide loading state
        loadingGroupView.visibility = View.GONE

        if (state.activitiesDto.isEmpty()) {
            emptyListText.visibility = View.VISIBLE
            activitiesRecyclerView.visibility = View.GONE
        } else {
            emptyListText.visibility = View.GONE
            activitiesRecyclerView.visibility = View.VISIBLE

            // The footer is added only when the list has activities; an empty list shows the empty
            // text without a footer even if the QR code is on.
            if (state.qrCodeActivated) {
                activitiesAdapter.items += Footer
                activitiesAdapter.notifyDataSetChanged()
            }
        }

        // For example, no categories selected with Gender.ALL gives false; one category selected,
        // or any other gender, gives true.
        filterActivated = state.filterActivitiesSelectionState.selectedActivityCategories.isNotEmpty() ||
            (state.filterActivitiesSelectionState.selectedGender != Gender.ALL)

        // Redraw the filter icon
        requireActivity().invalidateOptionsMenu()
    }

    private fun handleEffect(effect: ActivitiesOverviewViewEffect) {
        Timber.tag("ActivitiesOverviewFragm").v("#handleEffect() state: $effect")
        // Other effect types are only logged here.
        if (effect is ShowBottomSheetFilterActivities) {
            val filterActivitiesBottomSheetFragment = FilterActivitiesFragment()
            filterActivitiesBottomSheetFragment.show(childFragmentManager, filterActivitiesBottomSheetFragment.tag)
        }
    }

    /**
     * ioToMain true subscribes on the main scheduler, false on io. In both cases results are
     * observed on main, errors are logged, and the subscription is cleared with the view.
     */
    private fun subscribeTo(completable: Completable, ioToMain: Boolean) {
        completable
            .subscribeOn(if (ioToMain) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }
    // endregion
}
