/*
 * Shows a non-cancellable device-locked dialog whenever the view model emits
 * ShowDeviceLockedDialog, and turns the dialog's result into a GoToLoginPage action. While the
 * fragment is started, it subscribes to the view model's effects on the io scheduler and handles
 * them on the main scheduler. Only after that subscription exists does it call wireUp. onStop
 * detaches the view model from the locked state, and onDestroyView disposes the fragment's own
 * subscriptions.
 */
package de.torvonia.ma.abp.selrira.ui.lockobserver

import de.torvonia.ma.abp.bankselection.showDistinct
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.selrira.ui.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ObserveSelriraLockedStateFragment : BaseMagnetFragment(), RedesignDialogFragment.DialogResultListener {

   /**
    * Resolved lazily from the fragment's scope on first use; it holds the effect and dialog-action
    * subscriptions until onDestroyView clears them.
    */
   private val compositeDisposable: CompositeDisposable by lazy {
      scope.getSingle(CompositeDisposable::class.java, "")
   }

   private val viewModel: ObserveSelriraLockedStateViewModel by lazy {
      scope.getSingle(ObserveSelriraLockedStateViewModel::class.java, "")
   }

   private val schedulerProvider: SchedulerProvider by lazy {
      scope.getSingle(SchedulerProvider::class.java, "")
   }

   override fun onDestroyView() {
      compositeDisposable.clear()
      super.onDestroyView()
   }

   /**
    * The result value itself is ignored: any result carrying this request code starts
    * GoToLoginPage, and the dialog offers only a primary button and cannot be cancelled.
    */
   override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
      if (requestCode == DIALOG_TAG_REQUEST_CODE) {
         compositeDisposable.add(viewModel
               .processViewAction(SelriraLockedStateViewAction.GoToLoginPage)
               .subscribeOn(schedulerProvider.io())
               .observeOn(schedulerProvider.main())
               .subscribeBy(onError = { Timber.e(it) })
         )
      }
   }

   override fun onStart() {
      super.onStart()
      // Subscribed before wireUp because effectObservable is backed by a PublishSubject, which
      // does not replay, so an effect emitted before this subscription would be lost.
      compositeDisposable.add(viewModel
            .effectObservable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                  onError = { Timber.e(it) },
                  onNext = this::handleEffects)
      )

      viewModel.wireUp()
   }

   override fun onStop() {
      // wireUp in the next onStart subscribes again, and because the locked state is held in a
      // BehaviorSubject its latest value is delivered again at that point.
      viewModel.unsubscribeFromIsLockedState()
      super.onStop()
   }

   private fun handleEffects(effect: SelriraLockedStateViewEffect) {
      when (effect) {
         SelriraLockedStateViewEffect.ShowDeviceLockedDialog -> {
            RedesignDialogFragment.Builder(
                  iconRes = R.drawable.ca_hand_warning,
                  titleRes = R.string.two_factor_error_reactivate_smartphone_dialog_title,
                  messageRes = R.string.two_factor_error_reactivate_smartphone_dialog_message,
                  primaryButtonTextRes = R.string.login,
                  isCancelable = false,
                  requestCode = DIALOG_TAG_REQUEST_CODE)
                  .build().showDistinct(childFragmentManager, DEVICE_LOCKED_ERROR_DIALOG_TAG)
         }
      }
   }

   companion object {
      private const val DEVICE_LOCKED_ERROR_DIALOG_TAG = "DEVICE_LOCKED_ERROR_DIALOG_TAG"
      /**
       * Ties the dialog to onDialogResult; results with any other request code are ignored.
       */
      private const val DIALOG_TAG_REQUEST_CODE = 1234
   }

}
