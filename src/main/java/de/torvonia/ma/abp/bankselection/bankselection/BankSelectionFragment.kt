/*
 * Shows bank connections taken from the fragment arguments and lets the user pick one or start a
 * new account. It reflects a view model's state back onto the list. Clicks and dialog answers
 * become actions passed to the view model's onAction. The state stream decides which row is marked
 * selected, and the effect stream opens a confirmation dialog whose primary button sends a further
 * action. Every Rx subscription subscribes on the io scheduler, observes on main and goes into one
 * CompositeDisposable that onDestroyView clears.
 */
package de.torvonia.ma.abp.bankselection.bankselection

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.torvonia.ma.abp.bankselection.R
import de.torvonia.ma.abp.bankselection.bankselection.view.BankConnectionAdapter
import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class BankSelectionFragment : RedesignBaseFragment(R.layout.bsu_fragment_bank_selection), BankConnectionAdapter.SelectionListener,
    RedesignDialogFragment.DialogResultListener {

    val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    val viewModel: BankSelectionViewModel by lazy { scope.getSingle(BankSelectionViewModel::class.java, "") }
    /**
     * Built on first use: one unselected row per bank connection, plus a trailing unselected
     * no-connection row only during onboarding, so two accounts in onboarding give three rows.
     * Being lazy, the same adapter is reattached if the fragment's view is recreated.
     */
    val bankAccountAdapter: BankConnectionAdapter by lazy {
        val accounts = bankAccounts.map { BankConnectionVM.SelectableConnectionVM(it, false) }
            .toMutableList<BankConnectionVM>()

        if (isOnboarding) {
            accounts.add(BankConnectionVM.NoConnectionVM(false))
        }

        BankConnectionAdapter(
            accounts,
            this@BankSelectionFragment
        )
    }
    private val compositeDisposable = CompositeDisposable()

    val bankAccounts: List<Bankverbindung>
        get() {
            // Read afresh on each access; checkNotNull throws IllegalStateException when the list
            // argument is missing, and requireArguments throws when no arguments were set at all.
            return checkNotNull(requireArguments().getParcelableArrayList<Bankverbindung>(BANK_ACCOUNTS_BUNDLE_ARG))
        }

    val isOnboarding: Boolean
        get() {
            // A missing argument counts as onboarding, which also adds the no-connection row and
            // the up button.
            return requireArguments().getBoolean(IS_ONBOARDING_ARG, true)
        }

    override val chromeConfig: ChromeConfiguration get() {
        return ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.enroll_choose_bank_details_title),
            showActionBarUpButton = isOnboarding,
            onboardingProgress = OnboardingProgress.TARIFF_ENROLLMENT_SCREEN
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup button listeners
        val newBankContainer = view.findViewById<ConstraintLayout>(R.id.bsu_bsf_rv_new_account_container)
        newBankContainer.setOnClickListener {
            subscribeTo(viewModel.onAction(BankSelectionViewAction.CreateNewAccount))
        }

        // Setup recyclerView
        val mDividerItemDecoration = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        // If the drawable cannot be loaded, the decoration keeps its default divider.
        ContextCompat.getDrawable(requireContext(), R.drawable.ca_divider)?.let {
            mDividerItemDecoration.setDrawable(it)
        }

        val banksRV = view.findViewById<RecyclerView>(R.id.bsu_bsf_rv_banks)

        banksRV.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = bankAccountAdapter
            addItemDecoration(mDividerItemDecoration)
        }

        // Setup reactive data flow
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { error -> Timber.e(error) },
                onNext = { state -> handleStateChange(state) }
            ).also { compositeDisposable.add(it) }

        viewModel.observeEffects()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { error -> Timber.e(error) },
                onNext = { effect -> handleEffects(effect) }
            )
            .also { compositeDisposable.add(it) }

        // Trigger initial dispatch
        val initAction = BankSelectionViewAction.InitializeState(
            preselectDefault = requireArguments().getBoolean(PRESELECT_DEFAULT_ARG),
            firstBankAccount = bankAccounts.first(),
            isOnBoarding = isOnboarding
        )
        // Sent only after both streams above are subscribed; bankAccounts.first() throws
        // NoSuchElementException when the argument list is empty.
        subscribeTo(viewModel.onAction(initAction))
    }

    override fun onDestroyView() {
        // Detaching the adapter drops the RecyclerView's hold on the lazily kept adapter. clear,
        // unlike dispose, leaves the composite usable for a later view.
        requireView().findViewById<RecyclerView>(R.id.bsu_bsf_rv_banks).adapter = null
        // Clean up reactive streams
        compositeDisposable.clear()

        // Normal stack cleanup
        super.onDestroyView()
    }

    private fun handleStateChange(state: BankSelectionViewState) {
        Timber.tag(TAG).v("#handleStateChange() state: $state")

        // A row is selected exactly when it equals state.bankVM, so a bankVM matching no row
        // leaves every row unselected.
        bankAccountAdapter.bankConnectionVMS.forEach { vm ->
            vm.selected = vm == state.bankVM
        }
        // Full rebind, since any row's selected flag may have changed.
        bankAccountAdapter.notifyDataSetChanged()

    }

    /**
     * Only the website-notice effect is handled; it shows a dialog with OK and cancel.
     */
    private fun handleEffects(effect: BankSelectionViewEffect) {
        when (effect) {
            is BankSelectionViewEffect.ShowDialogBeforeGoToAOKWebsite -> {
                // Dialog to notify, that website of aok will be shown.
                RedesignDialogFragment.Builder().apply {
                    // This request code is what onDialogResult matches to act on the user's
                    // answer.
                    requestCode = DIALOG_BEFORE_AOK_WEBSITE_POPUP
                    titleRes = R.string.pay_alert_new_bank_account_title
                    messageRes = R.string.pay_alert_new_bank_account_text
                    iconRes = R.drawable.ca_hand_warning
                    primaryButtonTextRes = R.string.ok
                    optionButtonText = R.string.cancel
                }.build().also { dialog ->
                    dialog.show(childFragmentManager, DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG)
                }
            }
        }
    }

    /**
     * Runs a view-model action off the main thread. Errors are only logged, and the subscription
     * is tracked so onDestroyView cancels it.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = {
                Timber.e(it)
            })
            .also { compositeDisposable.add(it) }
    }

    /**
     * Only the primary (OK) button of the website dialog sends GoToAokWebsite; cancel and any
     * other request codes do nothing.
     */
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        when(requestCode) {
            DIALOG_BEFORE_AOK_WEBSITE_POPUP -> {
                when (result) {
                    RedesignDialogResult.PRIMARY -> subscribeTo(viewModel.onAction(BankSelectionViewAction.GoToAokWebsite))
                    else -> Unit
                }
            }
            // Leftover dialog results are ignored
        }
    }

    companion object {
        internal const val TAG = "BankSelectionFragment"
        internal const val BANK_ACCOUNTS_BUNDLE_ARG = "BANK_ACCOUNTS_BUNDLE_ARG"
        internal const val IS_ONBOARDING_ARG = "IS_ONBOARDING_ARG"
        internal const val PRESELECT_DEFAULT_ARG = "PRESELECT_DEFAULT_ARG"
        internal const val DIALOG_BEFORE_AOK_WEBSITE_POPUP = 2
        internal const val DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG = "DIALOG_BEFORE_AOK_WEBSITE_POPUP_TAG"
    }
}
