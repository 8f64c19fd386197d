/*
 * Hosts a child container that switches between a partner list and partner details as the view
 * model emits content states. When the view is created, it subscribes to the state stream on the
 * main thread and then calls wireUp. Each state either pushes the details fragment onto the child
 * back stack or returns to the list entry. The isShowingDetails flag, set by those switches, tells
 * the host whether back presses should come here; they are then forwarded to the details fragment
 * as a back-to-list action. Subscriptions are cleared in onDestroyView and rebuilt for the next
 * view.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.sheet

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.annotation.Keep

import de.torvonia.ma.abp.bankselection.onBackPressed as checkHandlingBackPress
import de.torvonia.ma.abp.bankselection.transaction
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.BaseMagnetFragment
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.qrcodepartner.ui.R
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsFragment
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewAction.BackToPartnerListScreen
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListFragment

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

@Keep
class PartnerSheetContentFragment :
    BaseMagnetFragment(R.layout.qcpu_fragment_partner_sheet_content),
    BackNavigationInterceptor {

    private val viewModel: PartnerSheetContentViewModel by lazy {
        scope.getSingle(PartnerSheetContentViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * Only showDetailsState and showListState set this flag, and isHandlingBackPress reports it,
     * so back presses are intercepted only while details are shown.
     */
    private var isShowingDetails: Boolean = false

    private fun handleNewState(state: PartnerSheetContentState) {
        when (state) {
            PartnerSheetContentState.ShowList -> showListState()
            PartnerSheetContentState.ShowDetails -> showDetailsState()
        }
    }

    /**
     * Does nothing when the container holds no PartnerDetailsFragment; otherwise the details view
     * model receives BackToPartnerListScreen through a subscription owned by the details fragment.
     */
    private fun letDetailsFragmentHandleBackOrUpNavigation() {
        val details =
            childFragmentManager.findFragmentById(R.id.pscf_fl_list_details_container) as? PartnerDetailsFragment

        details?.let {
            it.subscribeTo(it.viewModel.onAction(BackToPartnerListScreen))
        }
    }

    private fun showDetailsState() {
        isShowingDetails = true
        childFragmentManager.transaction(now = false) {
            setCustomAnimations(
                R.animator.ca_slide_in_right,
                R.animator.ca_slide_out_left,
                R.animator.ca_slide_in_left,
                R.animator.ca_slide_out_right
            )
            replace(
                R.id.pscf_fl_list_details_container,
                PartnerDetailsFragment()
            )
            addToBackStack(DETAILS_FRAGMENT_TAG)
        }
    }

    private fun showListState() {
        isShowingDetails = false
        // Example: the first ShowList finds zero entries and adds the list as one entry;
        // ShowDetails replaces it and adds a second entry; the next ShowList pops back to the list
        // entry, leaving one.
        if (childFragmentManager.backStackEntryCount == 0) {
            childFragmentManager.transaction(now = false) {
                add(R.id.pscf_fl_list_details_container, PartnerListFragment())
                addToBackStack(LIST_FRAGMENT_TAG)
            }
        } else {
            // Return to the list entry already kept on the back stack
            childFragmentManager.popBackStack(LIST_FRAGMENT_TAG, 0)
        }
    }

    private fun wireViewModel() {
        viewModel.observeState()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { handleNewState(it) }
            )
            .addTo(compositeDisposable)
        viewModel.wireUp()
    }

    override fun onBackPressed(activity: Activity) {
        checkHandlingBackPress(activity)
        letDetailsFragmentHandleBackOrUpNavigation()
    }

    override fun isHandlingBackPress(): Boolean = isShowingDetails

    /**
     * Clearing rather than disposing keeps both containers reusable, so onViewCreated can
     * subscribe again after the view is recreated.
     */
    override fun onDestroyView() {
        viewModel.clearResources()
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wireViewModel()
    }

    companion object {
        const val LIST_FRAGMENT_TAG = "PartnerListFragment"
        const val DETAILS_FRAGMENT_TAG = "PartnerDetailsFragment"
    }
}
