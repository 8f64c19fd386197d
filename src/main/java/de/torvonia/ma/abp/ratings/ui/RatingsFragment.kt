/*
 * Shows a non-cancelable rating dialog whose message is chosen from the UserLocation argument and
 * whose three buttons match the three UserDecision values. A click passes that decision to the
 * view model as a PromptClosed action, subscribed on the io scheduler. It then dismisses the
 * dialog and reports a RedesignDialogResult to the listener looked up in onActivityCreated.
 */
package de.torvonia.ma.abp.ratings.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.ratings.UserDecision
import de.torvonia.ma.abp.ratings.UserLocation
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class RatingsFragment : BaseMagnetDialogFragment() {
    private val viewModel: RatingsViewModel by lazy { scope.getSingle(RatingsViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val compositeDisposable by lazy { CompositeDisposable() }
    private var listener: RedesignDialogFragment.DialogResultListener? = null

    /**
     * The dismiss and the result callback do not wait for the Completable to finish, and a failure
     * in recording or navigation is only logged.
     */
    private fun markDecisionAndClose(userDecision: UserDecision) {
        viewModel.onAction(RatingsAction.PromptClosed(userDecision))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = {Timber.e(it)})
            .addTo(compositeDisposable)

        dismiss()
        // The when covers every UserDecision value, so adding a decision breaks compilation until
        // it is mapped here. With no listener, the result is dropped.
        listener?.onDialogResult(9999, when(userDecision) {
            UserDecision.RATE_NOW -> RedesignDialogResult.PRIMARY
            UserDecision.SHOW_LATER_AGAIN -> RedesignDialogResult.OPTION
            UserDecision.SHOW_NEVER_AGAIN -> RedesignDialogResult.CANCEL
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Together with setCancelable(false) on the dialog, this leaves the three buttons as the
        // only way to close it.
        this.isCancelable = false
        // Only the first non-null of parent fragment, target fragment and context is checked. A
        // parent that does not implement DialogResultListener leaves listener null even if the
        // target does.
        val target = parentFragment ?: targetFragment ?: context
        listener = target as? RedesignDialogFragment.DialogResultListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The arguments must hold a UserLocation under user-location. A missing value fails the
        // cast, and any location after the second throws.
        val args = arguments ?: error("no arguments present")
        // first and second user location in declaration order
        val message = when((args.get("user-location") as UserLocation).ordinal) {
            0 -> getString(R.string.pay_rating_text)
            1 -> getString(R.string.db_rating_dialog_text)
            else -> throw NoWhenBranchMatchedException()
        }
        val content = LayoutInflater.from(requireActivity()).inflate(R.layout.rat_dialog, null)
        val alertDialog =
            MaterialAlertDialogBuilder(requireActivity()).setCancelable(false).setView(content)
                .create()
        // Each lookup uses a safe call, so a view missing from the layout is skipped and the
        // dialog lacks that text or button.
        content.findViewById<TextView>(R.id.rat_mtv_dialog_message)?.apply {
            text = message
        }
        content.findViewById<ProgressButton>(R.id.rat_b_now)?.run {
            setOnClickListener {
                (it as ProgressButton).setBusy(true)
                markDecisionAndClose(UserDecision.RATE_NOW)
            }
        }
        content.findViewById<View>(R.id.rat_b_later_again)?.run {
            setOnClickListener {
                markDecisionAndClose(UserDecision.SHOW_LATER_AGAIN)
            }
        }
        content.findViewById<View>(R.id.rat_b_never_again)?.run {
            setOnClickListener {
                markDecisionAndClose(UserDecision.SHOW_NEVER_AGAIN)
            }
        }

        return alertDialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
