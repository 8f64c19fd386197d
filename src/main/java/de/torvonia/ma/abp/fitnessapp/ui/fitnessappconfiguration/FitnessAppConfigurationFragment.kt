/*
 * Shows the fitness tracker list screen and drives it from a reactive view model, where the view
 * sends actions and renders the states and one-off effects it receives. onViewCreated subscribes
 * to the state and effect streams, wires a debounced search field and sends Initialize.
 * handleStateChange diffs the tracker list into FitnessTrackerAdapter, and handleEffect turns
 * effects into dialogs or permission requests. Dialog results, resume and instance saving are all
 * mapped back into view actions. Every subscription is collected in one CompositeDisposable that
 * onDestroyView clears.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.Manifest.permission.ACTIVITY_RECOGNITION
import android.Manifest.permission.BODY_SENSORS
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.hideKeyboard
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.ext.EditTextFlow
import de.torvonia.ma.abp.core.android.ui.ext.convertToObservable
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.recyclerview.LastElementBottomOffsetMarginItemDecoration
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.fitnessapp.ui.R
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.util.concurrent.TimeUnit

/**
 * Receives dialog button results through onDialogResult and tracker taps from
 * FitnessTrackerAdapter while it is registered as the selection listener between onResume and
 * onPause.
 */
class FitnessAppConfigurationFragment :
    RedesignBaseFragment(R.layout.fa_fragment_fitness_app_configuration),
    RedesignDialogFragment.DialogResultListener,
    FitnessTrackerAdapter.SelectionListener {

    /**
     * Supplies the rows placed before the tracker rows in the ConcatAdapter; it is assigned in
     * onViewCreated.
     */
    lateinit var descriptionAdapter: DescriptionAdapter
    /**
     * Assigned in onViewCreated, so onDialogResult, onPause and onResume rely on the view having
     * been created first.
     */
    lateinit var fitnessTrackerAdapter: FitnessTrackerAdapter
    /**
     * These getters look the view up again on every access through requireView, so they only work
     * between onViewCreated and onDestroyView.
     */
    private val fitnessRecyclerView get() = requireView().findViewById<RecyclerView>(R.id.fa_facf_rv_tracker_list)
    private val fa_fitness_apps_group get() = requireView().findViewById<View>(R.id.fa_fitness_apps_group)
    private val fa_loading_group get() = requireView().findViewById<View>(R.id.fa_loading_group)
    private val emptySearchGroup get() = requireView().findViewById<View>(R.id.fa_sv_empty_search)
    private val searchInput get() = requireView().findViewById<EditText>(R.id.fitness_tracker_search_field_input)
    /**
     * Resolved from scope once, on first access, and then reused for the whole fragment lifetime.
     */
    val viewModel: FitnessAppConfigurationViewModel by lazy {
        scope.getSingle(FitnessAppConfigurationViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    private val compositeDisposable = CompositeDisposable()
    /**
     * Built lazily with getOrAddFragment under PERMISSION_FRAGMENT_TAG; the lambda supplies a new
     * RequestPermissionFragment when one is needed.
     */
    private val requestPermissionUtil: RequestPermission by lazy {
        this.getOrAddFragment(0, PERMISSION_FRAGMENT_TAG) {
            RequestPermissionFragment()
        }
    }
    /**
     * Holds the last debounced search text so that onResume can send it to the view model again.
     */
    private var currentFilterQuery: String = EMPTY_FILTER_QUERY
    /**
     * Saved view state read in onCreate and consumed once in onViewCreated.
     */
    private var restorableState: FitnessAppConfigurationViewState? = null

    /**
     * Computed on each read from the fragment arguments; Bundle.getBoolean yields false for a
     * missing key, which hides the progress bar and the bottom navigation.
     */
    override val chromeConfig: ChromeConfiguration
        get() {
            val isInOnBoardingFlow = requireArguments().getBoolean(IN_ONBOARDING_FLOW_ARG)
            val headerTitle = getString(R.string.fitapp_connect_header)
            val isInsideMoreMenu = requireArguments().getBoolean(INSIDE_MORE_MENU_ARG)

            return ChromeConfiguration(
                showActionBar = true,
                actionBarTitle = headerTitle,
                showProgressBar = isInOnBoardingFlow,
                onboardingProgress = OnboardingProgress.QUERY_FITNESS_TRACKER_SCREEN,
                showBottomNavigationBar = isInsideMoreMenu,
                bottomNavigationSelectedItem = Tab.MORE,
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only filled after a recreation; on a first start savedInstanceState is null, so nothing
        // is restored.
        restorableState =
            savedInstanceState?.getParcelable(INSTANCE_STATE_VIEW_STATE)

        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        fitnessRecyclerView.adapter = null
        fitnessRecyclerView.clearOnScrollListeners()
        compositeDisposable.clear()
        (viewModel as FitnessAppConfigurationViewModelImpl).compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // Re-enables tracker taps, which the adapter blocks after a click, whatever dialog was
        // answered.
        fitnessTrackerAdapter.alreadyClicked = false

        // Maps the pair of request code and button to a view action; any other code, such as
        // DIALOG_CANCEL_CONNECTION_REQUEST_CODE, yields null and sends nothing.
        when (requestCode) {
            DIALOG_OPEN_PERMISSION_SETTINGS_REQUEST_CODE ->
                when (result) {
                    RedesignDialogResult.PRIMARY -> FitnessAppConfigurationViewAction.OpenPermissionSettings
                    else -> FitnessAppConfigurationViewAction.CancelPermissionSettings
                }

            DIALOG_DISCONNECT_TRACKER_REQUEST_CODE ->
                when (result) {
                    RedesignDialogResult.PRIMARY -> FitnessAppConfigurationViewAction.ConfirmDisconnection

                    else -> FitnessAppConfigurationViewAction.CancelDisconnection
                }

            else -> null
        }?.let { viewModel.onAction(it).subscribeTo() }
    }

    override fun onPause() {
        // Detaching the listener keeps taps that arrive while paused from reaching the view model.
        fitnessTrackerAdapter.alreadyClicked = false
        fitnessTrackerAdapter.selectionListener = null
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        fitnessTrackerAdapter.selectionListener = this
        // A tracker id passed in the arguments selects that tracker directly.
        val trackerId = requireArguments().getParcelable<FitnessTrackerId>(FITNESS_APP_ID_ARG)
        if (trackerId != null) {
            // Removing the argument makes the selection fire once, so a later resume falls into
            // the search-and-status branch instead.
            requireArguments().remove(FITNESS_APP_ID_ARG)

            viewModel.onAction(FitnessAppConfigurationViewAction.TrackerSelected(trackerId))
                .subscribeTo()
        } else {
            // Re-apply the last search query before checking the fitness status
            val completable = if (currentFilterQuery.isEmpty()) {
                Completable.complete()
            } else {
                viewModel.onAction(FitnessAppConfigurationViewAction.DoSearch(currentFilterQuery))
            }

            // andThen starts CheckFitnessStatus only after the search action completes, so the
            // status check sees the filtered list.
            completable.andThen(
                viewModel.onAction(
                    FitnessAppConfigurationViewAction.CheckFitnessStatus
                )
            ).subscribeTo()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Unlike subscribeTo, this is subscribed on the calling thread.
        viewModel.onAction(FitnessAppConfigurationViewAction.SaveInstanceState(outState))
            .subscribeBy(
                onError = { error -> Timber.e(error) }
            ).addTo(compositeDisposable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchInput.hint =
            getString(R.string.fitapp_search_app_text)

        // Typing "run" quickly produces one DoSearch("run") once input pauses for
        // SEARCH_DEBOUNCE_TIME_IN_MS (500 ms); only AFTER events pass the filter, and the result
        // is handled on the main scheduler because it touches views.
        searchInput
            .convertToObservable()
            .debounce(SEARCH_DEBOUNCE_TIME_IN_MS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .filter { it.type == EditTextFlow.Type.AFTER }
            .map { it.query }
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onNext = { filterQuery: String ->
                    searchInput.hint =
                        if (filterQuery.isEmpty()) {
                            getString(R.string.fitapp_search_app_text)
                        } else {
                            ""
                        }
                    currentFilterQuery = filterQuery
                    viewModel.onAction(FitnessAppConfigurationViewAction.DoSearch(filterQuery))
                        .subscribeTo()
                }
            ).addTo(compositeDisposable)

        // Nulling the field after sending RestoreInstanceState means a later view recreation in
        // the same instance does not restore the old state again.
        restorableState?.let { restorableState ->
            viewModel.onAction(FitnessAppConfigurationViewAction.RestoreInstanceState(restorableState))
                .subscribe().addTo(compositeDisposable)

            this.restorableState = null
        }

        viewModel.apply {
            // handleStateChange touches views and fitnessTrackerAdapter, which is assigned further
            // down in this method, so states are delivered on the main scheduler.
            observeState().subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribe(::handleStateChange)
                .addTo(compositeDisposable)

            observeEffects()
                .observeOn(schedulerProvider.main())
                .subscribe(::handleEffect)
                .addTo(compositeDisposable)

            // Sent after both streams are subscribed, so the states and effects it triggers have
            // listeners.
            onAction(FitnessAppConfigurationViewAction.Initialize).subscribeTo()
        }

        // The fragment passes itself as the SelectionListener; onResume registers it again after
        // each pause.
        fitnessTrackerAdapter = FitnessTrackerAdapter(resources, this)

        fitnessRecyclerView.apply {
            // Hides the soft keyboard as soon as the user starts dragging the list.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        requireActivity().hideKeyboard()
                    }
                }
            })

            val layoutManager = LinearLayoutManager(requireContext())
            setLayoutManager(layoutManager)
            adapter = fitnessTrackerAdapter
        }

        descriptionAdapter = DescriptionAdapter()
        // At this point the adapter is still fitnessTrackerAdapter; PREVENT_WHEN_EMPTY delays
        // restoring the scroll position until that adapter has items.
        fitnessRecyclerView.adapter?.stateRestorationPolicy =
            RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY

        // Replaces the adapter set above with a ConcatAdapter that puts the description rows
        // before the tracker rows.
        fitnessRecyclerView.apply {
            val layoutManager = LinearLayoutManager(requireContext())
            setLayoutManager(layoutManager)
            adapter = ConcatAdapter(descriptionAdapter, fitnessTrackerAdapter)
        }

        // ca_grid_one is passed as the default spacing and ca_grid_two as the spacing of the last
        // element.
        val bottomMargin =
            fitnessRecyclerView.resources.getDimensionPixelSize(
                R.dimen.ca_grid_one
            )
        val finalBottomMargin =
            fitnessRecyclerView.resources.getDimensionPixelSize(
                R.dimen.ca_grid_two
            )

        fitnessRecyclerView.addItemDecoration(
            LastElementBottomOffsetMarginItemDecoration(
                spaceDefault = bottomMargin,
                spaceLastElement = finalBottomMargin,
            )
        )
    }

    /**
     * Runs the action on the io scheduler, logs any error instead of crashing, and ties the
     * subscription to compositeDisposable so onDestroyView cancels it.
     */
    fun Completable.subscribeTo() {
        subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { error -> Timber.e(error) }
            )
            .addTo(compositeDisposable)
    }

    private fun handleStateChange(state: FitnessAppConfigurationViewState) {
        Timber.tag("FitAppConfigFragment").v("#handleStateChange() - $state")

        // Loading shows only the loading group; Showing hides it and shows the tracker group.
        when (state) {
            is FitnessAppConfigurationViewState.Loading -> {
                fa_loading_group.visibility = View.VISIBLE
                fa_fitness_apps_group.visibility = View.GONE
                emptySearchGroup.visibility = View.GONE
            }

            is FitnessAppConfigurationViewState.Showing -> {
                fa_loading_group.visibility = View.GONE
                fa_fitness_apps_group.visibility = View.VISIBLE
                // An empty result shows the empty-search group; the list becomes INVISIBLE rather
                // than GONE, so it keeps its place in the layout.
                emptySearchGroup.visibility =
                    if (state.trackers.isEmpty()) {
                        View.VISIBLE
                    } else View.GONE
                fitnessRecyclerView.visibility =
                    if (state.trackers.isEmpty()) {
                        View.INVISIBLE
                    } else View.VISIBLE
                with(fitnessTrackerAdapter) {
                    // The list is ordered by sortedAlphabetically, and each tracker is paired with
                    // a state by its position in that order.
                    val sortedTrackers = state.trackers.sortedAlphabetically()
                    val newFitnessTrackersWithState = sortedTrackers
                        .zip(
                            sortedTrackers.map { tracker ->
                                if (state.selectedTracker == null) {
                                    FitnessTrackerAdapter.TrackerState.ENABLED
                                } else if (tracker.fitnessTrackerId == state.selectedTracker) {
                                    FitnessTrackerAdapter.TrackerState.BUSY
                                } else {
                                    FitnessTrackerAdapter.TrackerState.DISABLED
                                }
                            }
                        )
                    // The diff compares the current list with the new one before the field is
                    // replaced, and the field must be replaced before dispatch so that rebinding
                    // reads the new data.
                    val diffResult = DiffUtil.calculateDiff(
                        FitnessTrackerAdapter.DiffCallback(fitnessTrackersWithState, newFitnessTrackersWithState)
                    )
                    fitnessTrackersWithState = newFitnessTrackersWithState
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(this))
                    // Every rendered list accepts taps again.
                    alreadyClicked = false
                }
            }
        }
    }

    private fun handleEffect(effect: FitnessAppConfigurationViewEffect) {
        when (effect) {
            is FitnessAppConfigurationViewEffect.ShowDialogMessageWithTitle ->
                RedesignDialogFragment.Builder(requestCode = effect.requestCode, title = effect.title.orEmpty(), iconRes = effect.iconRes)
                    .message(effect.message)
                    .build()
                    .show(childFragmentManager, MESSAGE_FRAGMENT_TAG)

            is FitnessAppConfigurationViewEffect.RequestPermission -> {
                // ACTIVITY_RECOGNITION is a runtime permission from Android Q (API 29) on, so
                // older versions only request BODY_SENSORS.
                val permissionsRequired = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    listOf(
                        ACTIVITY_RECOGNITION,
                        BODY_SENSORS,
                    )
                } else {
                    listOf(
                        BODY_SENSORS,
                    )
                }
                requestPermissionUtil.requestPermission(
                    SENSOR_PERMISSION_REQUEST_CODE,
                    R.string.fitapp_sensor_data_android_allow_dialog_header,
                    R.string.fitapp_sensor_data_android_allow_dialog_text,
                    permissionsRequired,
                )
            }

            is FitnessAppConfigurationViewEffect.ShowPermissionSettingsDialog,
            is FitnessAppConfigurationViewEffect.ShowOpenPermissionSettingsDialog ->
                RedesignDialogFragment.Builder(
                    requestCode = DIALOG_OPEN_PERMISSION_SETTINGS_REQUEST_CODE,
                    isCancelable = true,
                    titleRes = R.string.fitapp_sensor_data_android_allow_dialog_header,
                    primaryButtonTextRes = R.string.open_settings,
                    optionButtonText = R.string.cancel
                )
                    .message(getString((effect as? FitnessAppConfigurationViewEffect.ShowOpenPermissionSettingsDialog)?.message
                        ?: R.string.fitapp_sensor_data_android_allow_rejected_dialog_Toast))
                    .build()
                    .show(childFragmentManager, PERMISSION_SETTINGS_DIALOG_TAG)

            is FitnessAppConfigurationViewEffect.ShowDisconnectAlert ->
                RedesignDialogFragment.Builder(
                    requestCode = DIALOG_DISCONNECT_TRACKER_REQUEST_CODE,
                    isCancelable = true,
                    titleRes = R.string.fitapp_disconnect_app_connection_header,
                    primaryButtonTextRes = R.string.fitapp_disconnect_button_title,
                    optionButtonText = R.string.cancel,
                    iconRes = R.drawable.ca_fit_disconnect
                )
                    .message(getString(R.string.fitapp_disconnect_app_connection_text))
                    .build()
                    .show(childFragmentManager, DISCONNECT_SETTINGS_DIALOG_TAG)

            is FitnessAppConfigurationViewEffect.ShowCancelConnectionAlert -> {
                // The tracker name is a string resource id, resolved here and formatted into the
                // title and the text.
                val trackerName = effect.trackerName
                val connectionDenied = effect.connectionDenied
                var dialogTitle =
                    getString(R.string.fitapp_activate_connection_dialog_title, getString(trackerName))
                var dialogText =
                    getString(R.string.fitapp_cancel_registration_dialog_text, getString(trackerName))
                // A denied connection replaces both the title and the text.
                if (connectionDenied) {
                    dialogTitle = getString(R.string.fitapp_access_allow_dialog_title)
                    dialogText = getString(R.string.fitapp_access_denied_dialog_text, getString(trackerName))
                }
                RedesignDialogFragment.Builder(
                    requestCode = DIALOG_CANCEL_CONNECTION_REQUEST_CODE,
                    isCancelable = true,
                    title = dialogTitle,
                    primaryButtonTextRes = R.string.ok,
                    iconRes = R.drawable.ca_hand_warning
                )
                    .message(dialogText)
                    .build()
                    .show(childFragmentManager, CANCEL_CONNECTION_DIALOG_TAG)
            }

            is FitnessAppConfigurationViewEffect.ShowUnableToDisconnectAlert,
            is FitnessAppConfigurationViewEffect.ShowNoNetwork ->
                RedesignDialogFragment.Builder(primaryButtonTextRes = R.string.ok)
                    .message(getString(if (effect is FitnessAppConfigurationViewEffect.ShowNoNetwork) R.string.error_no_internet_connection_later_text
                        else R.string.fitapp_unable_to_disconnect_text))
                    .build()
                    .show(childFragmentManager, MESSAGE_FRAGMENT_TAG)
        }
    }

    /**
     * The request codes tell dialog results apart in onDialogResult, and the argument keys are
     * read from requireArguments.
     */
    private companion object {
        private const val IN_ONBOARDING_FLOW_ARG = "IN_ONBOARDING_FLOW_ARG"
        private const val INSIDE_MORE_MENU_ARG = "INSIDE_MORE_MENU_ARG"
        private const val FITNESS_APP_ID_ARG = "FITNESS_APP_ID_ARG"
        private const val INSTANCE_STATE_VIEW_STATE = "saved_state_key"
        private const val EMPTY_FILTER_QUERY = ""
        private const val PERMISSION_FRAGMENT_TAG = "permission-phone-state-fragment"
        private const val MESSAGE_FRAGMENT_TAG = "message-fragment"
        private const val SENSOR_PERMISSION_REQUEST_CODE = 1000
        private const val DIALOG_OPEN_PERMISSION_SETTINGS_REQUEST_CODE = 4712
        private const val DIALOG_DISCONNECT_TRACKER_REQUEST_CODE = 4713
        private const val DIALOG_CANCEL_CONNECTION_REQUEST_CODE = 4714
        /**
         * Milliseconds the search field must stay idle before a query is sent.
         */
        private const val SEARCH_DEBOUNCE_TIME_IN_MS = 500L
        private const val PERMISSION_SETTINGS_DIALOG_TAG = "PERMISSION_SETTINGS_DIALOG_TAG"
        private const val DISCONNECT_SETTINGS_DIALOG_TAG = "DISCONNECT_SETTINGS_DIALOG_TAG"
        private const val CANCEL_CONNECTION_DIALOG_TAG = "CANCEL_CONNECTION_DIALOG_TAG"
    }
}
