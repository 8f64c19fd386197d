/*
 * Runs the screen for changing a tax id: user input is turned into view-model actions, and the
 * view model's state and effect streams are drawn onto the screen. The send button and the error
 * dialog's primary button each send one action to onAction, and subscribeTo subscribes to the
 * returned Completable. In onViewCreated the state stream (deduplicated with distinctUntilChanged)
 * and the effect stream are subscribed first, and wireUp is called only after both. All
 * subscriptions go into compositeDisposable, which onDestroyView clears together with the view
 * model's own disposable.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid

import android.os.Bundle
import android.view.View
import android.widget.Button

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton
import de.torvonia.ma.abp.moremenu.ui.R

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class ChangeTaxIdContainerFragment : RedesignBaseFragment(R.layout.mmu_fragment_change_tax_id_container),
  RedesignDialogFragment.DialogResultListener {

  /**
   * Looked up from scope the first time it is accessed, then reused.
   */
  private val viewModel: ChangeTaxIdViewModel by lazy {
    scope.getSingle(ChangeTaxIdViewModel::class.java, "")
  }
  private val schedulerProvider: SchedulerProvider by lazy {
    scope.getSingle(SchedulerProvider::class.java, "")
  }
  /**
   * Cleared, not disposed, in onDestroyView, so it can take new subscriptions if the view is
   * created again.
   */
  private val compositeDisposable = CompositeDisposable()

  /**
   * Errors are only logged. With posterior set, subscription happens on the main scheduler instead
   * of io; both callers here use the default false.
   */
  private fun subscribeTo(completable: Completable, posterior: Boolean = false) {
    completable
      .subscribeOn(if (posterior) schedulerProvider.main() else schedulerProvider.io())
      .subscribeBy(
        onError = {
          Timber.e(it)
        }
      ).addTo(compositeDisposable)
  }

  override val chromeConfig: ChromeConfiguration
    get() = ChromeConfiguration(
      showActionBar = true,
      actionBarTitle = getString(R.string.more_change_taxId),
      showBottomNavigationBar = true,
      bottomNavigationSelectedItem = Tab.MORE
    )

  /**
   * Assumes the view model is ChangeTaxIdViewModelImpl; any other type makes this cast throw a
   * ClassCastException.
   */
  override fun onDestroyView() {
    (viewModel as ChangeTaxIdViewModelImpl).compositeDisposable.clear()
    compositeDisposable.clear()
    super.onDestroyView()
  }

  override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
    when {
      // Only the primary (support) button of the tax id error dialog leads anywhere; cancel and
      // other request codes are ignored.
      requestCode == ERROR_DIALOG_TAX_ID && result == RedesignDialogResult.PRIMARY ->
        subscribeTo(viewModel.onAction(ChangeTaxIdViewAction.GoToSupport))
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The embedded tax id view is shown outside of the onboarding flow here
    (childFragmentManager.findFragmentByTag(TAX_ID_VIEW_FRAGMENT_TAG_TAG))?.arguments =
      Bundle().apply {
        // This bundle replaces any arguments the found fragment already had; if no child fragment
        // has the tag, nothing is set.
        putBoolean(
          "SHOW_IN_ONBOARDING_FLOW_ARG",
          false
        )
      }

    // Each click starts a new subscription, so clicks made before an earlier send completes each
    // send again.
    requireView().findViewById<ProgressButton>(R.id.cticf_mb_send).setOnClickListener {
      subscribeTo(viewModel.onAction(ChangeTaxIdViewAction.SendTaxIdUpdate))
    }

    (viewModel as ChangeTaxIdViewModelImpl).stateSubject
      .distinctUntilChanged()
      .hide()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.main())
      .subscribeBy(
        onError = {
          Timber.e(it)
        },
        onNext = { state ->
          requireView().findViewById<Button>(R.id.cticf_mb_send).isEnabled =
            state.sendButtonEnabled
        }
      )
      .addTo(compositeDisposable)

    (viewModel as ChangeTaxIdViewModelImpl).effectSubject
      .hide()
      .subscribeOn(schedulerProvider.io())
      .observeOn(schedulerProvider.main())
      .subscribeBy(
        onError = {
          Timber.e(it)
        },
        onNext = { effect ->
          when (effect) {
            // Effects are observed on the main scheduler, so touching the view here happens on the
            // UI thread.
            ChangeTaxIdViewEffect.ShowBusyIndicator ->
              requireView().findViewById<ProgressButton>(R.id.cticf_mb_send).setBusy(busy = true)

            ChangeTaxIdViewEffect.HideBusyIndicator ->
              requireView().findViewById<ProgressButton>(R.id.cticf_mb_send).setBusy(busy = false)

            // The popup carries ERROR_DIALOG_TAX_ID as its request code, so its primary button
            // reaches the matching branch in onDialogResult.
            ChangeTaxIdViewEffect.TaxIdError ->
              RedesignDialogFragment.Builder().preparePopup(
                titleRes = R.string.d_failure_title,
                messageRes = R.string.enroll_error_tax_id_could_not_be_transmitted_text,
                primaryButtonTextRes = R.string.support,
                cancelButtonText = R.string.cancel,
                requestCode = ERROR_DIALOG_TAX_ID,
                iconRes = R.drawable.ca_hand_error
              ).show(childFragmentManager, CHANGE_TAX_ID_ERROR_DIALOG_TAG)
          }
        }
      ).addTo(compositeDisposable)

    (viewModel as ChangeTaxIdViewModelImpl).wireUp()
  }

  companion object {
    private const val CHANGE_TAX_ID_ERROR_DIALOG_TAG = "CHANGE_TAX_ID_ERROR_DIALOG_TAG"
    private const val TAX_ID_VIEW_FRAGMENT_TAG_TAG = "TaxIdViewFragment"
    /**
     * Ties the error popup to its handling in onDialogResult.
     */
    private const val ERROR_DIALOG_TAX_ID = 8888
  }
}
