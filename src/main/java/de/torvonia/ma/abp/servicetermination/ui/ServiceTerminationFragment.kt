/*
 * Shows a tariff-termination screen where the user picks a termination date from a dropdown and
 * presses a primary button. Both inputs go to a view model as actions, and the fragment renders
 * the view model's state and popup effects. onViewCreated wires the dropdown and button, then
 * subscribes to the state and effect streams, working on io and delivering on main. Every
 * subscription goes into one CompositeDisposable, which is cleared in onDestroyView. Rendering the
 * Initialising state itself sends CalculateTerminationStatus, so the first state emission starts
 * the loading.
 */
package de.torvonia.ma.abp.servicetermination.ui

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.google.android.material.color.MaterialColors
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.DateAdapter
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ServiceTerminationFragment :
    RedesignBaseFragment(R.layout.st_fragment_service_termination),
    RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved from the fragment's scope on first access rather than at construction.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    private val viewModel: ServiceTerminationViewModel by lazy {
        scope.getSingle(ServiceTerminationViewModel::class.java, "")
    }

    /**
     * Holds every subscription this fragment makes. It is cleared rather than disposed in
     * onDestroyView, so the same instance accepts new subscriptions when the view is recreated.
     */
    private val compositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * A getter, so it is rebuilt on each read, and getString needs the fragment to be attached.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showBottomNavigationBar = true,
            actionBarTitle = getString(R.string.more_cancel_tariff),
            bottomNavigationSelectedItem = Tab.MORE
        )

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)


        // set up a spinner adapter
        val adapter: DateAdapter = DateAdapter(
            requireContext(),
            R.layout.support_simple_spinner_dropdown_item,
            ArrayList()
        )

        // The adapter starts empty. handleStateChange reads it back through spinner.adapter cast
        // to DateAdapter and fills it only while its count is 0.
        requireView().findViewById<MaterialAutoCompleteTextView>(R.id.st_actv_date_spinner)
            .run {
                setAdapter(adapter)
                // position indexes into the adapter. A null item is ignored; any other date is
                // sent as TerminationDateChosen.
                setOnItemClickListener { _, _, position, _ ->
                    val chosenDate = adapter.getItem(position)
                    chosenDate?.let {
                        subscribeTo(
                            viewModel.onAction(
                                ServiceTerminationViewAction.TerminationDateChosen(
                                    it
                                )
                            )
                        )
                    }
                }
            }

        requireView().findViewById<MaterialButton>(R.id.st_b_quit_button)
            .setOnClickListener {
                // The button's label comes from the state, but a click always sends the same
                // PrimaryButtonClicked action, and the view model decides what it means.
                subscribeTo(viewModel.onAction(ServiceTerminationViewAction.PrimaryButtonClicked))
            }

        // Observing on main lets handleStateChange touch views. An error is only logged, and it
        // ends the stream, so no further states are rendered.
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleStateChange
            )
            .addTo(compositeDisposable)

        // Effects arrive on a separate stream from state, so a popup is shown once per emission
        // rather than re-rendered with each state.
        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleEffect
            )
            .addTo(compositeDisposable)
    }

    override fun onDestroyView() {
        // Clearing before super stops queued emissions from reaching handlers that call
        // requireView after the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * The enabled flags and the button text are applied for every state first; the branches below
     * then set visibility and can overwrite that text.
     */
    private fun handleStateChange(viewState: ServiceTerminationViewState) {
        val spinner: MaterialAutoCompleteTextView =
            requireView().findViewById<MaterialAutoCompleteTextView>(R.id.st_actv_date_spinner)
                .apply {
                    isEnabled = viewState.isDatePickerActive
                }
        val primaryButton: MaterialButton =
            requireView().findViewById<MaterialButton>(R.id.st_b_quit_button)
                .apply {
                    isEnabled = viewState.isPrimaryButtonActive
                    text = getString(viewState.primaryButtonText)
                }

        when (viewState) {
            is ServiceTerminationViewState.Initialising -> {
                requireView().findViewById<Group>(R.id.loading_group).isVisible = true
                primaryButton.isVisible = false
                requireView().findViewById<ConstraintLayout>(R.id.st_container).isVisible = false
                // For example, the first emission Initialising shows the loading group, hides the
                // content and requests the status. The next emitted state replaces this view.
                subscribeTo(
                    viewModel.onAction(
                        ServiceTerminationViewAction.CalculateTerminationStatus
                    )
                )
            }
            is ServiceTerminationViewState.ServiceTerminationAlreadyInProgress -> {
                requireView().findViewById<Group>(R.id.loading_group).isVisible = false
                primaryButton.isVisible = true
                requireView().findViewById<ConstraintLayout>(R.id.st_container).isVisible = true
                requireView().findViewById<MaterialTextView>(R.id.st_mtv_header).text =
                    getString(R.string.ctf_confirmation_text, viewState.terminationDate.formatDate())
                requireView().findViewById<MaterialTextView>(R.id.st_mtv_description).text =
                    getString(R.string.ctf_already_cancelled_text)
                // Overrides the label that was set from primaryButtonText above.
                primaryButton.text = getString(R.string.contact_form)
                requireView().findViewById<TextInputLayout>(R.id.st_til_date_spinner).isVisible =
                    false
            }
            is ServiceTerminationViewState.ServiceTerminationPossible -> {
                showContent(true)

                val adapter = spinner.adapter as DateAdapter
                // Filling only while the adapter is empty keeps the list and the shown text from
                // resetting on each re-emission, such as after TerminationDateChosen. Dates in
                // later states are ignored once the list is filled.
                if (adapter.count == 0) {
                    adapter.apply {
                        val dates = viewState.terminationDates
                        clear()
                        addAll(dates)
                    }

                    // If chosenDate is null, terminationDates must be non-empty, because first()
                    // throws on an empty list.
                    val initialDate = viewState.chosenDate ?: viewState.terminationDates.first()
                    // Passing false sets the text without filtering, so the dropdown still offers
                    // every date.
                    spinner.setText(initialDate.formatDate(), false)
                }
            }
            is ServiceTerminationViewState.CannotTerminateService -> {
                showContent(false)
                // The disabled field shows only the single date carried by this state.
                spinner.setText(viewState.terminationDate.formatDate(), false)
            }
        }
    }

    /**
     * When isToggleable is true, the date field is enabled and its end icon is tinted
     * colorPrimary; when false, the icon takes colorDisabled. Both colors are resolved against the
     * TextInputLayout's theme.
     */
    private fun showContent(isToggleable: Boolean) {
        requireView().findViewById<Group>(R.id.loading_group).isVisible = false
        requireView().findViewById<MaterialButton>(R.id.st_b_quit_button).isVisible = true
        requireView().findViewById<ConstraintLayout>(R.id.st_container).isVisible = true
        requireView().findViewById<TextInputLayout>(R.id.st_til_date_spinner)
            .isEnabled = isToggleable
        requireView().findViewById<TextInputLayout>(R.id.st_til_date_spinner).setEndIconTintList(
            ColorStateList.valueOf(
                MaterialColors.getColor(
                    requireView().findViewById<TextInputLayout>(
                        R.id.st_til_date_spinner
                    ),
                    if (isToggleable) R.attr.colorPrimary else R.attr.colorDisabled
                )
            ))
    }

    /**
     * Both popups are shown in childFragmentManager under fixed tags, and any dialog result goes
     * to onDialogResult. The Offline branch sets its resources on the builder directly, while the
     * Error branch goes through preparePopup.
     */
    private fun handleEffect(effect: ServiceTerminationViewEffect.ShowPopup) {
        when (val popupType = effect.popupType) {
            is ServiceTerminationViewEffect.PopupType.Offline -> {
                RedesignDialogFragment.Builder()
                    .apply {
                        requestCode = -1
                        iconRes = de.torvonia.ma.abp.core.android.ui.R.drawable.ca_hand_error
                        titleRes = de.torvonia.ma.abp.core.android.ui.R.string.d_failure_title
                        messageRes = de.torvonia.ma.abp.core.android.ui.R.string.error_no_internet_connection_later_text
                        primaryButtonTextRes = de.torvonia.ma.abp.core.android.ui.R.string.ok
                    }
                    .build()
                    .show(childFragmentManager, "OFFLINE_DIALOG_TAG")
            }

            is ServiceTerminationViewEffect.PopupType.Error -> {
                // The message embeds errorCode as a string so the dialog can display it.
                RedesignDialogFragment.Builder()
                    .preparePopup(
                        titleRes = R.string.d_failure_title,
                        message = getString(
                            R.string.error_failure_dialog_message,
                            popupType.errorCode.toString()
                        ),
                        primaryButtonTextRes = R.string.ok,
                        iconRes = R.drawable.ca_hand_error
                    )
                    .show(childFragmentManager, "ERROR_DIALOG_TAG")
            }
        }
    }

    /**
     * Every popup here only informs the user, so a result only needs logging.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        Timber.d("No action needed for %s", requestCode)
    }

    /**
     * blockUi picks the main scheduler instead of io; no call in this class passes true. Each
     * action is tracked in compositeDisposable, so clearing it cancels actions still running, and
     * errors are only logged.
     */
    private fun subscribeTo(completable: Completable, blockUi: Boolean = false) {
        completable
            .subscribeOn(if (blockUi) schedulerProvider.main() else schedulerProvider.io())
            .subscribeBy(onError = { Timber.e(it) })
            .addTo(compositeDisposable)
    }
}
