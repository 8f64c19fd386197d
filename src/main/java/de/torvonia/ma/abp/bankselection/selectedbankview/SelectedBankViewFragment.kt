/*
 * Shows the bank account picked for payments and keeps it in step with a view model. Actions go to
 * the view model as Completables through subscribeTo. State and effect streams come back on the
 * main scheduler and are drawn into one container: a spinner while loading, the chosen bank's name
 * and IBAN, a prompt to choose, or an empty notice. A saved state is read in onCreate and replayed
 * in onViewCreated. Every subscription lives in one CompositeDisposable, which is cleared when the
 * view is destroyed.
 */
package de.torvonia.ma.abp.bankselection.selectedbankview

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.color.MaterialColors
import com.google.android.material.progressindicator.CircularProgressIndicator

import de.torvonia.ma.abp.bankselection.R
import de.torvonia.ma.abp.bankselection.contentDescription
import de.torvonia.ma.abp.bankselection.formatIban
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewAction.LoadBankAccounts
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewAction.RestoreInstanceState
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewAction.SaveInstanceState
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewAction.SelectBank
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewEffect.ShowBankAccountsLoadingError
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewEffect.ShowPopupBeforeNavigateToInsurerWebsite
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded.BankSelected
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded.NoBankAvailable
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded.NoBankSelected
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded.SeveralBanksAvailable
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.Initialising
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.Loading
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.LoadingFailed
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.BehaviorSubject

import timber.log.Timber

internal class SelectedBankViewFragment : BaseMagnetFragment(R.layout.bsu_fragment_selected_bank_view),
        RedesignDialogFragment.DialogResultListener {

    /**
     * Resolved from the scope on first use with an empty name key, so nothing is looked up until a
     * subscription or action needs it.
     */
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    private val viewModel: SelectedBankViewModel by lazy {
        scope.getSingle(SelectedBankViewModel::class.java, "")
    }
    private val compositeDisposable = CompositeDisposable()
    /**
     * The scope hands back a raw BehaviorSubject under RELOAD_BANKS_INDICATOR, so the cast to
     * Boolean is unchecked; a subject of another type would fail only when its value is read in
     * onResume.
     */
    @Suppress("UNCHECKED_CAST")
    private val reloadBanksIndicator: BehaviorSubject<Boolean> by lazy {
        scope.getSingle(BehaviorSubject::class.java, RELOAD_BANKS_INDICATOR) as BehaviorSubject<Boolean>
    }

    /**
     * Carries the state parsed in onCreate until onViewCreated can send it to the view model; null
     * means there is nothing to restore.
     */
    private var restorableState: SelectedBankViewState? = null
    /**
     * Starts as true and is overwritten from the arguments in onViewCreated; true is also used
     * when there are no arguments or the key is absent.
     */
    private var isOnBoarding = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isOnBoarding = arguments?.getBoolean(IS_ONBOARDING_ARG, true) ?: true
        // Outside onboarding the title gets a different text, but it is visible only until the
        // first rendered state hides the title or writes over it.
        if (!isOnBoarding) {
            requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title)
                    .text = resources.getString(R.string.pay_complete_bank_details_text)
        }
        requireView().findViewById<ConstraintLayout>(R.id.bsu_sbvf_cl_selected_bank_container)
                .setOnClickListener {
                    // Each tap sends SelectBank; the Completable's outcome is used only to log
                    // errors.
                    subscribeTo(viewModel.onAction(SelectBank))
                }

        // The restore is sent before the state stream is subscribed and runs on the main
        // scheduler; the field is then cleared so a later view recreation does not replay an old
        // state.
        restorableState?.let {
            subscribeTo(viewModel.onAction(RestoreInstanceState(it, isOnBoarding)), true)
            restorableState = null
        }

        // Subscribed on io and observed on main, so handleStateChange always touches views on the
        // UI thread; errors are only logged and end the stream.
        viewModel
                .observeState()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = {
                            handleStateChange(it)
                        }
                )
                .addTo(compositeDisposable)

        // Effects either open dialogs or redraw the container through handleStateChange.
        viewModel
                .observeEffects()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                        onError = { Timber.e(it) },
                        onNext = {
                            handleEffect(it)
                        }
                )
                .addTo(compositeDisposable)
    }

    /**
     * Maps each state to the container's views; each branch sets visibility itself, so whatever a
     * previous state left behind is overwritten.
     */
    private fun handleStateChange(state: SelectedBankViewState) {
        when {
            // Each Initialising state that arrives asks the view model for a fresh load of bank
            // accounts.
            state == Initialising -> {
                subscribeTo(viewModel.onAction(LoadBankAccounts(isOnboarding = isOnBoarding)))
            }

            // The status text shows a loading message in the disabled colour next to the spinner,
            // and the account lines and the icon are hidden.
            state == Loading -> {
                val statusTextView = requireView()
                        .findViewById<TextView>(R.id.bsu_sbvf_mtv_status_text)
                        .apply {
                            text = getString(R.string.enroll_load_bank_detail_title)
                            setTextColor(MaterialColors.getColor(this, R.attr.colorDisabled))
                        }
                requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title)
                        .changeVisibility(false)
                requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_text)
                        .changeVisibility(false)
                requireView().findViewById<ImageView>(R.id.bsu_sbvf_iv_several_accounts_available_icon)
                        .changeVisibility(false)
                requireView().findViewById<CircularProgressIndicator>(R.id.bsu_sbvf_pb_loading_indicator)
                        .changeVisibility(true)
                statusTextView.changeVisibility(true)
            }

            // A failed load is drawn the same way as having no bank, with the empty texts and the
            // settings icon.
            state == LoadingFailed -> {
                handleNoBankAvailableState()
            }

            // An AccountsLoaded subtype other than the four checked below matches no branch and
            // leaves the views unchanged.
            state is AccountsLoaded -> {
                when {
                    state is BankSelected -> {
                        val selectedBankSafe = state.selectedBank
                        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title)
                                .apply {
                                    text = selectedBankSafe.bankname
                                    changeVisibility(true)
                                }
                        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_text)
                                .apply {
                                    // The IBAN is shown in its formatted form, while the content
                                    // description gives screen readers separate spoken text.
                                    text = selectedBankSafe.formatIban(true)
                                    contentDescription = selectedBankSafe.contentDescription(requireContext())
                                    changeVisibility(true)
                                }
                        requireView().findViewById<ImageView>(R.id.bsu_sbvf_iv_several_accounts_available_icon)
                                .apply {
                                    setImageResource(R.drawable.ca_ic_right_chevron)
                                    changeVisibility(true)
                                }
                        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_status_text)
                                .changeVisibility(false)
                        requireView().findViewById<CircularProgressIndicator>(R.id.bsu_sbvf_pb_loading_indicator)
                                .changeVisibility(false)
                    }

                    // When no bank is chosen, the same prompt is shown as when several are
                    // available, so the user is asked to pick one either way.
                    state is SeveralBanksAvailable || state is NoBankSelected -> {
                        handleSeveralBanksAvailableState()
                    }

                    state is NoBankAvailable -> {
                        handleNoBankAvailableState()
                    }
                }
            }
        }
    }

    /**
     * Shared by LoadingFailed and NoBankAvailable; the settings icon replaces the chevron, and the
     * status line and spinner are hidden.
     */
    private fun handleNoBankAvailableState() {
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title)
                .apply {
                    text = context.getString(R.string.enroll_choose_bank_empty_title)
                    changeVisibility(true)
                }
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_text)
                .apply {
                    text = context.getString(R.string.enroll_choose_bank_empty_text)
                    changeVisibility(true)
                }
        requireView().findViewById<ImageView>(R.id.bsu_sbvf_iv_several_accounts_available_icon)
                .apply {
                    setImageResource(R.drawable.ca_ic_settings)
                    changeVisibility(true)
                }
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_status_text)
                .changeVisibility(false)
        requireView().findViewById<CircularProgressIndicator>(R.id.bsu_sbvf_pb_loading_indicator)
                .changeVisibility(false)
    }

    /**
     * Only the status line stays visible, with the prompt in the normal font colour; the account
     * lines are hidden so no stale bank shows beside it.
     */
    private fun handleSeveralBanksAvailableState() {
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_status_text)
                .apply {
                    text = getString(R.string.pay_select_bank_details_text)
                    setTextColor(MaterialColors.getColor(this, R.attr.colorFont))
                    changeVisibility(true)
                }
        requireView().findViewById<ImageView>(R.id.bsu_sbvf_iv_several_accounts_available_icon)
                .apply {
                    setImageResource(R.drawable.ca_ic_right_chevron)
                    changeVisibility(true)
                }
        requireView().findViewById<CircularProgressIndicator>(R.id.bsu_sbvf_pb_loading_indicator)
                .changeVisibility(false)
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title)
                .changeVisibility(false)
        requireView().findViewById<TextView>(R.id.bsu_sbvf_mtv_account_text)
                .changeVisibility(false)
    }

    /**
     * GONE takes the view out of the layout, so hidden lines leave no empty space in the
     * container.
     */
    private fun View.changeVisibility(shouldBeVisible: Boolean) {
        visibility = if (shouldBeVisible) View.VISIBLE else View.GONE
    }

    /**
     * onCreate runs before onViewCreated, so the parsed state is ready when the view is built; a
     * fresh start leaves it null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        restorableState = savedInstanceState?.getParcelable<SelectedBankViewState>(INSTANCE_STATE)
    }

    /**
     * The subject must already hold a value: checkNotNull throws IllegalStateException if it is
     * empty. When it is true, every resume forces a reload.
     */
    override fun onResume() {
        super.onResume()
        if (checkNotNull(reloadBanksIndicator.value)) {
            subscribeTo(viewModel.onAction(LoadBankAccounts(reload = true, isOnboarding = isOnBoarding)))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribed on the calling thread, because outState belongs to this callback.
        viewModel.onAction(SaveInstanceState(outState)).subscribeBy(onError = { Timber.e(it) })
    }

    /**
     * StartLoadingAnimation and BankAccountsLoaded redraw the views directly through
     * handleStateChange, so the view model can drive the UI by effects as well as by state.
     * Effects not listed here are ignored.
     */
    private fun handleEffect(effect: SelectedBankViewEffect) {
        when (effect) {
            ShowBankAccountsLoadingError -> {
                // This dialog sets no request code, so its button presses lead to no action in
                // onDialogResult.
                RedesignDialogFragment.Builder()
                        .apply {
                            iconRes = R.drawable.ca_hand_error
                            titleRes = R.string.d_failure_title
                            messageRes = R.string.enroll_bank_details_cannot_load_dialog_text
                            primaryButtonTextRes = R.string.ok
                        }.build()
                        .show(childFragmentManager, ERROR_LOADING_DIALOG_TAG)
            }
            ShowPopupBeforeNavigateToInsurerWebsite -> {
                RedesignDialogFragment.Builder()
                        .apply {
                            // This request code lets onDialogResult tell the popup's result apart
                            // from others.
                            requestCode = REQUEST_CODE_POPUP_BEFORE_NAVIGATE_TO_WEBSITE
                            titleRes = R.string.pay_alert_new_bank_account_title
                            messageRes = R.string.pay_alert_new_bank_account_text
                            iconRes = R.drawable.ca_hand_warning
                            primaryButtonTextRes = R.string.ok
                            optionButtonText = R.string.cancel
                        }.build()
                        .show(childFragmentManager, DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG)
            }
            is SelectedBankViewEffect.StartLoadingAnimation -> handleStateChange(Loading)
            is SelectedBankViewEffect.BankAccountsLoaded -> handleStateChange(effect.state)
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * Only the primary button of the website popup acts, by sending OpenAOKpage; cancelling, and
     * results from any other dialog, are ignored.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when {
            requestCode == REQUEST_CODE_POPUP_BEFORE_NAVIGATE_TO_WEBSITE && result == RedesignDialogResult.PRIMARY -> {
                subscribeTo(viewModel.onAction(SelectedBankViewAction.OpenAOKpage))
            }
            else -> {
                // Nothing to do
            }
        }
    }

    /**
     * runOnUIthread picks main or io as the subscribe scheduler. Results are always observed on
     * main, errors are only logged, and the disposable is kept so onDestroyView cancels work still
     * running.
     */
    private fun subscribeTo(completable: Completable, runOnUIthread: Boolean = false) {
        (if (runOnUIthread) {
            completable.subscribeOn(schedulerProvider.main())
        } else {
            completable.subscribeOn(schedulerProvider.io())
        })
                .observeOn(schedulerProvider.main())
                .subscribeBy(onError = { Timber.e(it) })
                .addTo(compositeDisposable)
    }

    /**
     * Cleared before super and not disposed: clear leaves the composite usable, so the
     * subscriptions made when the view is created again are tracked and not disposed at once.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * The request code is compared in onDialogResult, the two tags name dialogs in
     * childFragmentManager, RELOAD_BANKS_INDICATOR is the scope key of the subject, and the last
     * two are the argument key and the saved-state bundle key.
     */
    private companion object {
        const val REQUEST_CODE_POPUP_BEFORE_NAVIGATE_TO_WEBSITE = 1
        const val ERROR_LOADING_DIALOG_TAG = "Error Loading Dialog"
        const val DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG = "DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG"
        const val RELOAD_BANKS_INDICATOR = "RELOAD_BANKS_INDICATOR"
        const val IS_ONBOARDING_ARG = "IS_ONBOARDING_ARG"
        const val INSTANCE_STATE = "INSTANCE_STATE"
    }
}
