/*
 * Renders the dashboard screen: two horizontal carousels, a greeting, points and status-level
 * progress, and the most recent activity, all redrawn from each DashboardViewState the view model
 * emits. A second stream of one-shot DashboardViewEffect values switches between the loading and
 * dashboard layouts and opens dialogs; their results come back through onDialogResult, keyed by
 * request code, and are turned into further view actions. User input such as carousel taps,
 * swipe-to-refresh and taps on the status or last-activity areas is sent as DashboardViewAction
 * Completables through subscribeTo, and those subscriptions live in one CompositeDisposable that
 * is cleared in onDestroyView. State saved in a Bundle is read in onCreate, replayed to the view
 * model once the view exists, and then the dashboard data load is requested. Each resume also
 * starts FitnessAutoPosterService with a fixed action string.
 */
package de.torvonia.ma.abp.dashboard.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.get
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.activities.CategoryTile
import de.torvonia.ma.abp.bankselection.animateProgress
import de.torvonia.ma.abp.bankselection.showDistinct
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.recyclerview.HorizontalSpacingItemDecoration
import de.torvonia.ma.abp.core.android.ui.statuslevel.StatusLevelIcon
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.dashboard.Feature
import de.torvonia.ma.abp.dashboard.ui.activitycarousel.CategoryCarouselAdapter
import de.torvonia.ma.abp.dashboard.ui.othercarousel.OtherFeaturesCarouselAdapter
import de.torvonia.ma.abp.dashboard.usecase.FitnessActivitySubmissionPopupDto
import de.torvonia.ma.abp.ratings.UserLocation
import de.torvonia.ma.abp.ratings.ui.RatingsFragment
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterService
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

/**
 * Implements the adapter click listeners, the dialog result listener and the refresh listener, so
 * every user callback on this screen arrives as a method of this fragment and is forwarded to the
 * view model.
 */
class DashboardFragment : RedesignBaseFragment(R.layout.db_fragment_dashboard),
    CategoryCarouselAdapter.CategoryClickedListener,
    OtherFeaturesCarouselAdapter.OtherFeatureClickedListener,
    RedesignDialogFragment.DialogResultListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Assigned in onViewCreated and read by handleStateChange; reading it before the view is
     * created throws UninitializedPropertyAccessException.
     */
    lateinit var categoryCarouselAdapter: CategoryCarouselAdapter

    lateinit var otherFeaturesAdapter: OtherFeaturesCarouselAdapter

    /**
     * Holds the state parsed in onCreate until onViewCreated sends it to the view model. It is
     * then set to null, so a later view recreation on the same fragment instance does not restore
     * it a second time.
     */
    private var restorableState: DashboardViewState? = null

    /**
     * Lazy, so the scope lookup happens on first use and not when the fragment is constructed.
     */
    private val viewModel: DashboardViewModel by lazy {
        scope.getSingle(DashboardViewModel::class.java)
    }

    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java)
    }

    /**
     * Collects the view-bound subscriptions. onDestroyView calls clear rather than dispose, so the
     * same container can be reused when the view is created again.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Fetched on every view creation, and this fragment is set as their click listener before
        // they are attached to the RecyclerViews below.
        categoryCarouselAdapter = scope.getSingle(CategoryCarouselAdapter::class.java)
        otherFeaturesAdapter = scope.getSingle(OtherFeaturesCarouselAdapter::class.java)

        categoryCarouselAdapter.categoryClickedListener = this
        otherFeaturesAdapter.otherFeatureClickedListener = this

        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout).apply {
            // A size of 0 matches SwipeRefreshLayout.LARGE, so the refresh circle is drawn in its
            // large variant.
            setSize(0)
            val circleDrawable = ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ca_refresh_icon
            )
            // The first child is the refresh progress circle
            this[0].background = circleDrawable
            setColorSchemeResources(R.color.ca_aok_green)
            setOnRefreshListener(this@DashboardFragment)
        }

        requireView().findViewById<RecyclerView>(R.id.activitiesRecyclerView).apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            adapter = categoryCarouselAdapter

            // Both carousels build the same item decoration from the same two grid dimensions, so
            // their spacing stays identical.
            val gridOne = resources.getDimensionPixelSize(R.dimen.ca_grid_one)
            val gridTwo = resources.getDimensionPixelSize(R.dimen.ca_grid_two)
            val horizontalSpacingItemDecoration = HorizontalSpacingItemDecoration(
                gridOne, gridTwo
            )

            addItemDecoration(horizontalSpacingItemDecoration)
        }

        requireView().findViewById<RecyclerView>(R.id.otherFeaturesRecyclerView).apply {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = otherFeaturesAdapter

            val gridOne = resources.getDimensionPixelSize(R.dimen.ca_grid_one)
            val gridTwo = resources.getDimensionPixelSize(R.dimen.ca_grid_two)
            val horizontalSpacingItemDecoration = HorizontalSpacingItemDecoration(
                gridOne, gridTwo
            )

            addItemDecoration(horizontalSpacingItemDecoration)
        }

        // Tapping the status-points block only sends GoToStatusLevelScreen. What happens next is
        // decided by the view model, not by this fragment.
        requireView().findViewById<ConstraintLayout>(
            R.id.db_d_status_points_progress_item
        ).setOnClickListener {
            subscribeTo(
                viewModel.onAction(
                    DashboardViewAction.GoToStatusLevelScreen
                )
            )
        }

        // Work is subscribed on the io scheduler and observed on main, so handleStateChange always
        // touches views on the main thread. Errors are only logged, and an Rx stream that errors
        // emits nothing further, so state updates stop after the first error.
        viewModel.observeState().subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main()).subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    handleStateChange(it)
                }).addTo(compositeDisposable)

        // Effects use the same scheduling as state, and a stream error likewise ends effect
        // delivery, with only a log entry.
        viewModel.observeEffects().subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main()).subscribeBy(
                onError = { Timber.e(it) },
                onNext = {
                    handleEffect(it)
                }).addTo(compositeDisposable)

        // Fitness tracker updates are collected in the view model's own disposables
        (viewModel as? DashboardViewModelImpl)?.let {
            // Called on every view creation. The matching clear of the view model's disposables
            // happens in onDestroyView, which keeps these observations from piling up across view
            // recreations.
            it.observeFitnessStatus()
            it.observeFitnessConnectionLost()
        }

        // The restore action is subscribed before LoadDashboardData. Both run through subscribeTo
        // on the io scheduler.
        restorableState?.let {
            subscribeTo(
                viewModel.onAction(
                    DashboardViewAction.RestoreInstanceState(
                        oldState = it
                    )
                )
            )
            restorableState = null
        }

        subscribeTo(
            viewModel.onAction(
                DashboardViewAction.LoadDashboardData
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null on first creation. The key is only read here; in onSaveInstanceState the whole
        // outState bundle is handed to the view model through SaveInstanceState.
        restorableState = savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning to the dashboard delivers the intent with this action
        // to the service again.
        val serviceIntent = Intent(
            context,
            FitnessAutoPosterService::class.java
        )

        serviceIntent.action = "torvonia.abp.tap.run"
        requireActivity().startService(serviceIntent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Not added to compositeDisposable and subscribed without a scheduler. Any synchronous
        // work in the returned Completable therefore runs on the calling thread while outState is
        // still being written.
        viewModel.onAction(
            DashboardViewAction.SaveInstanceState(
                outState
            )
        ).subscribeBy(
            onError = { Timber.e(it) },
        )
    }

    override fun onDestroyView() {
        // Detaching the adapters and the refresh listener removes the links from the destroyed
        // views back to this fragment and its adapters.
        requireView().findViewById<RecyclerView>(R.id.activitiesRecyclerView).adapter = null
        requireView().findViewById<RecyclerView>(R.id.otherFeaturesRecyclerView).adapter = null
        requireView().findViewById<SwipeRefreshLayout>(
            R.id.swipeRefreshLayout
        ).setOnRefreshListener(null)

        // This subscription is not in compositeDisposable, so the clear below does not cancel it.
        viewModel.onAction(DashboardViewAction.RemoveDashboardErrorBanner).subscribeBy(
            onError = { Timber.e(it) },
        )

        // Cancels the state, effect and action subscriptions. The next statement also clears the
        // view model's own disposables, which hold the fitness observations started in
        // onViewCreated. Both happen before super.onDestroyView, while requireView still returns
        // the view.
        compositeDisposable.clear()

        (viewModel as? DashboardViewModelImpl)?.compositeDisposable?.clear()

        super.onDestroyView()
    }

    /**
     * Built anew on each read: it shows the bottom navigation bar with the dashboard tab selected.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.DASHBOARD
        )

    /**
     * Replaces both adapter lists completely and calls notifyDataSetChanged, so every carousel
     * item is rebound on each state emission, even when nothing has changed.
     */
    private fun handleStateChange(state: DashboardViewState) {
        val categoryList = state.categoryTiles
        categoryCarouselAdapter.items.clear()
        categoryCarouselAdapter.items.addAll(categoryList)
        categoryCarouselAdapter.notifyDataSetChanged()

        val featureList = state.features
        otherFeaturesAdapter.items.clear()
        otherFeaturesAdapter.items.addAll(featureList)
        otherFeaturesAdapter.notifyDataSetChanged()

        requireView().findViewById<MaterialTextView>(
            R.id.db_d_mtv_bonus_hello_message
        ).text = getString(R.string.db_hello_text, state.userName)

        requireView().findViewById<MaterialTextView>(
            R.id.db_d_mtv_points_amount
        ).text = state.payoutAmountWithUnit

        requireView().findViewById<MaterialTextView>(
            R.id.db_d_mtv_level_name
        ).text = getString(R.string.db_level_name_text, state.levelName)

        // Picks the range text format. At the highest level only pointsScored and pointsUnit are
        // formatted. Otherwise pointsMax is formatted as well, so a state with 120 points scored
        // out of 500 fills three arguments in the range string.
        if (state.isHighestStatusLevel) {

            requireView().findViewById<MaterialTextView>(
                R.id.db_d_mtv_points_progress_range
            ).text = getString(
                R.string.db_status_point_skala_max_reached_text, state.pointsScored,
                state.pointsUnit
            )
        } else {


            requireView().findViewById<MaterialTextView>(
                R.id.db_d_mtv_points_progress_range
            ).text = getString(
                R.string.aco_fitness_pts_range_text,
                state.pointsScored,
                state.pointsMax,
                state.pointsUnit
            )
        }


        // The bar animates from its current value to levelProgress through the animateProgress
        // extension.
        requireView().findViewById<LinearProgressIndicator>(
            R.id.db_d_pb_level_progress_indicator
        ).animateProgress(state.levelProgress)

        // The status icon is chosen from levelId through StatusLevelIcon.
        requireView().findViewById<ImageView>(
            R.id.db_d_iv_status_level_icon
        ).setImageResource(StatusLevelIcon.fromValue(state.levelId).iconResId)

        // When lastActivity is null, these views keep their previous contents. Whether the block
        // is visible at all is decided by the showLastActivity flag of ShowDashboardView, not
        // here.
        state.lastActivity?.let {
            requireView().findViewById<MaterialTextView>(
                R.id.db_d_iv_activity_name
            ).text = it.name

            requireView().findViewById<MaterialTextView>(
                R.id.db_d_iv_activity_date
            ).text = it.date

            requireView().findViewById<ImageView>(
                R.id.db_d_iv_activity_icon
            ).setImageResource(it.type.iconResId)

            // Each emission with a last activity sets a new click listener, replacing the previous
            // one.
            requireView().findViewById<ConstraintLayout>(
                R.id.db_cl_last_activities_details
            ).setOnClickListener { subscribeTo(viewModel.onAction(DashboardViewAction.GoToLastActivityDetails)) }
        }


    }

    private fun handleEffect(effect: DashboardViewEffect) {
        when (effect) {
            is DashboardViewEffect.DisplayGeneralErrorPopup -> {
                displayErrorPopup()
            }
            is DashboardViewEffect.DisplayFitnessTrackerConnectionFailurePopup -> showFitnessTrackerConnectionFailedPopup(
                title = effect.title,
                description = effect.description
            )
            is DashboardViewEffect.ShowLoadingDashboardView -> {
                // The loading and updating effects differ only in their text. Both hide the
                // dashboard group and the last-activity include, then show the loading group.
                requireView().findViewById<MaterialTextView>(
                    R.id.loading_progress_text
                ).setText(R.string.db_dashboard_loading_text)
                requireView().findViewById<Group>(R.id.dashboard_group).visibility = View.GONE
                requireView().findViewById<View>(
                    R.id.db_include_last_activities
                ).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loading_group).visibility = View.VISIBLE
            }
            is DashboardViewEffect.ShowUpdatingDashboardView -> {
                requireView().findViewById<MaterialTextView>(
                    R.id.loading_progress_text
                ).setText(R.string.db_refresh_dashboard_text)
                requireView().findViewById<Group>(R.id.dashboard_group).visibility = View.GONE
                requireView().findViewById<View>(
                    R.id.db_include_last_activities
                ).visibility = View.GONE
                requireView().findViewById<Group>(R.id.loading_group).visibility = View.VISIBLE
            }
            is DashboardViewEffect.ShowDashboardView -> {
                // Only this branch resets isRefreshing, so a swipe-refresh spinner keeps turning
                // until ShowDashboardView arrives.
                val refreshLayout = requireView().findViewById<SwipeRefreshLayout>(
                    R.id.swipeRefreshLayout
                )

                refreshLayout.isRefreshing = false
                requireView().findViewById<Group>(R.id.loading_group).visibility = View.GONE
                // The last-activity block follows the effect's flag, independent of whether the
                // state carried a lastActivity.
                requireView().findViewById<View>(R.id.db_include_last_activities).visibility =
                    if (effect.showLastActivity) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                requireView().findViewById<Group>(R.id.dashboard_group).visibility = View.VISIBLE
            }
            is DashboardViewEffect.ShowPaymentIsInReview -> {
                showPayoutIsInReview()
            }
            is DashboardViewEffect.ShowOfflinePopup -> {
                // This popup has no request code, and no onDialogResult branch handles it.
                val dialog = RedesignDialogFragment.Builder(
                    titleRes = R.string.d_failure_title,
                    messageRes = R.string.error_no_internet_connection_later_text,
                    primaryButtonTextRes = R.string.ok,
                    iconRes = R.drawable.ca_hand_error
                ).build()
                dialog.show(childFragmentManager, DIALOG_OFFLINE_POPUP_TAG)
            }
            is DashboardViewEffect.DisplayFitnessTrackerDisconnectedMigrationToGarlerex -> {
                showFitnessTrackerMigrationToGarlerexFlow(
                    title = effect.title,
                    description = effect.description,
                    iconRes = effect.iconRes,
                    primaryButtonText = effect.primaryButtonText
                )
            }
            is DashboardViewEffect.ShowFitnessActivitySubmittedPopup -> {
                showFitnessSubmissionSuccessPopup(effect.fitnessActivitySubmittedPopup)
            }
            // Matched by equality rather than by type, unlike the branches around it.
            DashboardViewEffect.ShowGarlerexTransitionDialog -> {
                showGarlerexTransitionDialog()
            }
            is DashboardViewEffect.DisplayRatingPrompt -> {
                // Display rating prompt on Dashboard
                RatingsFragment().apply {
                    // The rating prompt is told where it was shown by putting
                    // UserLocation.DASHBOARD under the "user-location" key, then it is shown
                    // through showDistinct.
                    arguments = Bundle().also { bundle ->
                        bundle.putSerializable(
                            "user-location",
                            UserLocation.DASHBOARD
                        )
                    }
                }.showDistinct(childFragmentManager, "ratings-fragment")
            }
        }
    }

    private fun showGarlerexTransitionDialog() {
        // Its result goes to the NOTIFY_GARLEREX_TRANSITION branch. Any result disables the
        // transition, and the primary button also opens the fitness connect flow.
        val dialog = RedesignDialogFragment.Builder(
            requestCode = NOTIFY_GARLEREX_TRANSITION,
            titleRes = R.string.fitapp_information_new_apps_header,
            messageRes = R.string.fitapp_information_new_apps_text,
            iconRes = R.drawable.ca_ic_fitness_app,
            primaryButtonTextRes = R.string.fitapp_connect_button_text,
            cancelButtonText = R.string.close,
            isCancelable = true
        ).build()
        dialog.show(childFragmentManager, "GarlerexTransitionDialogPopup")
    }

    private fun displayErrorPopup() {
        // Skipped when the fragment has no context, so no popup appears while detached.
        context?.let {
            // This fixed number is turned into text and inserted into the error message.
            val error = 1041
            // Carries DT_ERROR_REQUEST_CODE, so pressing the primary button closes the app through
            // onDialogResult.
            val dialog = RedesignDialogFragment.Builder(
                requestCode = DT_ERROR_REQUEST_CODE,
                iconRes = de.torvonia.ma.abp.core.android.ui.R.drawable.ca_hand_error,
                titleRes = de.torvonia.ma.abp.core.android.ui.R.string.d_failure_title,
                message = it.getString(de.torvonia.ma.abp.core.android.ui.R.string.error_failure_dialog_message,error.toString()),
                primaryButtonTextRes = de.torvonia.ma.abp.core.android.ui.R.string.ok
            ).build()

            dialog.show(childFragmentManager, "DashboardFragmentPopup")
        }
    }

    private fun showFitnessTrackerConnectionFailedPopup(
        title: String,
        description: String
    ) {
        // Any result sends ConnectionLostAccepted, and only the primary button also sends
        // OpenConnectFit.
        val dialog = RedesignDialogFragment.Builder(
            requestCode = DT_FITNESS_TRACKER_CONNECTION_PROBLEM,
            title = title,
            message = description,
            iconRes = R.drawable.ca_hand_warning,
            primaryButtonTextRes = R.string.fitapp_connect_button_text,
            cancelButtonText = R.string.close,
            isCancelable = true
        ).build()

        dialog.show(childFragmentManager, "DashboardFitnessConnectionProblemFragmentPopup")
    }

    private fun showFitnessTrackerMigrationToGarlerexFlow(
        title: String,
        description: String,
        iconRes: Int,
        primaryButtonText: String
    ) {
        // Unlike the connection-failure dialog, this one passes isCancelable = false. The primary
        // button maps to ConfirmMigration(true), and any other result maps to
        // ConfirmMigration(false).
        val dialog = RedesignDialogFragment.Builder(
            requestCode = DT_FITNESS_TRACKER_CONNECTION_PROBLEM_MIGRATION_TO_GARLEREX,
            title = title,
            message = description,
            iconRes = iconRes,
            primaryButtonText = primaryButtonText,
            cancelButtonText = R.string.fitapp_not_connect_app_button_text,
            isCancelable = false
        ).build()

        dialog.show(childFragmentManager, "DashboardFitnessConnectionGarlerexMigrationFragmentPopup")
    }

    private fun showFitnessSubmissionSuccessPopup(
        effect: FitnessActivitySubmissionPopupDto
    ) {
        // Whatever the user chooses, the result triggers ForceRefresh, so the dashboard reloads
        // after a submission.
        val dialog = RedesignDialogFragment.Builder(
            title = effect.header,
            message = effect.description,
            primaryButtonTextRes = R.string.ok,
            requestCode = DT_FITNESS_ACTIVITY_SUBMITTED_REQUEST_CODE
        ).build()

        dialog.show(childFragmentManager, "DashboardFitnessSubmissionFragmentPopup")
    }

    private fun showPayoutIsInReview() {
        val dialog = RedesignDialogFragment.Builder(
            titleRes = R.string.bok_pay_out_title,
            messageRes = R.string.bok_pay_out_text,
            iconRes = R.drawable.ca_hand_warning,
            primaryButtonTextRes = R.string.ok
        ).build()
        dialog.show(childFragmentManager, DIALOG_PAYMENT_REVIEW_POPUP_TAG)
    }

    /**
     * Every call in this class uses the default, so actions start on the io scheduler. Failures
     * are only logged. The disposable joins compositeDisposable, so actions still running are
     * cancelled when the view is destroyed.
     */
    private fun subscribeTo(action: Completable, onMain: Boolean = false) {
        action.subscribeOn(if (onMain) schedulerProvider.main() else schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.e(it) },
            ).addTo(compositeDisposable)
    }

    /**
     * Unknown request codes fall through and are ignored. For example, code 2 with PRIMARY sends
     * ConnectionLostAccepted and then OpenConnectFit as two separate io subscriptions, so the
     * order in which they finish is not fixed.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            DT_ERROR_REQUEST_CODE -> {
                // Only the primary button closes the app; any other result leaves the error dialog
                // closed with nothing else happening.
                if (result == RedesignDialogResult.PRIMARY) {
                    closeApp()
                }
            }
            DT_FITNESS_ACTIVITY_SUBMITTED_REQUEST_CODE -> {
                subscribeTo(viewModel.onAction(DashboardViewAction.ForceRefresh))
            }
            DT_FITNESS_TRACKER_CONNECTION_PROBLEM -> {
                subscribeTo(viewModel.onAction(DashboardViewAction.ConnectionLostAccepted))
                if (result == RedesignDialogResult.PRIMARY) {
                    subscribeTo(viewModel.onAction(DashboardViewAction.OpenConnectFit))
                }
            }
            DT_FITNESS_TRACKER_CONNECTION_PROBLEM_MIGRATION_TO_GARLEREX -> {
                subscribeTo(viewModel.onAction(DashboardViewAction.ConnectionLostAccepted))
                // Any result other than PRIMARY counts as declining the redirection.
                val isRedirectionConfirmed = result == RedesignDialogResult.PRIMARY
                subscribeTo(viewModel.onAction(
                    DashboardViewAction.ConfirmMigration(isRedirectionConfirmed)))
            }
            NOTIFY_GARLEREX_TRANSITION -> {
                subscribeTo(viewModel.onAction(DashboardViewAction.DisableGarlerexTransition))
                if (result == RedesignDialogResult.PRIMARY) {
                    subscribeTo(viewModel.onAction(DashboardViewAction.OpenConnectFit))
                }
            }
        }
    }

    override fun onCategoryClick(category: CategoryTile) {
        // Passes the tapped tile unchanged; the view model decides where it leads.
        subscribeTo(viewModel.onAction(DashboardViewAction.CategoryClicked(category)))
    }

    override fun onOtherFeatureClick(featureType: Feature) {
        // Because this when is used as an expression with no else, adding a Feature value breaks
        // compilation until it is mapped here. All three withdraw variants lead to the same
        // action.
        val action = when (featureType) {
            Feature.QRCode -> DashboardViewAction.GoToQrCodeContent
            Feature.Partner -> DashboardViewAction.GoToQrCodePartner
            Feature.BonusKonto -> DashboardViewAction.GoToBonusAccount
            Feature.WithdrawEnabled, Feature.WithdrawAmountZero, Feature.WithdrawNotPossible -> DashboardViewAction.GoToWithdraw
        }
        subscribeTo(viewModel.onAction(action))
    }

    override fun onRefresh() {
        // The spinner this gesture shows is stopped only when a ShowDashboardView effect follows.
        subscribeTo(viewModel.onAction(DashboardViewAction.ForceRefresh))
    }

    companion object {
        private const val DIALOG_PAYMENT_REVIEW_POPUP_TAG = "DIALOG_PAYMENT_REVIEW_POPUP_TAG"
        private const val DIALOG_OFFLINE_POPUP_TAG = "DIALOG_OFFLINE_POPUP_TAG"

        /**
         * These request codes are the keys of onDialogResult, so they must stay distinct from each
         * other and from NOTIFY_GARLEREX_TRANSITION.
         */
        private const val DT_ERROR_REQUEST_CODE = 1
        private const val DT_FITNESS_TRACKER_CONNECTION_PROBLEM = 2
        private const val DT_FITNESS_ACTIVITY_SUBMITTED_REQUEST_CODE = 3
        private const val DT_FITNESS_TRACKER_CONNECTION_PROBLEM_MIGRATION_TO_GARLEREX = 4

        private const val NOTIFY_GARLEREX_TRANSITION = 5
    }
}
