/*
 * Shows a bonus account screen with a header (amount, points, pay-out button) above a paged,
 * filterable list of activities that can be pulled to refresh. User input, paging load states and
 * item-count changes are sent to the view model as actions. The view model's state is rendered on
 * the main thread through two streams: one carries only changed paging data and the other carries
 * every full state. A third stream carries one-shot effects. Adapter listeners are attached in
 * onResume and removed in onPause, and the view subscriptions are cleared in onDestroyView. State
 * saved in the bundle is passed to the view model once in onViewCreated, and wireUp runs after
 * that action completes.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.color.MaterialColors
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.showDistinct
import de.torvonia.ma.abp.bonusaccount.model.BonusAccountFeedItem
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.filter.FilterBonusAccountFragment
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.recyclerview.FirstElementTopOffsetMarginItemDecoration
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.ratings.UserLocation
import de.torvonia.ma.abp.ratings.ui.RatingsFragment
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Acts as its own refresh listener, item click listener for the adapter and dialog result
 * listener, and ignores dialog results.
 */
internal class BonusAccountFragment :
    RedesignBaseFragment(R.layout.bac_fragment_overview),
    BonusActivitiesAdapter.ItemClickedListener,
    RedesignDialogFragment.DialogResultListener,
    SwipeRefreshLayout.OnRefreshListener {
    /**
     * Resolved lazily from the fragment's scope on first access, so the scope must be available by
     * then; later accesses return the same instance.
     */
    val viewModel: BonusAccountViewModel by lazy {
        scope.getSingle(BonusAccountViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Holds the subscriptions from onViewCreated and subscribeTo. It is cleared rather than
     * disposed in onDestroyView, so it still accepts new subscriptions when the view is created
     * again.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Adapter
     */
    private val activitiesAdapter: BonusActivitiesAdapter by lazy {
        // Kept for the fragment's whole life, so it outlives each view; onDestroyView detaches it
        // from the RecyclerView.
        scope.getSingle(BonusActivitiesAdapter::class.java, "")
    }

    /**
     * State Handling
     */
    private var restorableState: BonusAccountViewState? = null
    /**
     * Written by handleStateChanges and read by onPrepareOptionsMenu to tint the filter icon.
     */
    private var filterActivated = false

    /**
     * Stored as a field so the same reference passed to addLoadStateListener in onResume can be
     * removed in onPause.
     */
    private val loadStateListener = { state: CombinedLoadStates ->
        Timber.tag(TAG).d(state.toString())
        subscribeTo(viewModel.onAction(BonusAccountViewAction.OnLoadStateChanged(state)))
        Unit
    }
    /**
     * Reports the adapter's count at the moment of the change; after 20 items are inserted into an
     * empty list it sends OnPagesUpdated(20).
     */
    private val onPagesUpdatedListener = {
        val itemCount = activitiesAdapter.itemCount
        Timber.tag(TAG).d("onPagesUpdated: itemCount=$itemCount")
        subscribeTo(viewModel.onAction(BonusAccountViewAction.OnPagesUpdated(itemCount)))
        Unit
    }
    /**
     * Only insertions and removals are forwarded; item changes and moves do not report a new
     * count.
     */
    private val adapterDataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            onPagesUpdatedListener()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            onPagesUpdatedListener()
        }
    }

    /**
     * A getter, so the title string is resolved again on each access.
     */
    override val chromeConfig get() = ChromeConfiguration(
        showActionBar = true,
        showActionBarUpButton = true,
        actionBarTitle = getString(R.string.bok_navigation_title),
        showBottomNavigationBar = true,
        bottomNavigationSelectedItem = Tab.ACCOUNT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation; after recreation it holds whatever was stored under this key.
        restorableState = savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu is only requested because onViewCreated calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.bac_menu_filter_bonus_account, menu)
    }

    /**
     * Clears the view model's own subscriptions before the view goes away.
     */
    override fun onDestroyView() {
        (viewModel as BonusAccountViewModelImpl).compositeDisposable.clear()
        // The adapter outlives the view, so it is detached here to stop the destroyed RecyclerView
        // from staying attached to it.
        requireView().findViewById<RecyclerView>(R.id.bac_rv_activities).adapter = null
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            .setOnRefreshListener(null)

        // This subscription is not added to compositeDisposable, so clearing it on the next steps
        // does not cancel it.
        viewModel.onAction(BonusAccountViewAction.RemoveBonusAccountLocalErrorBanner)
            .subscribeBy(onError = { Timber.tag(TAG).e(it) })
        // Cleared only after the actions above have been started.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Consumes the filter item by sending ShowFilterBonusAccount; any other item goes to
            // the default handling.
            R.id.bac_filter_bonus_account -> {
                subscribeTo(
                    viewModel.onAction(
                        BonusAccountViewAction.ShowFilterBonusAccount
                    )
                )
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    /**
     * Mirrors onResume, so no paging or click callbacks reach the fragment while it is paused.
     */
    override fun onPause() {
        with(activitiesAdapter) {
            unregisterAdapterDataObserver(adapterDataObserver)
            removeLoadStateListener(loadStateListener)
            clickedListener = null
        }
        super.onPause()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The icon is tinted colorPrimary when any filter is active and colorOnSurface otherwise.
        val menuItem = menu.findItem(R.id.bac_filter_bonus_account)
        menuItem.icon.setTint(
            if (filterActivated)
                MaterialColors.getColor(requireView(), R.attr.colorPrimary)
            else MaterialColors.getColor(requireView(), R.attr.colorOnSurface)
        )
    }

    /**
     * Pull-to-refresh sends ForceRefresh; the spinner is then driven by state in
     * handleStateChanges.
     */
    override fun onRefresh() {
        subscribeTo(viewModel.onAction(BonusAccountViewAction.ForceRefresh))
    }

    override fun onResume() {
        super.onResume()
        with(activitiesAdapter) {
            registerAdapterDataObserver(adapterDataObserver)
            addLoadStateListener(loadStateListener)
            clickedListener = this@BonusAccountFragment
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribed without subscribeOn, so work done on subscription runs on this thread while
        // outState can still be written.
        viewModel.onAction(BonusAccountViewAction.SaveInstanceState(outState))
            .subscribeBy(onError = { Timber.tag(TAG).e(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setHasOptionsMenu(true)

        with(requireView()) {
            with(findViewById<RecyclerView>(R.id.bac_rv_activities)) {
                layoutManager = LinearLayoutManager(requireContext())
                // The footer adapter shows the paging load state below the last item.
                adapter = activitiesAdapter.withLoadStateFooter(BonusActivitiesLoadStateAdapter())

                // Margins passed to the decoration that offsets the first element from the top.
                val topMargin = resources.getDimensionPixelSize(R.dimen.ca_grid_two)
                val baselineMargin = resources.getDimensionPixelSize(R.dimen.ca_grid_three)
                addItemDecoration(
                    FirstElementTopOffsetMarginItemDecoration(
                        topMargin,
                        baselineMargin
                    )
                )
                // Registers a touch listener that does nothing.
                addOnItemTouchListener(createBonusListListener())
            }
            with(findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)) {
                setSize(SwipeRefreshLayout.LARGE)
                // The first child is the circle that holds the refresh indicator
                this[0].background = ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.ca_refresh_icon
                )
                setColorSchemeResources(R.color.ca_aok_green)
                setOnRefreshListener(this@BonusAccountFragment)
            }
        }

        // The first stream forwards paging data only when it differs from the last value. This
        // keeps submitData from being called again on every unrelated state change.
        with(viewModel) {
            observeState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .map { it.pagingData }
                .distinctUntilChanged()
                .subscribe { pagingData -> handlePagingData(pagingData) }
                .addTo(compositeDisposable)

            // The second stream renders every state emission, including ones with unchanged paging
            // data.
            observeState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { state -> handleStateChanges(state) }
                .addTo(compositeDisposable)

            // Effects are one-shot events such as dialogs, scrolling and refreshes, handled on the
            // main thread.
            observeEffects()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe { effect -> handleEffect(effect) }
                .addTo(compositeDisposable)
        }

        // Runs on the main thread, and wireUp is called only if the restore action completes
        // without error.
        subscribeTo(
            viewModel.onAction(
                BonusAccountViewAction.InitOrRestoreInstanceState(restorableState)
            ).doOnComplete {
                viewModel.wireUp()
            },
            onMain = true
        )
        // When the view is created again without a new onCreate, InitOrRestoreInstanceState
        // receives null instead of old state.
        restorableState = null // Reset
    }

    /**
     * Runs work on io by default or on main when onMain is true. Errors are only logged, and the
     * subscription is cleared with the others in onDestroyView.
     */
    fun subscribeTo(work: Completable, onMain: Boolean = false) {
        work.subscribeOn(if (onMain) schedulerProvider.main() else schedulerProvider.io())
            .subscribeBy(onError = { Timber.tag(TAG).e(it) })
            .addTo(compositeDisposable)
    }

    /**
     * Returns a listener with no overrides, so it intercepts no touches.
     */
    private fun createBonusListListener(): RecyclerView.OnItemTouchListener =
        object : RecyclerView.SimpleOnItemTouchListener() {}

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        /*no-op*/
    }

    companion object {
        private const val TAG = "BonusAccountFragment"
        private const val DIALOG_OFFLINE_POPUP_TAG = "DIALOG_OFFLINE_POPUP_TAG"
        private const val DIALOG_PAYMENT_REVIEW_POPUP_TAG = "DIALOG_PAYMENT_REVIEW_POPUP_TAG"
    }

    /**
     * Maps each effect to one UI action: a dialog, the rating prompt, the filter sheet, scrolling
     * to the top, or reloading the list.
     */
    private fun handleEffect(effect: BonusAccountViewEffect) {
        when (effect) {
            is BonusAccountViewEffect.ShowOfflinePopup -> {
                RedesignDialogFragment.Builder().apply {
                    titleRes = R.string.d_failure_title
                    messageRes = R.string.error_no_internet_connection_later_text
                    primaryButtonTextRes = R.string.ok
                    iconRes = R.drawable.ca_hand_error
                }.build().show(childFragmentManager, DIALOG_OFFLINE_POPUP_TAG)
            }
            is BonusAccountViewEffect.ShowPaymentIsInReview -> {
                RedesignDialogFragment.Builder().apply {
                    titleRes = R.string.bok_pay_out_title
                    messageRes = R.string.bok_pay_out_text
                    iconRes = R.drawable.ca_hand_warning
                    primaryButtonTextRes = R.string.ok
                }.build().show(childFragmentManager, DIALOG_PAYMENT_REVIEW_POPUP_TAG)
            }
            is BonusAccountViewEffect.DisplayRatingPrompt ->
                RatingsFragment().apply {
                    arguments = Bundle().apply {
                        putSerializable("user-location", UserLocation.BONUS_KONTO)
                    }
                }.showDistinct(childFragmentManager, "ratings-fragment")
            is BonusAccountViewEffect.ShowBottomSheetFilterBonusAccount -> {
                FilterBonusAccountFragment().let {
                    it.show(childFragmentManager, it.tag)
                }
            }
            is BonusAccountViewEffect.ScrollToTheTop -> {
                requireView().findViewById<RecyclerView>(R.id.bac_rv_activities)
                    .scrollToPosition(0)
            }
            is BonusAccountViewEffect.RefreshActivities -> {
                // Asks the paging adapter to reload its data from the start.
                activitiesAdapter.refresh()
            }
        }
    }

    private fun handlePagingData(pagingData: PagingData<BonusAccountFeedItem>) {
        Timber.tag(TAG).d("Handling pagingData: $pagingData")
        // Bound to the fragment's lifecycle, not to the view's lifecycle.
        activitiesAdapter.submitData(lifecycle, pagingData)
    }

    private fun handleStateChanges(state: BonusAccountViewState) {
        Timber.tag(TAG).d("Handling state: $state")

        // The header views are only updated when the state carries a header.
        state.bonusAccountHeaderVM?.let { header ->
            with(requireView().findViewById<MaterialTextView>(R.id.bac_mtv_amount)) {
                text = header.amountWithUnit
            }

            with(requireView().findViewById<MaterialTextView>(R.id.bac_mtv_points)) {
                text = header.pointsWithUnit
            }

            with(requireView().findViewById<ProgressButton>(R.id.bac_b_pay_out)) {
                // The button is enabled only when pay-out is possible and the amount is positive.
                // The title depends only on possibility, so a possible pay-out of zero shows the
                // pay-out title on a disabled button.
                val isEnabled = header.isPayoutPossible && header.isPayoutAmountPositive
                val title = if (!header.isPayoutPossible) R.string.payment_not_possible
                else R.string.pay_out
                // A disabled button gets a null listener, so an earlier click handler does not
                // stay attached.
                val onClick = if (isEnabled) {
                    View.OnClickListener {
                        Timber.tag(TAG)
                            .v("Pay out clicked.")
                        subscribeTo(
                            viewModel.onAction(BonusAccountViewAction.CheckRequestPayout)
                        )
                    }
                } else {
                    null
                }
                this.isEnabled = isEnabled
                this.setText(title)
                this.setOnClickListener(onClick)
                if (!isEnabled) {
                    this.bringToFront()
                }
            }
        }

        // A filter counts as active if a time period is chosen, any category is selected or
        // pay-out is selected.
        filterActivated = state.filterBonusAccountSelectionState.let { filters ->
            (filters.selectedPeriodOfTime != null || (filters.selectedActivityCategories.isNotEmpty())
                    || filters.isPayoutSelected)
        }

        with(requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)) {
            // The spinner shows while either the activity list or the header is refreshing.
            isRefreshing = state.isRefreshingActivities || state.isRefreshingHeader
        }
        with(requireView().findViewById<ProgressButton>(R.id.bac_b_pay_out)) {
            setBusy(state.isPayoutBusy)
        }

        // The placeholder is shown while the empty activity list is still loading and no refresh is running
        val shouldShowPlaceholder =
            (state.isLoadingInitialPage || !state.hasLoadedAllPages) &&
                state.isActivityListEmpty &&
                !state.isRefreshingActivities

        with(requireView().findViewById<Group>(R.id.bac_progress_group)) {
            isVisible = shouldShowPlaceholder
        }

        // The empty text appears only when loading is done, all pages are loaded and no item
        // arrived.
        val shouldShowEmptyList =
            !state.isLoadingInitialPage && state.hasLoadedAllPages && state.isActivityListEmpty

        if (shouldShowEmptyList) {
            // With a filter active, the text says the filter matched nothing instead of saying the
            // account is empty.
            if (filterActivated) {
                requireView().findViewById<MaterialTextView>(R.id.bac_empty_list_text)
                    .setText(R.string.acf_error_no_result_text)
            } else {
                requireView().findViewById<MaterialTextView>(R.id.bac_empty_list_text)
                    .setText(R.string.bok_account_empty_text)
            }

            with(requireView().findViewById<MaterialTextView>(R.id.bac_empty_list_text)) {
                isVisible = true
            }
        } else {
            with(requireView().findViewById<MaterialTextView>(R.id.bac_empty_list_text)) {
                isVisible = false
            }
        }

        // The list is shown whenever neither the placeholder nor the empty text is shown, for
        // example while more pages load into a list that already has items.
        val shouldShowRecyclerView = !shouldShowPlaceholder && !shouldShowEmptyList

        with(requireView().findViewById<RecyclerView>(R.id.bac_rv_activities)) {
            isVisible = shouldShowRecyclerView
        }

        // Makes onPrepareOptionsMenu run again so the filter icon tint follows filterActivated.
        requireActivity().invalidateOptionsMenu()
    }
}
