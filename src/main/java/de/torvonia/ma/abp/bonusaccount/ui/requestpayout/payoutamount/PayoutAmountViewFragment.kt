/*
 * Shows a payout amount input with a loading indicator and renders it from the view model's state
 * stream. The view model and its helpers come from a Magnet scope. onViewCreated subscribes to the
 * view model's state subject, and handleStateChange draws each state. User edits go back to the
 * view model as ProcessUserInput actions through the text watcher. Subscriptions share one
 * composite disposable that is cleared in onDestroyView. State saved in the bundle is held until
 * the Initialising state arrives, then sent to the view model as a restore action instead of
 * loading the initial amount.
 */
package de.torvonia.ma.abp.bonusaccount.ui.requestpayout.payoutamount

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy

import magnet.internal.MagnetScope

import timber.log.Timber

class PayoutAmountViewFragment : BaseMagnetFragment(R.layout.bac_fragment_payout_amount_view) {

    /**
     * Resolved lazily on first use by casting the scope to MagnetScope and asking for a single
     * instance with an empty qualifier.
     */
    val schedulerProvider: SchedulerProvider by lazy {
        (scope as MagnetScope).getSingle(SchedulerProvider::class.java, "")
    }
    val compositeDisposable: CompositeDisposable by lazy {
        (scope as MagnetScope).getSingle(CompositeDisposable::class.java, "")
    }
    val viewModel: PayoutAmountViewModel by lazy {
        (scope as MagnetScope).getSingle(PayoutAmountViewModel::class.java, "")
    }

    /**
     * Holds the state read from the saved bundle until the first Initialising render uses it once
     * and sets it back to null.
     */
    private var restorableState: PayoutAmountViewState? = null

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // No-op
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // No-op
        }

        // Sends the whole current text on every edit, and the resulting Completable is tracked in
        // compositeDisposable.
        override fun afterTextChanged(s: Editable?) {
            val payoutAmount = s.toString()
            val action = PayoutAmountViewAction.ProcessUserInput(payoutAmount)
            subscribeTo(viewModel.onAction(action))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        restorableState = savedInstanceState?.getParcelable(INSTANCE_STATE)
    }

    /**
     * Prefers a restored state that is not yet used over the view model's current state; if both
     * are null, nothing is written, so the next onCreate reads null and the initial amount is
     * loaded instead.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        (restorableState ?: (viewModel as PayoutAmountViewModelImpl).stateSubject.value)?.let { outState.putParcelable(INSTANCE_STATE, it) }
    }

    /**
     * clear disposes the subscriptions but keeps the container usable, so a later onViewCreated
     * can add to it again.
     */
    override fun onDestroyView() {
        compositeDisposable.clear()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        requireView().findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount).apply {
            // Removing first keeps repeated onResume calls from attaching the same watcher twice.
            removeTextChangedListener(textWatcher)
            addTextChangedListener(textWatcher)
        }
    }

    /**
     * Between onStop and the next onResume, edits to the field produce no actions.
     */
    override fun onStop() {
        super.onStop()

        requireView().findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount)
            .removeTextChangedListener(textWatcher)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as PayoutAmountViewModelImpl).stateSubject.hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { exception -> Timber.e(exception) },
                onNext = { payoutAmountViewState -> handleStateChange(payoutAmountViewState) }
            )
            .let(compositeDisposable::add)

        view.findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount).setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                requireView().findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount).let {
                    it.text.also { editable ->
                        if (editable != null) {
                            // The index of the last space is used as the cursor position: for the
                            // text "100 x" it is 3, so the cursor lands right after "100". An
                            // index of -1 (no space) or 0 leaves the selection unchanged.
                            val lastDigitIndex = editable.indexOfLast { character -> character == ' ' }

                            if (lastDigitIndex > 0) {
                                // Posted so the selection is applied after the focus change has
                                // been handled.
                                it.post {
                                    it.setSelection(lastDigitIndex)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs the action on the io scheduler, logs any error, and registers the subscription so it is
     * disposed with the view.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { exception -> Timber.e(exception) }
            )
            .also(compositeDisposable::add)
    }

    private fun handleStateChange(state: PayoutAmountViewState) {
        when (state) {
            PayoutAmountViewState.Initialising -> {
                requireView().findViewById<CircularProgressIndicator>(R.id.pavf_pb_loading_indicator).apply {
                    visibility = View.VISIBLE
                }

                requireView().findViewById<TextInputLayout>(R.id.pavf_til_payout_amount).apply {
                    visibility = View.GONE
                }

                // A saved state is restored only once; clearing it means a later Initialising
                // state loads the amount fresh.
                if (restorableState == null) {
                    subscribeTo(viewModel.onAction(PayoutAmountViewAction.LoadInitialAmount))
                } else {
                    subscribeTo(viewModel.onAction(PayoutAmountViewAction.RestoreInstanceState(
                        checkNotNull(restorableState)
                    )))
                    restorableState = null
                }
            }
            is PayoutAmountViewState.InvalidInputAmount -> {
                val renderedPayoutAmount = state.inputTextPointsOrAmount
                val renderedError = state.errorMessage

                requireView().findViewById<CircularProgressIndicator>(R.id.pavf_pb_loading_indicator).apply {
                    visibility = View.GONE
                }

                requireView().findViewById<TextInputLayout>(R.id.pavf_til_payout_amount).apply {
                    visibility = View.VISIBLE

                    // The watcher is detached while the text is set from state, so rendering does
                    // not feed back as user input and start another ProcessUserInput cycle.
                    // setTextKeepState keeps the cursor position across the replacement.
                    requireView().findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount).apply {
                        removeTextChangedListener(textWatcher)
                        setTextKeepState(renderedPayoutAmount)
                        addTextChangedListener(textWatcher)
                    }

                    error = renderedError
                }
            }
            is PayoutAmountViewState.ValidInputAmount -> {
                val renderedPayoutAmount = state.inputTextPointsOrAmount

                requireView().findViewById<CircularProgressIndicator>(R.id.pavf_pb_loading_indicator).apply {
                    visibility = View.GONE
                }

                requireView().findViewById<TextInputLayout>(R.id.pavf_til_payout_amount).apply {
                    visibility = View.VISIBLE

                    // Same detach, set and reattach order as the invalid case, so valid renders do
                    // not loop back either.
                    requireView().findViewById<TextInputEditText>(R.id.pavf_tiet_payout_amount).apply {
                        removeTextChangedListener(textWatcher)
                        setTextKeepState(renderedPayoutAmount)
                        addTextChangedListener(textWatcher)
                    }

                    // Clears any error left by an earlier InvalidInputAmount state.
                    error = null
                }
            }
        }
    }

    companion object {
        /**
         * Bundle key for the parcelable PayoutAmountViewState.
         */
        private const val INSTANCE_STATE = "INSTANCE_STATE"
    }
}
