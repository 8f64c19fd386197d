/*
 * Shows the plan sign-up confirmation screen with the chosen start date, tax ID and bank account,
 * plus buttons to start now or edit the plan. It renders the view model's state stream and reacts
 * to its one-off effect stream, which drives popups and the busy state of the start button. Both
 * streams are subscribed in onViewCreated and observed on the main scheduler. User input flows the
 * other way: a back press or a dialog result becomes a view action, and its Completable runs
 * through subscribeTo. Every subscription goes into one CompositeDisposable, which is cleared when
 * the view is destroyed.
 */
package de.torvonia.ma.abp.plansignup.ui.confirmation

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.android.material.button.MaterialButton
import de.torvonia.ma.abp.bankselection.BankSelectionState
import de.torvonia.ma.abp.bankselection.contentDescription
import de.torvonia.ma.abp.bankselection.formatIban
import de.torvonia.ma.abp.bankselection.readAsDigits
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewAction
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewEffect
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModel
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModel.Companion.RequestCode
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewModelImpl
import de.torvonia.ma.abp.plansignup.ui.PlanSignUpViewState
import de.torvonia.ma.abp.plansignup.ui.R
import de.torvonia.ma.abp.core.android.ui.R as CoreR
import de.torvonia.ma.abp.taxid.TaxIdState
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import java.time.Instant
import timber.log.Timber
import unnamed.PlanSignUpClickListener

/**
 * All three popups from handleEffect are shown in the child fragment manager under this one tag.
 */
private const val PLAN_SIGN_UP_CONFIRMATION_DIALOG_TAG = "PLAN_SIGN_UP_CONFIRMATION_DIALOG_TAG"

/**
 * It implements DialogResultListener so answers from its own popups come back through
 * onDialogResult, and BackNavigationInterceptor so it handles back presses itself.
 */
class PlanSignUpConfirmationFragment :
    RedesignBaseFragment(R.layout.psu_fragment_plan_sign_up_confirmation),
    RedesignDialogFragment.DialogResultListener,
    BackNavigationInterceptor {

    /**
     * Looked up in the scope on first access and then cached, so every use in this fragment sees
     * the same instance.
     */
    val viewModel: PlanSignUpViewModel by lazy {
        scope.getSingle(PlanSignUpViewModel::class.java, "")
    }

    val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * A new configuration is built on each read, and its onboarding progress marks this screen as
     * the enrollment confirmation step.
     */
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showActionBarUpButton = true,
            showBottomNavigationBar = false,
            showProgressBar = true,
            onboardingProgress = OnboardingProgress.TARIFF_ENROLLMENT_CONFIRMATION_SCREEN
        )

    /**
     * Always true, so every back press reaches onBackPressed instead of the default navigation.
     */
    override fun isHandlingBackPress(): Boolean {
        return true
    }

    override fun onBackPressed(activity: Activity) {
        // The start button is disabled first so it can't be tapped while GoBack is processed, and
        // nothing here enables it again.
        requireView().findViewById<ProgressButton>(R.id.startNowButton).isEnabled = false
        viewModel.onAction(PlanSignUpViewAction.GoBack)
            .subscribeTo()
    }

    override fun onDestroyView() {
        // clear, unlike dispose, leaves the container usable, so a recreated view can add new
        // subscriptions in onViewCreated. Actions still running from subscribeTo are disposed here
        // too.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // The request code tells the view model which popup answered, because each popup is shown
        // with its own RequestCode value.
        viewModel.onAction(PlanSignUpViewAction.OnDialogResult(requestCode, result))
            .subscribeTo()
    }

    /**
     * The view model must be PlanSignUpViewModelImpl, otherwise the casts below throw
     * ClassCastException. hide() exposes each subject only as an Observable. The state
     * subscription has no onError, so an exception thrown in handleStateChanges goes to RxJava's
     * global error handler.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        actionBar.title = resources.getString(R.string.enroll_confirmation_title)

        // Each listener gets an index, 0 for start and 1 for edit, together with this fragment.
        requireView().findViewById<ProgressButton>(R.id.startNowButton)
            .setOnClickListener(PlanSignUpClickListener(0, this))
        requireView().findViewById<MaterialButton>(R.id.editPlanButton)
            .setOnClickListener(PlanSignUpClickListener(1, this))

        (viewModel as PlanSignUpViewModelImpl).stateSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(::handleStateChanges)
            .addTo(compositeDisposable)

        (viewModel as PlanSignUpViewModelImpl).effectSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribe(::handleEffect)
            .addTo(compositeDisposable)
    }

    /**
     * Every field is rewritten on each emission, so the screen shows only the latest state.
     */
    private fun handleStateChanges(state: PlanSignUpViewState) {
        // selectionMillis is read as epoch milliseconds; for example, 0 becomes the instant
        // 1970-01-01T00:00:00Z before formatDate runs.
        requireView().findViewById<TextView>(R.id.startDateValue).text =
            Instant.ofEpochMilli(state.dateSelectionState.selectionMillis).formatDate()

        // Only EmptyTaxId and EnteredTaxId are rendered, and any other tax state throws
        // IllegalStateException.
        requireView().findViewById<TextView>(R.id.taxValue).text = when (val taxState = state.taxIdState) {
            is TaxIdState.TaxIdSet.EmptyTaxId -> {
                resources.getString(R.string.enroll_confirmation_empty_tax)
            }
            is TaxIdState.TaxIdSet.EnteredTaxId -> {
                // If the entered ID equals the one loaded from the server, it is wrapped in the
                // tax value string resource; otherwise the raw ID is used. In both cases
                // readAsDigits gets start 0 and the length of the entered ID.
                if (taxState.taxId == taxState.taxIdLoadedFromServer) {
                    getString(
                        R.string.enroll_confirmation_tax_value,
                        (state.taxIdState as TaxIdState.TaxIdSet.EnteredTaxId).taxId
                    )
                } else {
                    taxState.taxId
                }.readAsDigits(0, (state.taxIdState as TaxIdState.TaxIdSet.EnteredTaxId).taxId.length)
            }
            else -> {
                error("TaxId state ${state.taxIdState} not handled by this fragment!")
            }
        }

        // The second line is hidden for both no-bank cases and shown again only for BankSelected,
        // because the same view is reused across emissions that may switch between these states.
        when (val bankState = state.bankSelectionState) {
            BankSelectionState.BankSelectionSet.NoBankSelected -> {
                requireView().findViewById<TextView>(R.id.bankFirstLine).text =
                    resources.getString(R.string.enroll_confirmation_no_bank_selected)
                requireView().findViewById<View>(R.id.bankSecondLine).visibility = View.GONE
            }
            BankSelectionState.BankSelectionSet.NoBankAvailable -> {
                requireView().findViewById<TextView>(R.id.bankFirstLine).text =
                    resources.getString(R.string.enroll_confirmation_no_bank_available)
                requireView().findViewById<View>(R.id.bankSecondLine).visibility = View.GONE
            }
            is BankSelectionState.BankSelectionSet.BankSelected -> {
                requireView().findViewById<TextView>(R.id.bankFirstLine).text =
                    (state.bankSelectionState as BankSelectionState.BankSelectionSet.BankSelected)
                        .bankverbindung
                        .bankname
                // The formatted IBAN is shown as visible text, while the content description below
                // gives screen readers separate text built from the same account.
                requireView().findViewById<TextView>(R.id.bankSecondLine).text =
                    state.bankSelectionState
                        .bankverbindung
                        .formatIban(true)

                requireView().findViewById<TextView>(R.id.bankSecondLine).contentDescription = (
                    state.bankSelectionState
                ).bankverbindung.contentDescription(
                    requireContext()
                )

                requireView().findViewById<TextView>(R.id.bankSecondLine).visibility = View.VISIBLE
            }
            else -> {
                // Any bank state other than these three throws, and the error ends up in the
                // subscription's missing error handler.
                error("Bank state $bankState not handled by this fragment!")
            }
        }
    }

    @Suppress("ComplexMethod")
    private fun handleEffect(effect: PlanSignUpViewEffect) {
        when {
            // TaxIdError offers support and next. SignUpError formats the header string with the
            // tariff name, so a header of "Could not enroll in %s" with tariff "Basic" becomes
            // "Could not enroll in Basic", and it offers support and cancel. Offline is built
            // directly with core resources and only an OK button.
            effect is PlanSignUpViewEffect.ShowPopup -> when (val popupType = effect.popupType) {
                is PlanSignUpViewEffect.PopupType.TaxIdError -> preparePopup(
                    titleRes = R.string.d_failure_title,
                    messageRes = R.string.enroll_error_tax_id_could_not_be_transmitted_text,
                    primaryButtonRes = R.string.support,
                    secondaryButtonRes = R.string.next,
                    requestCode = RequestCode.TAX_ID_ERROR_REQUEST_CODE.code,
                    iconRes = R.drawable.ca_hand_error
                )
                is PlanSignUpViewEffect.PopupType.SignUpError -> preparePopup(
                    message = String.format(
                        getString(
                            R.string.enroll_error_could_not_enroll_header
                        ),
                        popupType.tarifName
                    ),
                    messageRes = R.string.enroll_error_could_not_enroll_text,
                    primaryButtonRes = R.string.support,
                    tertiaryButtonRes = R.string.cancel,
                    requestCode = RequestCode.SIGN_UP_ERROR_REQUEST_CODE.code,
                    iconRes = R.drawable.ca_hand_warning
                )
                is PlanSignUpViewEffect.PopupType.Offline -> RedesignDialogFragment.Builder().apply {
                    requestCode = RequestCode.OFFLINE.code
                    iconRes = CoreR.drawable.ca_hand_error
                    titleRes = CoreR.string.d_failure_title
                    messageRes = CoreR.string.error_no_internet_connection_later_text
                    primaryButtonTextRes = CoreR.string.ok
                }.build().show(childFragmentManager, PLAN_SIGN_UP_CONFIRMATION_DIALOG_TAG)
            }
            // The busy state lives on the start button, so showing and hiding progress only
            // toggles setBusy.
            effect == PlanSignUpViewEffect.ShowBusyIndicator ->
                requireView().findViewById<ProgressButton>(R.id.startNowButton).setBusy(true)
            effect == PlanSignUpViewEffect.HideBusyIndicator ->
                requireView().findViewById<ProgressButton>(R.id.startNowButton).setBusy(false)
            else -> error("Effect $effect not handled by this fragment!")
        }
    }

    /**
     * The defaults fill every slot a caller leaves out. All nine values are then passed by
     * position to the builder's preparePopup, so their order here must match that function's
     * parameter order.
     */
    @Suppress("LongParameterList")
    private fun preparePopup(
        @StringRes titleRes: Int = 0,
        message: String = "",
        @StringRes messageRes: Int = 0,
        text: String = "",
        @StringRes primaryButtonRes: Int = android.R.string.ok,
        @StringRes secondaryButtonRes: Int = 0,
        @StringRes tertiaryButtonRes: Int = 0,
        requestCode: Int = 0,
        @DrawableRes iconRes: Int = 0
    ) =
        RedesignDialogFragment.Builder()
            .preparePopup(
                titleRes,
                message,
                messageRes,
                text,
                primaryButtonRes,
                secondaryButtonRes,
                tertiaryButtonRes,
                requestCode,
                iconRes
            )
            .show(childFragmentManager, PLAN_SIGN_UP_CONFIRMATION_DIALOG_TAG)

    /**
     * The action runs on the io scheduler and is observed on main. Errors are only logged, and the
     * subscription joins compositeDisposable, so it is disposed with the view.
     */
    fun Completable.subscribeTo() {
        this.subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { throwable ->
                    Timber.e(throwable)
                }
            )
            .addTo(compositeDisposable)
    }
}
