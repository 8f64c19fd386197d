/*
 * Shows a confirmation screen for ending a service at a given moment. It reads a timestamp from
 * the fragment arguments, formats it into the description text, and sends a termination action
 * with that timestamp to the view model when the confirm button is tapped. Effects from the view
 * model are observed on the main thread and turned into busy-state changes on the confirm button
 * or into one of three popups. Both subscriptions share one CompositeDisposable, which is cleared
 * when the view is destroyed, so they live no longer than the view.
 */
package de.torvonia.ma.abp.servicetermination.ui.confirmation

import android.os.Bundle
import android.view.View
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.core.android.ui.webview.formatDate
import de.torvonia.ma.abp.servicetermination.ui.R
import de.torvonia.ma.abp.core.android.ui.R as CoreR
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import magnet.getSingle
import timber.log.Timber
import java.util.Date

class TerminationConfirmationFragment : RedesignBaseFragment(R.layout.st_fragment_service_termination_confirmation),
  RedesignDialogFragment.DialogResultListener {

  /**
   * Resolved from the fragment's scope on first access rather than at construction.
   */
  private val schedulerProvider by lazy { scope.getSingle<SchedulerProvider>() }
  private val viewModel by lazy { scope.getSingle<TerminationConfirmationViewModel>() }
  /**
   * Holds every subscription made by this fragment; clear() disposes them but keeps the container
   * usable, so a recreated view can add new ones.
   */
  private val compositeDisposable by lazy { CompositeDisposable() }

  override val chromeConfig: ChromeConfiguration
    get() = ChromeConfiguration(true, true, getString(R.string.more_cancel_tariff), false, OnboardingProgress.NONE, true, Tab.MORE)

  override fun onDestroyView() {
    // Disposing here stops handleEffect from calling requireView() on a view that no longer
    // exists.
    compositeDisposable.clear()
    super.onDestroyView()
  }

  /**
   * The dialogs shown by this fragment need no follow-up, so their results are only logged.
   */
  override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
    Timber.d("No action needed for %s", requestCode)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val args = requireArguments()
    // Bundle.getLong returns 0 when the key is absent, which formats as the epoch date.
    val timeStamp = args.getLong("ARG_SERVICE_TERMINATION_TIME_STAMP")

    val formattedDate = Date(timeStamp).formatDate()
    val descriptionText = requireView().findViewById<MaterialTextView>(R.id.st_mtv_description)
    descriptionText.text = getString(R.string.ctf_confirm_cancellation_finally_text, formattedDate)

    // Each tap sends the action with the timestamp read above and adds its subscription to the
    // shared container; only errors are handled here.
    requireView().findViewById<ProgressButton>(R.id.st_b_confirm_button).setOnClickListener {
      compositeDisposable.add(
        viewModel.onAction(TerminationConfirmationViewAction.ServiceTerminationClicked(timeStamp)).subscribeOn(schedulerProvider.io())
          .subscribeBy(
            onError = { Timber.e(it) }
          )
      )
    }

    // Subscribed on io but observed on main, because handleEffect touches views and shows dialogs.
    compositeDisposable.add(
      viewModel.observeEffects().subscribeOn(schedulerProvider.io())
        .observeOn(schedulerProvider.main())
        .subscribeBy(
          onNext = this::handleEffect,
          onError = { Timber.e(it) }
        )
    )
  }

  private fun handleEffect(effect: TerminationConfirmationViewEffect) {
    when (effect) {
      is TerminationConfirmationViewEffect.ShowPopup -> {
        // Error and Offline dialogs use childFragmentManager, so they are tied to this fragment's
        // lifetime.
        when (val popupType = effect.popupType) {
          is TerminationConfirmationViewEffect.PopupType.Error ->
            RedesignDialogFragment.Builder()
              .preparePopup(
                titleRes = R.string.d_failure_title,
                message = getString(R.string.error_failure_dialog_message, popupType.errorCode.toString()),
                iconRes = R.drawable.ca_hand_error,
                primaryButtonTextRes = R.string.ok
              )
              .show(childFragmentManager, "ERROR_DIALOG_TAG")
          is TerminationConfirmationViewEffect.PopupType.Success ->
            RedesignDialogFragment.Builder()
              .preparePopup(messageRes = R.string.ctf_cancellation_done_text)
              // The host's manager: the view model replaces the backstack next, removing this fragment.
              .show(parentFragmentManager, "SUCCESS_DIALOG_TAG")
          is TerminationConfirmationViewEffect.PopupType.Offline ->
            RedesignDialogFragment.Builder()
              .apply {
                requestCode = -1
                iconRes = CoreR.drawable.ca_hand_error
                titleRes = CoreR.string.d_failure_title
                messageRes = CoreR.string.error_no_internet_connection_later_text
                primaryButtonTextRes = CoreR.string.ok
              }.build().show(childFragmentManager, "OFFLINE_DIALOG_TAG")
        }
      }
      // The button is looked up on each effect instead of being cached, so only the current view
      // is touched.
      TerminationConfirmationViewEffect.HideBusyIndicator -> requireView().findViewById<ProgressButton>(R.id.st_b_confirm_button)
        .setBusy(false)
      TerminationConfirmationViewEffect.ShowBusyIndicator -> requireView().findViewById<ProgressButton>(R.id.st_b_confirm_button)
        .setBusy(true)
    }
  }
}
