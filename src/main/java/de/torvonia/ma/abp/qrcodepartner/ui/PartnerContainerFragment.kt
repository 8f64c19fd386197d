/*
 * Shows a sheet content fragment inside a bottom sheet and acts as a bridge between that sheet and
 * a view model. Slide offsets and instance-state saves and restores go to the view model as
 * actions that return Completables. Effects coming back from the view model change the sheet's
 * state. State restored in onCreate is held until onViewCreated and then sent once. Subscriptions
 * live in a CompositeDisposable that is cleared in onDestroyView, together with the view model's
 * own.
 */
package de.torvonia.ma.abp.qrcodepartner.ui

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.fragment.app.FragmentContainerView

import com.google.android.material.bottomsheet.BottomSheetBehavior

import de.torvonia.ma.abp.bankselection.onBackPressed as checkHandlingBackPress
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.PartnerSheetContentFragment

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class PartnerContainerFragment :
    RedesignBaseFragment(R.layout.qcpu_fragment_partner_container),
    BackNavigationInterceptor {
    override val scopeLimits: Array<String> = arrayOf("SCOPE_QR_PARTNER_SCREEN", "fragment")
    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            actionBarTitle = getString(R.string.qrpartner_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES
        )

    /**
     * The fragment is looked up on every access. checkNotNull throws IllegalStateException if no
     * child has this id, and the cast fails if the child has another type.
     */
    val sheetContentFragment: PartnerSheetContentFragment
        get() = checkNotNull(childFragmentManager.findFragmentById(R.id.pcf_sheet_content_fragment)) as PartnerSheetContentFragment

    override fun isHandlingBackPress(): Boolean = sheetContentFragment.isHandlingBackPress()

    /**
     * Holds the parcel read in onCreate until the view exists, then is set to null so the state is
     * sent only once.
     */
    private var restorableState: PartnerScreenInstanceState? = null

    /**
     * One callback per fragment instance, added to each new view's behaviour.
     */
    private val bottomSheetCallback by lazy {
        object : BottomSheetBehavior.BottomSheetCallback() {
            /**
             * State changes are ignored; only slide offsets reach the view model.
             */
            override fun onStateChanged(bottomSheet: View, newState: Int) {}
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Runs on the UI thread so the offsets of a drag are applied one at a time and in order.
                subscribeTo(viewModel.onAction(PartnerContainerAction.UpdateSheetState(slideOffset)), runOnUIthread = true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when there is no saved bundle or key, so nothing is restored.
        restorableState = savedInstanceState?.getParcelable(ARG_INSTANCE_STATE)
    }

    /**
     * clear(), unlike dispose(), leaves both composites usable for the next view.
     */
    override fun onDestroyView() {
        (viewModel as PartnerContainerViewModelImpl).compositeDisposable.clear()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onBackPressed(activity: Activity) {
        // The imported check runs before the sheet content fragment handles the press.
        checkHandlingBackPress(activity)
        sheetContentFragment.onBackPressed(activity)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Subscribed on the calling thread, because outState belongs to this callback.
        viewModel.onAction(PartnerContainerAction.SaveInstanceState(outState)).subscribeBy(onError = { Timber.e(it) })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val behaviour = BottomSheetBehavior.from<FragmentContainerView>(requireView().findViewById(R.id.pcf_sheet_content_fragment))
        behaviour.addBottomSheetCallback(bottomSheetCallback)
        behaviour.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        // Collapsed height in pixels.
        behaviour.peekHeight = resources.getDimensionPixelSize(R.dimen.qcpu_partner_bottom_sheet_peek_height)
        behaviour.isFitToContents = false
        // Parsed from a string resource. A value of "0.5" puts the half-expanded sheet at half the
        // parent height, and a non-numeric string throws NumberFormatException.
        behaviour.halfExpandedRatio = resources.getString(R.string.qcpu_bottom_sheet_expansion_ratio).toFloat()
        restorableState?.let {
            subscribeTo(viewModel.onAction(PartnerContainerAction.RestoreInstanceState(it)), runOnUIthread = true)
            restorableState = null
        }
        // Effects are delivered on the main thread because handleEffect changes views. The
        // subscription ends in onDestroyView.
        compositeDisposable.add(
            (viewModel as PartnerContainerViewModelImpl)
                .observeEffect()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                    onError = Timber::e,
                    onNext = ::handleEffect
                )
        )
        // Let the view model start listening to its map state and selection state streams
        (viewModel as PartnerContainerViewModelImpl).wireMapStateRequestSubject()
        (viewModel as PartnerContainerViewModelImpl).wireSelectionStateSubject()
    }

    private fun handleEffect(effect: PartnerContainerEffect) {
        // requireView throws without a view, so effects must only arrive between onViewCreated and
        // onDestroyView.
        val behaviour = BottomSheetBehavior.from<FragmentContainerView>(requireView().findViewById(R.id.pcf_sheet_content_fragment))
        when (effect) {
            PartnerContainerEffect.CollapseBottomSheet -> behaviour.state = BottomSheetBehavior.STATE_COLLAPSED
            PartnerContainerEffect.BottomSheetOpenHalfIfCollapsed -> {
                // Expanded or half-expanded sheets are left alone.
                if (behaviour.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    behaviour.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                }
            }
        }
    }

    /**
     * When runOnUIthread is true, the subscription is made on the calling thread; otherwise it is
     * made on io. Results and errors are always observed on the main thread, and errors are only
     * logged.
     */
    fun subscribeTo(completable: Completable, runOnUIthread: Boolean) {
        // A var, because doFinally needs the subscription before subscribeBy has returned it.
        var disposable: Disposable? = null
        val subscription = if (runOnUIthread) {
                completable
            } else {
                completable.subscribeOn(schedulerProvider.io())
            }
                .observeOn(schedulerProvider.main())
                .doFinally { disposable?.let { compositeDisposable.delete(it) } }
                .subscribeBy(onError = Timber::e)
        disposable = subscription
        // If the Completable finished before subscribeBy returned, doFinally saw a null
        // disposable. The subscription is already disposed then and is skipped.
        if (!subscription.isDisposed) compositeDisposable.add(subscription)
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Resolved from scope on first use.
     */
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val viewModel: PartnerContainerViewModel by lazy { scope.getSingle(PartnerContainerViewModel::class.java, "") }

    companion object {
        /**
         * Key read in onCreate for saved state.
         */
        private const val ARG_INSTANCE_STATE = "INSTANCE_STATE"
    }

}
