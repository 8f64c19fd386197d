/*
 * Drives the screen where the user enters an activation code for the device, forwarding each user
 * event to a view model as an action and rendering what comes back. Actions go through onAction as
 * Completables; most run through subscribeTo, while activate-button clicks are throttled, their
 * text read on the main thread and the action run on io. The view model's state stream feeds
 * renderState, and its one-shot effects stream feeds executeEffect, which shows snackbars and
 * dialogs, requests the phone-state permission, moves focus or toggles the spinner. Dialog results
 * return through onDialogResult and permission results through the view model's permissionResult
 * stream, and all of these subscriptions are cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.bankselection.throttledClicks
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.R as CoreR
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressDimmer
import de.torvonia.ma.abp.core.android.ui.webview.subscribeKeepActive
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import magnet.internal.MagnetScope
import timber.log.Timber

/**
 * Receives dialog results keyed by request code in onDialogResult, so each dialog shown from
 * executeEffect is told apart by the request code it was built with.
 */
class ActivateDeviceFragment : RedesignBaseFragment(R.layout.kui_fragment_activate_device), RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved lazily from the injection scope on first use, so scope must be a MagnetScope by
     * then; several places cast the result to DefaultActivateDeviceViewModel to reach its state,
     * effects and disposables, so the bound instance must be of that class.
     */
    private val viewModel by lazy {
        (scope as MagnetScope).getSingle(ActivateDeviceViewModel::class.java, "")
    }
    private val schedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }

    /**
     * Holds the fragment's own subscriptions; onDestroyView calls clear rather than dispose, so
     * the container still accepts new subscriptions when the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * True only while renderState writes the field itself, so onTextChanged does not send the
     * programmatic text back as OnCodeInputChanged, which would feed the view model its own value
     * again.
     */
    private var blockTextUpdateSignals = false

    private val requestPermissionUtil by lazy {
        getOrAddFragment(0, TAG) { RequestPermissionFragment() }
    }

    /**
     * Built anew on each read; getString needs the fragment attached to a context.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.two_factor_request_activation_code_title),
            showProgressBar = true,
            onboardingProgress = OnboardingProgress.SELRIRA_SCREEN
        )

    /**
     * The view model's container holds the permission-result subscription made in onViewCreated;
     * without clearing it, a recreated view would add a second one and each permission result
     * would be handled twice.
     */
    override fun onDestroyView() {
        (viewModel as DefaultActivateDeviceViewModel).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Codes that match no branch, such as -1 from the network error dialog or a custom dialog
     * whose identification is neither code, are ignored here.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            // This code equals the phone-state permission code, so a custom dialog built with
            // identification 2000 lands here, and every result, primary or not, goes to the view
            // model.
            DIALOG_PHONE_PERMISSION_REQUEST_CODE -> subscribeTo(
                viewModel.onAction(
                    ActivateDeviceViewAction.OnDecisionMade(
                        requestCode,
                        result
                    )
                )
            )
            PERMISSION_SETTINGS_DIALOG_REQUEST_CODE -> when (result) {
                // Only the primary button opens the settings; any other result is just logged.
                RedesignDialogResult.PRIMARY -> subscribeTo(
                    viewModel.onAction(
                        ActivateDeviceViewAction.OpenPermissionSettings
                    )
                )
                else -> Timber.i("user clicked cancel")
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Looked up once; the text watcher and the activate-button pipeline both capture this
        // reference.
        val activationCodeInputField = requireView().findViewById<TextInputEditText>(R.id.kui_adf_tiet_code_input_field)

        activationCodeInputField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Sends the whole current text on every change, not the changed range; a null s would
            // turn into the text "null".
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (!blockTextUpdateSignals) {
                    subscribeTo(viewModel.onAction(ActivateDeviceViewAction.OnCodeInputChanged(s.toString())))
                }
            }
        })

        // more info button
        view.findViewById<MaterialButton>(R.id.kui_adf_mb_more_info).setOnClickListener {
            subscribeTo(viewModel.onAction(ActivateDeviceViewAction.OnMoreInformationClicked))
        }

        // activate device button
        view.findViewById<MaterialButton>(R.id.kui_adf_mb_code_activate)
            .throttledClicks(schedulerProvider)
            .observeOn(schedulerProvider.main())
            .map { activationCodeInputField.text.toString() }
            .observeOn(schedulerProvider.io())
            .flatMapCompletable { code ->
                viewModel.onAction(ActivateDeviceViewAction.OnActivateDeviceClicked(code))
            }
            .subscribeBy(onError = {
                Timber.wtf(it)
            }).addTo(compositeDisposable)

        // state listener
        (viewModel as DefaultActivateDeviceViewModel).state
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive { renderState(it) }
            .addTo(compositeDisposable)

        // effect listener, subscribed at once: effects sent while no one listens are lost
        (viewModel as DefaultActivateDeviceViewModel).effects
            .hide()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive { executeEffect(it) }
            .addTo(compositeDisposable)

        // Deeplink key extraction, once its effects have a listener.
        subscribeTo(viewModel.onAction(ActivateDeviceViewAction.ExtractDeeplinkKey))

        // permission result listener
        val defaultViewModel = viewModel as DefaultActivateDeviceViewModel
        // Only results with request code 2000, the one CheckPermissions uses, reach
        // handlePermissionResult, on the io scheduler; the subscription lives in the view model's
        // container, which onDestroyView clears.
        defaultViewModel.permissionResult
            .subscribeOn(defaultViewModel.schedulerProvider.io())
            .observeOn(defaultViewModel.schedulerProvider.io())
            .filter { it.permissionResult.requestCode == PHONE_STATE_PERMISSION_REQUEST_CODE }
            .flatMapCompletable { defaultViewModel.handlePermissionResult(it.permissionResult.result) }
            .subscribeBy(onError = {
                Timber.e(it)
            }).addTo(defaultViewModel.compositeDisposable)
    }

    /**
     * Always called on the main thread, since the effects stream is observed there.
     */
    @SuppressLint("MissingPermission")
    private fun executeEffect(effect: ActivateDeviceViewEffect) {
        when (effect) {
            is ActivateDeviceViewEffect.ShowSnackbarMessage -> {
                // Throws IllegalStateException if the effect arrives after the view is gone.
                val rootView = requireNotNull(view)
                // Captured so the OK action reports which message was confirmed.
                val identification = effect.identification
                // An indefinite snackbar stays until dismissed, so the confirmation comes only
                // from the user.
                val duration = if (effect.indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG
                val snackbar = Snackbar.make(rootView, effect.message, duration)
                snackbar.setAction(android.R.string.ok) { subscribeTo(viewModel.onAction(ActivateDeviceViewAction.OnSnackbarMessageConfirmed(identification))) }.show()
            }
            is ActivateDeviceViewEffect.ShowCustomDialog -> {
                RedesignDialogFragment.Builder().apply {
                    // The identification comes back as the request code in onDialogResult, where
                    // only 2000 is acted on.
                    requestCode = effect.identification
                    iconRes = effect.icon
                    titleRes = effect.title
                    messageRes = effect.message
                    primaryButtonTextRes = effect.positiveButton
                    // Takes text rather than a resource id, unlike the other fields.
                    cancelButtonText = effect.negativeButton
                }.build().show(childFragmentManager, "decision-dialog-fragment")
            }
            is ActivateDeviceViewEffect.ShowNetworkErrorDialog -> {
                RedesignDialogFragment.Builder().apply {
                    // -1 matches no branch in onDialogResult.
                    requestCode = -1 // we do not need to act on user interaction with this dialog.
                    iconRes = CoreR.drawable.ca_hand_error
                    titleRes = CoreR.string.d_failure_title
                    messageRes = CoreR.string.error_no_internet_connection_later_text
                    primaryButtonTextRes = CoreR.string.ok
                }.build().show(childFragmentManager, "decision-dialog-fragment")
            }
            is ActivateDeviceViewEffect.CheckPermissions -> {
                val reason = R.string.two_factor_android_allow_auth_additional_text
                val permission = Manifest.permission.READ_PHONE_STATE
                val requestCode = PHONE_STATE_PERMISSION_REQUEST_CODE
                // Its result comes back through permissionResult under code 2000.
                requestPermissionUtil.requestPermission(
                    requestCode = requestCode,
                    message = reason,
                    permissions = listOf(permission)
                )
            }
            ActivateDeviceViewEffect.RequestCodeInputFocus -> {
                requireView().findViewById<TextInputEditText>(R.id.kui_adf_tiet_code_input_field).requestFocus()
            }
            // The field shows the code from the link at once, the cursor after it.
            ActivateDeviceViewEffect.DeepLinkCodeInserted -> {
                // Renders at once, without waiting for the state stream; checkNotNull throws if
                // the state holds no value yet.
                renderState(checkNotNull((viewModel as DefaultActivateDeviceViewModel).state.value))
            }
            is ActivateDeviceViewEffect.ToggleProgressSpinner -> {
                requireView().findViewById<ProgressDimmer>(R.id.kui_progressSpinner)
                    .toggleVisibility(effect.visible)
            }
            ActivateDeviceViewEffect.ShowPermissionSettingsDialog -> {
                RedesignDialogFragment.Builder().apply {
                    requestCode = PERMISSION_SETTINGS_DIALOG_REQUEST_CODE
                    // The dialog cannot be dismissed by back press or outside tap, so it ends only
                    // through a button and onDialogResult.
                    isCancelable = false

                    titleRes = R.string.two_factor_android_allow_auth_additional_dialog_header
                    // The message is passed as resolved text through message() instead of a
                    // resource id.
                    message(getString(R.string.two_factor_android_allow_auth_additional_dialog2_text))
                    primaryButtonTextRes = R.string.open_settings
                }.build().show(childFragmentManager, PERMISSION_SETTINGS_DIALOG_TAG)
            }
        }
    }

    /**
     * Writes the code only when it differs: field "123" with state "1234" is set to "1234" with
     * the cursor at 4, while an equal value is left alone so the cursor stays where the user
     * typed.
     */
    private fun renderState(state: ActivateDeviceViewState) {
        Timber.tag("ActivateDeviceF").d("#renderState() - $state")
        val activationCodeInputField = requireView().findViewById<TextInputEditText>(R.id.kui_adf_tiet_code_input_field)
        if (activationCodeInputField.text.toString() != state.activationCode) {
            blockTextUpdateSignals = true
            activationCodeInputField.setText(state.activationCode)
            activationCodeInputField.setSelection(state.activationCode.length)
            blockTextUpdateSignals = false
        }

        requireView().findViewById<TextInputLayout>(R.id.kui_adf_til_code_input_layout).let {
            // A non-null error turns on and shows the message; null turns the error off and clears
            // it.
            state.activationError
                ?.let { errorMsg ->
                    it.isErrorEnabled = true
                    it.error = errorMsg
                }
                ?: run {
                    it.isErrorEnabled = false
                    it.error = null
                }

            requireView().findViewById<MaterialButton>(R.id.kui_adf_mb_code_activate).apply {
                // The view model alone decides when activation may be pressed.
                isEnabled = state.isActivateButtonEnabled
            }
        }
    }

    /**
     * Runs the action on io and delivers its completion on main; errors are only logged, never
     * rethrown, and the subscription is dropped with the view in onDestroyView.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = {
                Timber.e(it)
            }).addTo(compositeDisposable)
    }

    companion object {
        /**
         * Tag under which the permission-request helper fragment is looked up or added.
         */
        const val TAG = "permission-phone-state-fragment"
        const val PERMISSION_SETTINGS_DIALOG_TAG = "PERMISSION_SETTINGS_DIALOG_TAG"

        /**
         * Shared by the permission request, the permissionResult filter and the decision dialog
         * code below.
         */
        private const val PHONE_STATE_PERMISSION_REQUEST_CODE = 2000
        private const val DIALOG_PHONE_PERMISSION_REQUEST_CODE = PHONE_STATE_PERMISSION_REQUEST_CODE
        private const val PERMISSION_SETTINGS_DIALOG_REQUEST_CODE = 4712
    }
}
