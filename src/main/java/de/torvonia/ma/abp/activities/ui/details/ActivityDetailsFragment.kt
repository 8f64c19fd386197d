/*
 * Shows the details of one activity and lets the user set its performance date with a date picker,
 * enter free text and attach a photo. Each user interaction is sent to the view model as an
 * ActivityDetailsViewAction, and subscribeTo runs the returned Completable. The view model answers
 * on two streams. States are rendered by handleStateChange, which inflates the layout for the
 * activity's type and fills it through setContentUi. One-shot effects are handled by handleEffect
 * and cover dialogs, the date picker and enable or busy toggles. Saved state is read in onCreate
 * and replayed in onViewCreated, or else the state is built from the activity argument. All
 * subscriptions sit in compositeDisposable, which onDestroyView clears.
 */
package de.torvonia.ma.abp.activities.ui.details

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import de.torvonia.ma.abp.activities.ActivityDto
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.details.usecase.GetScreenWidthAdjustedPhotoSizeUseCaseImpl
import de.torvonia.ma.abp.activities.ui.details.usecase.UIContent
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.onBackPressed as checkHandlingBackPress
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.bankselection.throttledClicks
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.datepicker.DatePickerUtils
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.ConfigurableDateValidator
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.time.Instant
import java.util.Date
import timber.log.Timber

/**
 * Unterstützt das Ändern des Datums der Durchführung einer Aktivität
 */
internal class ActivityDetailsFragment :
    RedesignBaseFragment(R.layout.act_fragment_activity_details),
    RedesignDialogFragment.DialogResultListener,
    NavigateAwayInterceptor {

    /**
     * Resolved lazily from scope. It is public because DatePickerPositiveButtonListener sends its
     * CheckDate action through it. onViewCreated and onDestroyView cast it to
     * ActivityDetailsViewModelImpl, so that cast throws if the scope returns another
     * implementation.
     */
    val viewModel: ActivityDetailsViewModel by lazy {
        scope.getSingle(ActivityDetailsViewModel::class.java, "")
    }
    /**
     * Supplies the io scheduler used for subscribing and the main scheduler used for observing,
     * both here and in subscribeTo.
     */
    val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Holds the state and effect streams, every action Completable, the date-click stream and the
     * photo-size loads. It is cleared in onDestroyView, not disposed, so it can take new
     * subscriptions when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()
    private val datePickerUtils: DatePickerUtils by lazy {
        scope.getSingle(DatePickerUtils::class.java, "")
    }
    private val picasso: Picasso by lazy {
        scope.getSingle(Picasso::class.java, "")
    }
    /**
     * Obtained through getOrAddFragment under the tag "permission-fragment" the first time it is
     * used, which is when the first CheckPermission effect arrives.
     */
    private val requestPermissionUtil: RequestPermission by lazy {
        getOrAddFragment(0, "permission-fragment") { RequestPermissionFragment() }
    }
    private val getScreenPhotoSizeUseCase: GetScreenWidthAdjustedPhotoSizeUseCaseImpl by lazy {
        scope.getSingle(GetScreenWidthAdjustedPhotoSizeUseCaseImpl::class.java, "")
    }

    /**
     * Set from the saved Bundle in onCreate and used once in onViewCreated, which then sets it
     * back to null. If the view is later recreated without a new onCreate, the state is built
     * again from the fragment arguments.
     */
    private var restorableState: ActivityDetailsViewState? = null

    /**
     * Keeps the current throttled date-field click subscription. Each ActivityDone state can then
     * remove the old one before subscribing again, so repeated states do not stack several
     * subscriptions that would each open a picker.
     */
    private var dateClicksDisposable: Disposable? = null

    /**
     * A getter, so the configuration is rebuilt on every access. getString needs the fragment to
     * be attached at that time.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.act_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES
        )

    /**
     * All four flags return true, so up navigation, bottom navigation, back press and
     * navigate-away are routed to this fragment instead of being handled by the host.
     */
    override fun isHandlingUpNavigation(): Boolean = true
    override fun isHandlingBottomNavigation(): Boolean = true
    override fun isHandlingBackPress(): Boolean = true
    override fun isHandlingNavigateAway(): Boolean = true

    /**
     * The explicit super<NavigateAwayInterceptor> qualifier picks the interface's implementation
     * rather than the one inherited from the base fragment.
     */
    override fun handleBottomNavigation(tab: Tab) {
        super<NavigateAwayInterceptor>.handleBottomNavigation(tab)
    }

    override fun onUpPressed() {
        super<NavigateAwayInterceptor>.onUpPressed()
    }

    /**
     * Runs the interface's default first, then asks the view model whether leaving in this
     * direction must be intercepted. Later, a PRIMARY result of the delete-information dialog
     * sends ProceedWithNavigateAwayAttempt.
     */
    override fun onNavigateAway(direction: NavigateAwayInterceptor.Direction) {
        super<NavigateAwayInterceptor>.onNavigateAway(direction)
        subscribeTo(
            viewModel.onAction(
                ActivityDetailsViewAction.CheckNavigateAwayInterception(
                    direction
                )
            )
        )
    }

    /**
     * checkHandlingBackPress is the imported bankselection onBackPressed extension under an alias.
     * It runs before the navigate-away check, which is then made with Direction.Back.
     */
    override fun onBackPressed(activity: Activity) {
        checkHandlingBackPress(activity)
        onNavigateAway(NavigateAwayInterceptor.Direction.Back)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null Bundle, as on first creation, leaves restorableState null, so onViewCreated
        // initializes from the arguments instead.
        restorableState = savedInstanceState?.getParcelable(KEY_INSTANCE_STATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // States are rendered on the main thread. An error is only logged, and under Rx rules it
        // ends the stream, so no later state is rendered for this view.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = this::handleStateChange
            ).addTo(compositeDisposable)

        // Effects follow the same threading as states. An error here likewise ends effect handling
        // for the current view.
        viewModel.observeEffect()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                },
                onNext = this::handleEffect
            ).addTo(compositeDisposable)

        // Connects the permission and photo results to the view model
        (viewModel as ActivityDetailsViewModelImpl).apply {
            wirePermissionResultSubject()
            rewirePhotoResult()
        }

        // With no saved state, the activity passed in ACTIVITY_BUNDLE_ARG seeds the view model.
        // Otherwise the saved state is replayed and restorableState is cleared so it is applied
        // only once.
        restorableState.let {
            if (it == null) {
                val activity = requireArguments().requireParcelable<ActivityDto.Activity>("ACTIVITY_BUNDLE_ARG")
                subscribeTo(viewModel.onAction(ActivityDetailsViewAction.InitializeState(activity)))
            } else {
                subscribeTo(
                    viewModel.onAction(
                        ActivityDetailsViewAction.RestoreInstanceState(
                            it
                        )
                    )
                )
                restorableState = null
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribes on the calling main thread, so outState is written before this returns.
        viewModel.onAction(ActivityDetailsViewAction.SaveInstanceState(outState)).subscribeBy(onError = { Timber.e(it) })
    }

    /**
     * Only two request codes act here. GENERAL_ERROR and the error alert, which sets no request
     * code, fall through and are ignored. Any non-PRIMARY result of the delete-information dialog
     * leaves the user on the screen.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            DELETE_INFORMATION_CONFIRM_DIALOG_REQUEST -> {
                if (result == RedesignDialogResult.PRIMARY) {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.ProceedWithNavigateAwayAttempt))
                }
            }
            PERMISSION_SETTINGS_DIALOG_REQUEST -> {
                when (result) {
                    RedesignDialogResult.PRIMARY -> {
                        subscribeTo(viewModel.onAction(ActivityDetailsViewAction.OpenPermissionSettings))
                    }
                    RedesignDialogResult.CANCEL, RedesignDialogResult.OPTION ->
                        Timber.i("do nothing for result option and cancel")
                }
            }
        }
    }

    /**
     * Runs on the main thread for every emitted state, so each write must be safe to repeat. The
     * ViewStub lookups use ?. because inflate() removes the stub from the hierarchy. The first
     * state inflates the layout, and every later lookup returns null and skips inflation.
     */
    private fun handleStateChange(state: ActivityDetailsViewState) {

        Timber.tag("ActivitiesDetailsFragm").v("#handleStateChange() state: $state")

        state.selectedDate?.let {
            requireView().findViewById<TextInputEditText>(R.id.ad_tiet_date_of_performance)
                ?.setText(Date(it).formatDate())
        }

        with(state.activity) {
            when (this) {
                is ActivityDto.Activity.ActivityInProgress -> {
                    // An activity in progress gets the fitness-tracker layout and only its
                    // content. No date, forward or free-text listeners are attached for it.
                    requireView().findViewById<ViewStub>(R.id.act_include_layout)
                        ?.apply {
                            layoutResource =
                                R.layout.act_activity_fitnesstracker
                            inflate()
                        }
                    setContentUi(
                        state.uiContent
                    )
                }

                is ActivityDto.Activity.ActivityDone -> {
                    requireView().findViewById<ViewStub>(R.id.act_include_layout)
                        ?.apply {
                            layoutResource =
                                R.layout.act_activity_standard
                            inflate()
                        }
                    // Repeats the date write from the top of the method after the standard layout
                    // is inflated, so the field gets the date even if it only exists once that
                    // layout is in place.
                    state.selectedDate?.let {
                        requireView().findViewById<TextInputEditText>(R.id.ad_tiet_date_of_performance)
                            ?.setText(Date(it).formatDate())
                    }
                    // The end icon opens the picker through the view model, so the view model
                    // decides the initial date and the validation rules. setEndIconOnClickListener
                    // replaces the previous listener, so repeated states do not add more.
                    requireView().findViewById<TextInputLayout>(R.id.ad_til_dp_date_of_performance)
                        .apply {
                            isEndIconCheckable = false
                            setEndIconOnClickListener {
                                subscribeTo(viewModel.onAction(ActivityDetailsViewAction.ShowDatePickerDialog))
                            }
                        }
                    // CompositeDisposable.remove also disposes the removed subscription, so the
                    // previous click stream stops before the new one starts.
                    dateClicksDisposable?.let { compositeDisposable.remove(it) }
                    // Each throttled click becomes a ShowDatePickerDialog action. An error is
                    // logged with wtf and ends this stream until the next ActivityDone state
                    // subscribes again.
                    dateClicksDisposable = requireView().findViewById<TextInputEditText>(R.id.ad_tiet_date_of_performance)
                        .throttledClicks(schedulerProvider)
                        .flatMapCompletable {
                            viewModel.onAction(ActivityDetailsViewAction.ShowDatePickerDialog)
                        }
                        .subscribeBy(
                            onError = {
                                Timber.wtf(it)
                            }
                        ).addTo(compositeDisposable)

                    requireView().findViewById<ProgressButton>(R.id.ad_pb_forward).setOnClickListener {

                        subscribeTo(
                            viewModel.onAction(ActivityDetailsViewAction.GoForward)
                        )
                    }
                    // The watcher is detached while setContentUi may call setText on the free-text
                    // field, and reattached right after. Without this, a programmatic write would
                    // send ToggleFreeTextEntered back to the view model. Removing it first also
                    // keeps repeated states from registering the same watcher twice.
                    requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
                        .removeTextChangedListener(
                            freeTextWatcher
                        )
                    setContentUi(
                        state.uiContent
                    )
                    requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
                        .addTextChangedListener(
                            freeTextWatcher
                        )
                }
            }
        }

        // The QR section stub is inflated only once, like the activity stub. Its three button
        // listeners are set again on each state, which replaces the previous ones.
        if (state.activity.isQrCodeRelevant) {
            requireView().findViewById<ViewStub>(R.id.act_include_qr_code_section_layout)
                ?.apply {
                    layoutResource =
                        R.layout.act_activity_qr_code_section
                    inflate()
                }
            requireView().findViewById<MaterialButton>(R.id.ad_mb_fitness_qr_more_info)
                .setOnClickListener {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.GoToQrCodeMoreInfo))
                }
            requireView().findViewById<MaterialButton>(R.id.ad_mb_fitness_qr_scanner)
                .setOnClickListener {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.GoToQrCodeScan))
                }
            requireView().findViewById<MaterialButton>(R.id.ad_mb_fitness_partner)
                .setOnClickListener {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.GoToQrCodePartner))
                }
        }
    }

    /**
     * Handles one-shot effects on the main thread. Unlike states, they are not replayed here when
     * the view is rebuilt.
     */
    @Suppress("LongMethod")
    private fun handleEffect(effect: ActivityDetailsViewEffect) {
        Timber.tag("ActivitiesDetailsFragm").v("#handleEffect() state: $effect")

        when (effect) {
            is ActivityDetailsViewEffect.ShowDatePickerDialog -> {
                // A missing selected date opens the picker on the current moment, in epoch
                // milliseconds.
                val selectedDate: Long =
                    effect.selectedDate ?: Instant.now().toEpochMilli()
                // The effect's validation logic is wrapped in ConfigurableDateValidator, so the
                // view model decides which days can be picked.
                val datePicker = datePickerUtils.createDatePicker(
                    selectedDate,
                    ConfigurableDateValidator(effect.dateValidationLogic)
                )
                // The listener holds this fragment and turns the confirmed selection into a
                // CheckDate action.
                datePicker.addOnPositiveButtonClickListener(
                    DatePickerPositiveButtonListener(this)
                )
                datePicker.show(childFragmentManager, DATE_PICKER_TAG)
            }
            is ActivityDetailsViewEffect.ToggleShowCheckingDate -> {
                // Disables every input while the selected date is being checked and shows the
                // spinner. The photo button uses ?. because it may be missing from the current
                // layout.
                requireView().findViewById<TextInputLayout>(R.id.ad_til_dp_date_of_performance)
                    .isEnabled = !effect.checkingDate
                requireView().findViewById<TextInputEditText>(R.id.ad_tiet_date_of_performance)
                    .isEnabled = !effect.checkingDate
                requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
                    .isEnabled = !effect.checkingDate
                requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                    ?.isEnabled =
                    !effect.checkingDate
                requireView().findViewById<ProgressButton>(R.id.ad_pb_forward).isEnabled =
                    !effect.checkingDate
                requireView().findViewById<ImageButton>(R.id.ad_ib_delete_photo).isEnabled =
                    !effect.checkingDate

                requireView().findViewById<CircularProgressIndicator>(R.id.ad_pb_check_date_progress)
                    .visibility =
                    if (effect.checkingDate) View.VISIBLE else View.GONE
            }
            is ActivityDetailsViewEffect.CheckPermission -> {
                // Requests the camera permission under PHOTO_PERMISSION_REQUEST (5711). The text
                // and icon given here are used when access is denied.
                requestPermissionUtil.requestPermission(
                    requestCode = PHOTO_PERMISSION_REQUEST,
                    message = R.string.act_error_camera_access_denied_text,
                    permissions = listOf(Manifest.permission.CAMERA),
                    cancelable = true,
                    iconRes = R.drawable.ca_hand_error
                )
            }
            is ActivityDetailsViewEffect.ShowPermissionSettingsDialog -> {
                // Its result comes back to onDialogResult under
                // PERMISSION_SETTINGS_DIALOG_REQUEST, and only PRIMARY leads to
                // OpenPermissionSettings.
                RedesignDialogFragment.Builder()
                    .apply {
                        requestCode = PERMISSION_SETTINGS_DIALOG_REQUEST
                        iconRes = R.drawable.ca_hand_error
                        isCancelable = true
                        primaryButtonTextRes = R.string.open_settings
                        cancelButtonText = R.string.cancel
                        message(getString(R.string.act_error_camera_access_denied_permanently_text))
                    }
                    .build()
                    .show(childFragmentManager, PERMISSION_SETTINGS_DIALOG_TAG)
            }
            is ActivityDetailsViewEffect.ShowDeleteActivityInformationDialog -> {
                // Confirms that entered information will be lost. onDialogResult maps its PRIMARY
                // (ok) button to ProceedWithNavigateAwayAttempt.
                RedesignDialogFragment.Builder()
                    .apply {
                        requestCode = DELETE_INFORMATION_CONFIRM_DIALOG_REQUEST
                        iconRes = R.drawable.ca_hand_warning
                        titleRes = R.string.act_error_entries_deleted_title
                        messageRes = R.string.act_error_entries_deleted_text
                        primaryButtonTextRes = R.string.ok
                        cancelButtonText = R.string.cancel
                    }
                    .build()
                    .show(childFragmentManager, DELETE_INFORMATION_CONFIRM_DIALOG_TAG)
            }
            is ActivityDetailsViewEffect.ShowFitnessTracker -> {
                // The activate button is wired for every tracker count. The number of ids then
                // picks the layout: with 0 the tracker row is hidden; with 1 it shows that
                // tracker's icon and name; with 2 or more it shows a generic text without an icon.
                requireView().findViewById<MaterialButton>(R.id.ad_mb_fitness_activate_tracker)
                    .setOnClickListener {
                        subscribeTo(
                            viewModel.onAction(ActivityDetailsViewAction.GoToFitnessSettings)
                        )
                    }

                when (effect.fitnessTrackerIds.size) {
                    0 -> {
                        requireView().findViewById<ConstraintLayout>(R.id.ad_cl_fitness_active_tracker).isVisible =
                            false
                    }
                    1 -> {
                        effect.fitnessTrackerIds.firstOrNull()?.let {
                            val iconResId = it.iconResId
                            val nameResId = it.nameResId

                            // A zero icon resource means the tracker has no icon. The image is
                            // hidden, but the tracker text and row are still shown.
                            if (iconResId != 0) {
                                requireView().findViewById<ImageView>(R.id.ad_iv_fitness_icon)
                                    .setImageResource(
                                        iconResId
                                    )
                                requireView().findViewById<ImageView>(R.id.ad_iv_fitness_icon).isVisible =
                                    true
                            } else {
                                requireView().findViewById<ImageView>(R.id.ad_iv_fitness_icon).isVisible =
                                    false
                            }

                            // The tracker's name string is formatted into
                            // act_track_activities_text.
                            requireView().findViewById<MaterialTextView>(R.id.ad_mtv_fitness_tracking_tracker).text =
                                resources.getString(
                                    R.string.act_track_activities_text,
                                    getString(nameResId)
                                )

                            requireView().findViewById<ConstraintLayout>(R.id.ad_cl_fitness_active_tracker).isVisible =
                                true
                        } ?: run {
                            requireView().findViewById<ConstraintLayout>(R.id.ad_cl_fitness_active_tracker).isVisible =
                                false
                            requireView().findViewById<MaterialButton>(R.id.ad_mb_fitness_activate_tracker).text =
                                resources.getString(
                                    R.string.act_activate_tracking_button_label
                                )
                        }
                    }
                    else -> {
                        // With several trackers no single icon fits, so the icon is hidden and the
                        // generic text is used.
                        requireView().findViewById<ImageView>(R.id.ad_iv_fitness_icon).isVisible =
                            false
                        requireView().findViewById<ConstraintLayout>(R.id.ad_cl_fitness_active_tracker).isVisible =
                            true
                        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_fitness_tracking_tracker).text =
                            getString(
                                R.string.act_track_activities_more_tracker_text
                            )
                    }
                }
            }
            is ActivityDetailsViewEffect.DisplayGeneralErrorPopup -> {
                // context?.let skips the popup when the fragment is detached. The error code is
                // formatted into the message. GENERAL_ERROR is not handled in onDialogResult, so
                // closing the popup triggers nothing.
                context?.let { ctx ->

                    RedesignDialogFragment.Builder()
                        .apply {
                            requestCode = GENERAL_ERROR
                            iconRes = R.drawable.ca_hand_error
                            titleRes = R.string.d_failure_title
                            message(
                                ctx.getString(
                                    R.string.error_failure_dialog_message,
                                    effect.errorCode.toString()
                                )
                            )
                            primaryButtonTextRes = R.string.ok
                        }
                        .build()
                        .show(childFragmentManager, "ActivityDetailsFragmentPopup")
                }
            }
            is ActivityDetailsViewEffect.ShowErrorAlertDialog -> {
                // No request code is set, so this alert's result is not acted on in
                // onDialogResult.
                RedesignDialogFragment.Builder()
                    .apply {
                        iconRes = R.drawable.ca_hand_error
                        titleRes = R.string.d_failure_title
                        message(effect.message)
                        primaryButtonTextRes = R.string.ok
                    }
                    .build()
                    .show(childFragmentManager, "Error Loading Dialog")
            }

            is ActivityDetailsViewEffect.ToggleShowBusyImageProcessing -> {
                // While an image is processed, inputs are disabled, the photo preview is hidden
                // and the busy indicator is shown. When busy is false, all of this is reversed.
                requireView().findViewById<TextInputEditText>(R.id.ad_tiet_date_of_performance)
                    .isEnabled = !effect.busy
                requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
                    .isEnabled = !effect.busy
                requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                    ?.isEnabled =
                    !effect.busy
                requireView().findViewById<ProgressButton>(R.id.ad_pb_forward).isEnabled =
                    !effect.busy
                requireView().findViewById<ImageButton>(R.id.ad_ib_delete_photo).isEnabled =
                    !effect.busy

                requireView().findViewById<ConstraintLayout>(R.id.ad_cl_photo_display_container)
                    .isVisible = !effect.busy
                requireView().findViewById<ProgressBar>(R.id.ad_pb_image_processing_busy_indicator)
                    .visibility =
                    if (effect.busy) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Called from both activity branches of handleStateChange on each state. Each detail row gets
     * a content description of the form "<label>: <value>", so a screen reader reads the label
     * with the value.
     */
    fun setContentUi(
        content: UIContent
    ) {
        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_points).text =
            content.pointsDescription

        requireView().findViewById<ImageView>(R.id.ad_iv_activity_icon)
            .setImageResource(content.iconRes)
        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_name).text =
            content.activityName

        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_description_details).text =
            content.activityDescription

        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_calendar_date).apply {
            text = content.dateDescription
            contentDescription = "${resources.getString(R.string.act_details_validity)}: ${content.dateDescription}"
        }

        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_gender).apply {
            text = content.genderDescription
            contentDescription = "${resources.getString(R.string.act_details_gender)}: ${content.genderDescription}"
        }

        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_age).apply {
            text = content.ageDescription
            contentDescription = "${resources.getString(R.string.act_details_age)}: ${content.ageDescription}"
        }

        requireView().findViewById<MaterialTextView>(R.id.ad_mtv_frequency).apply {
            text = content.frequencyDescription
            contentDescription = "${resources.getString(R.string.act_details_frequency)}: ${content.frequencyDescription}"
        }

        // Shows the free-text input only for activities that need free text.
        requireView().findViewById<TextInputLayout>(R.id.ad_til_activity_free_text)?.isVisible =
            content.isFreeTextRequired

        // Removes the accessibility live region from the text view inside the layout's indicator area
        val freeTextWrapperLayout = requireView().findViewById<TextInputLayout>(R.id.ad_til_activity_free_text)
        // Helper text is enabled before the child lookup below and before helperText is assigned.
        freeTextWrapperLayout.apply {
            isHelperTextEnabled = true
        }
        // Walks TextInputLayout's internal children by index. Every step uses as?, so if the
        // hierarchy differs, nothing is found and the live region stays as it is.
        with(freeTextWrapperLayout.getChildAt(1) as? ViewGroup) {
            val counterView = ((this?.getChildAt(0) as? ViewGroup)?.getChildAt(1) as? TextView)

            counterView?.let { textView ->
                ViewCompat.setAccessibilityLiveRegion(textView, ViewCompat.ACCESSIBILITY_LIVE_REGION_NONE)
            }
        }
        freeTextWrapperLayout.helperText = content.placeHolderFreeText

        // The condition is true when freeText is null or differs from the field's current text.
        // The inner let then writes only a non-null value. For example, field "abc" with freeText
        // "abc" is skipped, which keeps the cursor, while freeText null leaves the typed text
        // alone.
        if (content.freeText?.let { it != requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)?.text.toString() } != false) {
            content.freeText?.let {
                requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
                    ?.setText(
                        it
                    )
            }
        }

        // The photo buttons are wired and the container is shown only when a picture is required.
        // Otherwise the whole photo container is hidden.
        if (content.isPictureRequired) {
            requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                ?.setOnClickListener {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.SelectPhoto))
                }
            requireView().findViewById<ImageButton>(R.id.ad_ib_delete_photo)
                ?.setOnClickListener {
                    subscribeTo(viewModel.onAction(ActivityDetailsViewAction.RemovePhoto))
                }
            // With no photo, the button reads as "add" with a camera icon and a fixed minimum
            // height. With a photo, it reads as "shift" with an edit icon, has no minimum height,
            // and the preview is loaded.
            content.selectedPhotoUri.let { uri ->
                if (uri == null) {
                    requireView().findViewById<ConstraintLayout>(R.id.ad_cl_photo_display_container)
                        ?.isVisible = false
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.setText(
                            R.string.act_add_photo_button_label
                        )
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.setIcon(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ca_ic_camera
                            )
                        )
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.minHeight =
                        resources.getDimensionPixelSize(
                            R.dimen.ca_grid_twelve
                        )
                } else {
                    requireView().findViewById<ConstraintLayout>(R.id.ad_cl_photo_display_container)
                        ?.isVisible = true
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.setText(
                            R.string.act_shift_photo_button_label
                        )
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.setIcon(
                            ContextCompat.getDrawable(
                                requireContext(),
                                R.drawable.ca_ic_edit
                            )
                        )
                    requireView().findViewById<MaterialButton>(R.id.ad_mb_photo_to_activity)
                        ?.minHeight = 0

                    // The target size is computed on io, and Picasso then scales the image to
                    // exactly that many pixels on the main thread. The load is added to
                    // compositeDisposable, so it is dropped when the view is destroyed. Each state
                    // with a photo starts a new load.
                    getScreenPhotoSizeUseCase.getSize(uri)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.main())
                        .subscribe({ size ->
                            val photoView = requireView().findViewById<ImageView>(R.id.ad_iv_photo)
                            picasso.load(uri)
                                .resize(
                                    size.widthPX, size.heightPX
                                ).into(photoView)
                        }, { Timber.e(it) })
                        .addTo(compositeDisposable)
                }
            }
            requireView().findViewById<ConstraintLayout>(R.id.ad_cl_photo_container)?.isVisible =
                true
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.ad_cl_photo_container)?.isVisible =
                false
        }
    }

    /**
     * Runs an action on io, or on main when onMain is true, and always delivers results on main.
     * Errors are only logged. Because the subscription joins compositeDisposable, actions still
     * running are disposed in onDestroyView.
     */
    fun subscribeTo(completable: Completable, onMain: Boolean = false) {
        completable.subscribeOn(if (onMain) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = {
                    Timber.e(it)
                }
            ).addTo(compositeDisposable)
    }

    /**
     * Clears the view model's disposables, then removes the watcher, then clears this fragment's
     * disposables, all before super. The view still exists at that point, so requireView does not
     * throw.
     */
    override fun onDestroyView() {
        (viewModel as ActivityDetailsViewModelImpl).let {
            it.compositeDisposable.clear()
        }
        requireView().findViewById<TextInputEditText>(R.id.ad_tiet_activity_free_text)
            ?.removeTextChangedListener(
                freeTextWatcher
            )
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Only afterTextChanged acts. It reports whether the text is non-blank, together with the text
     * itself. For example, "  " sends textEntered false and freeText "  ".
     */
    private val freeTextWatcher: TextWatcher =
        object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Do nothing
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Do nothing
            }

            override fun afterTextChanged(s: Editable?) {
                subscribeTo(
                    viewModel.onAction(
                        ActivityDetailsViewAction.ToggleFreeTextEntered(
                            textEntered = !s.isNullOrBlank(),
                            freeText = s.toString()
                        )
                    )
                )
            }
        }

    companion object {

        /**
         * Tag under which the date picker is shown in childFragmentManager.
         */
        const val DATE_PICKER_TAG = "MATERIAL_DATE_PICKER"

        /**
         * Request codes are compared in onDialogResult and handed to the permission helper, so
         * each one must be distinct (5712, 5711, 1 and 2).
         */
        const val PERMISSION_SETTINGS_DIALOG_REQUEST = 5712

        const val DELETE_INFORMATION_CONFIRM_DIALOG_REQUEST = 1

        const val GENERAL_ERROR = 2
        private const val PERMISSION_SETTINGS_DIALOG_TAG = "PERMISSION_SETTINGS_DIALOG_TAG"
        internal const val DELETE_INFORMATION_CONFIRM_DIALOG_TAG =
            "DELETE_INFORMATION_CONFIRM_DIALOG_TAG"

        /**
         * Key that onCreate reads the saved view state from.
         */
        private const val KEY_INSTANCE_STATE = "INSTANCE_STATE"
        private const val PHOTO_PERMISSION_REQUEST = 5711
    }
}
