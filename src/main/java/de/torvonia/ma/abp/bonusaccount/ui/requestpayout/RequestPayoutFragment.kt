/*
 * Runs the bonus-account payout screen: it renders states pushed by a view model, turns button
 * clicks and dialog results into view-model actions, and shows dialogs for one-off effects. When
 * the view is created, it subscribes to the view model's state and effect subjects and delivers
 * them on the main scheduler, then calls wireUp and embeds a bank-selection child fragment. A
 * state with loadContent set shows the spinner and starts either a fresh load or a restore of
 * saved state; any other state fills the labels and updates the payout button. Every subscription
 * goes into one CompositeDisposable, which is cleared together with the view model's own
 * disposable in onDestroyView.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import de.torvonia.ma.abp.bankselection.getOrAddFragment
import de.torvonia.ma.abp.bankselection.showDistinct
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewFragment
import io.reactivex.Completable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.disposables.CompositeDisposable
import android.widget.TextView
import magnet.internal.MagnetScope
import timber.log.Timber
import java.math.BigDecimal
import de.torvonia.ma.abp.core.android.ui.R as CoreR

class RequestPayoutFragment :
    RedesignBaseFragment(R.layout.bac_fragment_request_payout),
    RedesignDialogFragment.DialogResultListener {
    
    private val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    
    /**
     * Holds the state read from the saved bundle until the first loading state uses it; while it
     * is non-null, the next load is a restore instead of a fresh fetch.
     */
    private var restorableState: RequestPayoutState? = null

    /**
     * The latest state rendered as content, saved in onSaveInstanceState when no restore is
     * pending.
     */
    private var lastRenderedState: RequestPayoutState? = null

    /**
     * These getters look the view up on every access through requireView, so they throw if used
     * before onViewCreated or after the view is destroyed.
     */
    private val contentGroup get() = requireView().findViewById<View>(R.id.rpf_content_group)
    private val headerAmountLabel get() = requireView().findViewById<TextView>(R.id.rpf_mtv_amount)
    private val payoutDescriptionLabel get() = requireView().findViewById<TextView>(R.id.rpf_mtv_payout_text)
    private val headerPointsLabel get() = requireView().findViewById<TextView>(R.id.rpf_mtv_points)
    private val rpf_pb_cta get() = requireView().findViewById<View>(R.id.rpf_pb_cta)
    private val loadingIndicator get() = requireView().findViewById<View>(R.id.rpf_pb_loading_indicator)
    
    /**
     * Collects both subject subscriptions and every subscribeTo call, so a single clear in
     * onDestroyView disposes them all.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        (scope as MagnetScope).getSingle(CompositeDisposable::class.java, "")
    }
    
    private val viewModel: RequestPayoutViewModel by lazy {
        (scope as MagnetScope).getSingle(RequestPayoutViewModel::class.java, "")
    }
    
    override val chromeConfig: ChromeConfiguration get() = ChromeConfiguration(
        showActionBar = true,
        showActionBarUpButton = true,
        actionBarTitle = getString(R.string.pay_out_title),
        bottomNavigationSelectedItem = Tab.ACCOUNT,
    )
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written in onSaveInstanceState.
        restorableState = savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    /**
     * Prefers a restorable state that has not been used yet over the last rendered one, so a
     * fragment recreated again before loading finishes still keeps the state it was given.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (restorableState ?: lastRenderedState)?.let { outState.putParcelable("INSTANCE_STATE", it) }
    }
    
    /**
     * Both disposables are cleared before the view goes away, so no subscription keeps calling
     * handleStateChange, whose view lookups would throw without a view.
     */
    override fun onDestroyView() {
        (viewModel as RequestPayoutViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }
    
    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // The request codes match those set on the dialogs in handleEffect: 991 is the payout
        // confirmation and 1234 closes and navigates back. Any other reported code is only logged.
        when (requestCode) {
            // payout confirmation dialog
            991 ->
                if (result == RedesignDialogResult.PRIMARY) {
                    // Only the primary button confirms the payout; any other result leaves it
                    // unconfirmed.
                    subscribeTo(
                        viewModel.onAction(RequestPayoutAction.ConfirmPayout),
                    )
                }
            
            // error dialogs that navigate back when closed
            1234 -> {
                // Any result from these dialogs navigates back, whichever button closed them.
                subscribeTo(
                    viewModel.onAction(RequestPayoutAction.NavBack),
                )
            }
            
            else -> Timber.w("Unexpected request code: %d", requestCode)
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModelImpl = viewModel as RequestPayoutViewModelImpl
        // Subscribed on io and observed on main, so handleStateChange and handleEffect touch views
        // only on the main thread; hide() stops a subscriber from casting back to the subject.
        viewModelImpl.stateSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleStateChange,
            )
            .addTo(compositeDisposable)
        viewModelImpl.effectSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = ::handleEffect,
            )
            .addTo(compositeDisposable)
        // Called only after both subscriptions are attached.
        viewModelImpl.wireUp()
        
        // The factory lambda builds the bank view with its onboarding flag switched off.
        getOrAddFragment(R.id.rpf_fcv_bank_connection, "BANK_CONNECTION_FRAGMENT_TAG", true) {
            SelectedBankViewFragment().also { fragment ->
                fragment.arguments = Bundle().apply {
                    putBoolean("IS_ONBOARDING_ARG", false)
                }
            }
        }
    }
    
    private fun handleEffect(effect: RequestPayoutEffect) {
        when (effect) {
            is RequestPayoutEffect.ShowConfirmDialog -> {
                // The arguments go into the format placeholders in this order: amount text, value,
                // then IBAN characters.
                val amountMessage =
                    resources.getString(
                        R.string.pay_alert_confirm_payout_text,
                        effect.amount.pointsOrAmountText,
                        effect.value,
                        effect.ibanChars,
                    )
                RedesignDialogFragment.Builder()
                    .apply {
                        titleRes = R.string.pay_alert_confirm_payout_title
                        message(amountMessage)
                        iconRes = R.drawable.ca_hand_info
                        primaryButtonTextRes = R.string.ace_button_title
                        cancelButtonText = R.string.cancel
                        // Routes this dialog's result to the confirm branch of onDialogResult.
                        requestCode = 991
                    }
                    .build()
                    .show(childFragmentManager, "DIALOG_PAYMENT_CONFIRM_POPUP_TAG")
            }
            
            is RequestPayoutEffect.ShowNetworkErrorDialog ->
                (
                    if (effect.navBackOnClose) {
                        // The two branches differ only in request code; with navBackOnClose, the
                        // 1234 code makes closing the dialog navigate back.
                        RedesignDialogFragment.Builder()
                            .apply { requestCode = 1234 }
                    } else {
                        RedesignDialogFragment.Builder()
                            .apply { requestCode = -1 }
                    }
                    )
                    .apply {
                        iconRes = CoreR.drawable.ca_hand_error
                        titleRes = CoreR.string.d_failure_title
                        messageRes = CoreR.string.error_no_internet_connection_later_text
                        primaryButtonTextRes = CoreR.string.ok
                    }
                    .build()
                    .showDistinct(childFragmentManager, "DIALOG_NETWORK_ERROR_TAG")
            
            is RequestPayoutEffect.ShowCustomErrorDialog ->
                RedesignDialogFragment.Builder()
                    .apply {
                        iconRes = R.drawable.ca_hand_error
                        title = effect.errorTitle
                        message(effect.errorText)
                        // A dialog that navigates back cannot be dismissed by cancelling, so the
                        // user must close it with its button, which reports code 1234.
                        if (effect.navBackOnClose) {
                            isCancelable = false
                            requestCode = 1234
                        } else {
                            isCancelable = true
                        }
                    }
                    .build()
                    .show(childFragmentManager, "DIALOG_CUSTOM_ERROR_TAG")
        }
    }
    
    private fun handleStateChange(state: RequestPayoutState) {
        // A loading state dispatches LoadContent, or RestoreInstanceState when a saved state is
        // waiting. The saved state is then set to null, so later loading states fetch fresh
        // content.
        if (state.loadContent) {
            contentGroup.isGone = true
            loadingIndicator.isVisible = true
            if (restorableState == null) {
                subscribeTo(viewModel.onAction(RequestPayoutAction.LoadContent))
            } else {
                subscribeTo(
                    viewModel.onAction(
                        RequestPayoutAction.RestoreInstanceState(checkNotNull(restorableState)),
                    ),
                )
                restorableState = null
            }
        } else {
            loadingIndicator.isGone = true
            contentGroup.isVisible = true
            // Only content states are remembered, so saving during loading keeps the previous
            // content state or the pending restorable one.
            lastRenderedState = state
            state.uiContent?.run {
                headerAmountLabel.text = headerAmountWithUnit
                headerPointsLabel.text = headerPointsWithUnit
                payoutDescriptionLabel.text = payoutText
            }
        }
        rpf_pb_cta.run {
            state.uiContent?.let {
                // For example, an amount of 50 with an availableAmount of 100 enables the button,
                // while an amount of 0 or 150 disables it. When uiContent is null, the enabled
                // flag keeps its previous value.
                isEnabled = state.amount > BigDecimal.ZERO && it.availableAmount >= state.amount
            }
            // The listener is replaced on every state and captures that state's IBAN and amount,
            // so a click pays out the values from the latest rendered state.
            setOnClickListener {
                subscribeTo(viewModel.onAction(RequestPayoutAction.Payout(state.iban, state.amount)))
            }
        }
    }
    
    /**
     * Runs a view-model action on io, logs any error, and ties the subscription to the fragment's
     * disposable so it is disposed with the view.
     */
    private fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }
}
