/*
 * Runs the activation-code request screen, wiring a view model fetched from a scope to the
 * layout's views. Clicks, pause and dialog results go to the view model as Completable actions.
 * The view model's state stream is drawn onto the text views and buttons, and its effect stream
 * triggers toasts, a READ_PHONE_STATE request, a settings dialog or the spinner. Permission
 * results come back through the view model's permissionResult stream, filtered by the same request
 * code 2000 used when asking. onViewCreated must run first because it assigns the lateinit fields,
 * and onDestroyView clears both this fragment's and the view model's subscriptions.
 */
package de.torvonia.ma.abp.selrira.ui.activationrequest

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.requestPermission
import de.torvonia.ma.abp.bankselection.throttledClicks
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.core.android.ui.toast.Toaster
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressDimmer
import de.torvonia.ma.abp.core.android.ui.webview.subscribeKeepActive
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ActivationRequestFragment :
    RedesignBaseFragment(R.layout.kui_fragment_activation_request),
    RedesignDialogFragment.DialogResultListener {

    /**
     * Holds the fragment's own subscriptions. clear() disposes them but leaves the container
     * usable, so a recreated view can add new ones.
     */
    val compositeDisposable = CompositeDisposable()

    /**
     * Built lazily, so the permission fragment is only looked up or added when the first
     * CheckPermissions effect arrives.
     */
    private val requestPermissionUtil: RequestPermission by lazy {
        getOrAddFragment(
            0,
            tag = "permission-phone-state-fragment"
        ) { RequestPermissionFragment() }
    }

    /**
     * Assigned in onViewCreated. onPause, onDialogResult or subscribeTo running before that would
     * throw UninitializedPropertyAccessException.
     */
    lateinit var viewModel: ActivationRequestViewModel
    lateinit var toaster: Toaster
    lateinit var schedulerProvider: SchedulerProvider

    override val chromeConfig get() = ChromeConfiguration(
        true,
        true,
        getString(R.string.two_factor_request_activation_code_title),
        true,
        OnboardingProgress.SELRIRA_SCREEN
    )

    override fun onDestroyView() {
        (viewModel as DefaultActivationRequestViewModel).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    @Suppress("MagicNumber")
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when (requestCode) {
            // Permission settings dialog
            4712 -> {
                // The settings dialog built in executeEffect is not cancelable and sets only a
                // primary button, so any other result throws IllegalStateException.
                check(result == RedesignDialogResult.PRIMARY) {
                    "Only one button should be accessible to the user!"
                }
                subscribeTo(viewModel.onAction(ActivationRequestViewAction.OpenPermissionSettings))
            }
            else -> Unit
        }
    }

    override fun onPause() {
        // Sent as a fire-and-forget action on io, before super.onPause.
        subscribeTo(viewModel.onAction(ActivationRequestViewAction.OnStop))
        super.onPause()
    }

    @Suppress("LongMethod")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments or a missing key both count as false.
        val isCodeExpired = arguments?.getBoolean("arg-code-expired") ?: false
        // A flag that is already bound in the scope has to match the one from the arguments
        val existingIsCodeExpired = scope.getOptional(Boolean::class.java, "is-code-expired")
        // The first creation binds the flag into the scope. A later creation sharing that scope
        // must pass the same value: bound true with arguments false throws
        // IllegalArgumentException. The binding happens before the view model is fetched from the
        // scope.
        if (existingIsCodeExpired != null) {
            require(existingIsCodeExpired == isCodeExpired) {
                "existing instance $existingIsCodeExpired is not equal to $isCodeExpired"
            }
        } else {
            scope.bind(Boolean::class.java, isCodeExpired, "is-code-expired")
        }
        viewModel = scope.getSingle(ActivationRequestViewModel::class.java, "")
        toaster = scope.getSingle(Toaster::class.java, "")
        schedulerProvider = scope.getSingle(SchedulerProvider::class.java, "")

        val actionRequestCode: MaterialButton = requireView().findViewById(R.id.kui_activation_request_now)
        // Clicks are throttled, then moved to io so the action's Completable runs off the main
        // thread. An error from any action ends this click stream after it is logged.
        actionRequestCode.throttledClicks(schedulerProvider)
            .observeOn(schedulerProvider.io())
            .flatMapCompletable {
                viewModel.onAction(ActivationRequestViewAction.OnRequestCodeNowClicked)
            }
            .subscribeBy(onError = {
                Timber.wtf(it)
            })
            .addTo(compositeDisposable)

        // State and effects touch views, so both are observed on the main scheduler.
        viewModel.observeState()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(::renderState)
            .addTo(compositeDisposable)

        viewModel.observeEffects()
            .observeOn(schedulerProvider.main())
            .subscribeKeepActive(::executeEffect)
            .addTo(compositeDisposable)

        val model = viewModel as DefaultActivationRequestViewModel

        // Only results carrying request code 2000, the code used by the CheckPermissions effect,
        // reach onPermissionResult. Results with any other code are dropped.
        model.permissionResult
            .subscribeOn(model.schedulerProvider.io())
            .observeOn(model.schedulerProvider.io())
            .filter { it.permissionResult.requestCode == 2000 }
            .flatMapCompletable { permissionResult ->
                model.onPermissionResult(permissionResult.permissionResult.result)
            }
            .subscribeBy(
                onError = { Timber.wtf(it) }
            )
            .addTo(model.compositeDisposable)

        model.rationalDialogSubject
            .subscribeOn(model.schedulerProvider.io())
            .observeOn(model.schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.wtf(it) }
            )
            .addTo(model.compositeDisposable)

        val actionMoreInformation: MaterialButton = requireView().findViewById(R.id.kui_activation_request_more_info)
        // Unlike the request button, this listener has no throttling, so every tap sends an
        // action.
        actionMoreInformation.setOnClickListener {
            subscribeTo(viewModel.onAction(ActivationRequestViewAction.OnMoreInformationClicked))
        }
    }

    private fun executeEffect(effect: ActivationRequestViewEffect) {
        when (effect) {
            is ActivationRequestViewEffect.ShowMessage -> toaster.show(effect.info)
            is ActivationRequestViewEffect.CheckPermissions -> requestPermissionUtil.requestPermission(
                requestCode = 2000,
                message = R.string.two_factor_android_allow_auth_additional_text,
                permissions = listOf(Manifest.permission.READ_PHONE_STATE),
            )
            is ActivationRequestViewEffect.ShowPermissionSettingsDialog -> {
                val permissionSettingsDialog = RedesignDialogFragment.Builder().apply {
                    // Same code that onDialogResult matches to open the permission settings.
                    requestCode = 4712
                    isCancelable = false
                    titleRes = R.string.two_factor_android_allow_auth_additional_dialog_header
                    message(getString(R.string.two_factor_android_allow_auth_additional_dialog2_text))
                    primaryButtonTextRes = R.string.open_settings
                }.build()
                permissionSettingsDialog.show(childFragmentManager, "PERMISSION_SETTINGS_DIALOG_TAG")
            }
            is ActivationRequestViewEffect.ToggleProgressSpinner -> {
                // Looked up on every toggle. requireView throws if an effect arrives after the
                // view is gone.
                val progressSpinner: ProgressDimmer = requireView().findViewById(R.id.kui_progressSpinner)
                progressSpinner.toggleVisibility(effect.visible)
            }
        }
    }

    private fun renderState(state: ActivationRequestViewState) {
        val headerTextView: MaterialTextView = requireView().findViewById(R.id.kui_activation_request_header)
        headerTextView.setText(state.title)
        val detailTextView: MaterialTextView = requireView().findViewById(R.id.kui_activation_request_details)
        detailTextView.setText(state.description)
        val activationRequestButton: MaterialButton = requireView().findViewById(R.id.kui_activation_request_now)
        activationRequestButton.isEnabled = state.isRequestButtonEnabled
        val permissionExplainedTextView: MaterialTextView = requireView().findViewById(R.id.kui_activation_request_permissions)
        // The explanation shows only when the permission is still missing and the state asks for
        // it. Once the permission is granted it stays GONE whatever isPermissionExplanationVisible
        // says.
        val permissionNotGranted =
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
        permissionExplainedTextView.visibility =
            if (permissionNotGranted) {
                if (state.isPermissionExplanationVisible) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } else {
                View.GONE
            }
    }

    fun subscribeTo(completable: Completable) {
        // Runs the action on io and only logs errors. It is tied to the fragment's container, so
        // it is cancelled when the view is destroyed.
        completable
            .subscribeOn(schedulerProvider.io())
            .subscribeBy(
                onError = { Timber.e(it) }
            )
            .addTo(compositeDisposable)
    }
}
