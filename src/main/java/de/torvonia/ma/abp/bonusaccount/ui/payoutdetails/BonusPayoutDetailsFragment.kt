/*
 * Shows the details of one bonus payout transaction, driven by a view model that emits view states
 * and accepts actions. Once the view exists, the fragment observes the state stream and renders
 * each state on the main thread. A loading state triggers either a fresh load from the transaction
 * passed in the arguments or a restore of state kept across recreation. All subscriptions share
 * one composite, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutdetails

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewAction.LoadContent
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewAction.RestoreInstanceState
import de.torvonia.ma.abp.bonusaccount.ui.payoutdetails.BonusPayoutDetailsViewAction.SaveInstanceState
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class BonusPayoutDetailsFragment : RedesignBaseFragment(R.layout.bac_fragment_payout_details) {
    private val viewModel: BonusPayoutDetailsViewModel by lazy {
        scope.getSingle(BonusPayoutDetailsViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * One composite holds every subscription of this fragment. It is cleared, not disposed, in
     * onDestroyView, so it can take new subscriptions when the view is created again.
     */
    private val compositeDisposable by lazy { CompositeDisposable() }

    /**
     * Set in onCreate. While it is non-null, the next loading state restores it instead of loading
     * from the arguments. It is then set back to null, so the restore happens only once.
     */
    private var restorableState: BonusPayoutDetailsViewState? = null

    override val chromeConfig get() = ChromeConfiguration(
            true,
            true,
            getString(R.string.bod_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACCOUNT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stays null on a first start, or when the bundle has no entry under this key, so the
        // first loading state then loads fresh content.
        restorableState = savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    override fun onDestroyView() {
        // Ending the subscriptions before the view goes away keeps handleStateChange from calling
        // requireView, which throws once the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Unlike the load and restore actions, this one is subscribed on the calling thread, so
        // the bundle is written before this method returns.
        compositeDisposable.add(
                viewModel.onAction(SaveInstanceState(outState))
                        .subscribeBy(
                                onError = Timber::e
                        )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscribing here ties state rendering to the view's lifetime. The stream is subscribed
        // on the io scheduler and delivered on main, where views may be touched.
        compositeDisposable.add(
                viewModel.observeState()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.main())
                        .subscribeBy(
                                onError = Timber::e,
                                onNext = ::handleStateChange
                        )
        )
    }

    private fun handleStateChange(state: BonusPayoutDetailsViewState) {
        when (state) {
            BonusPayoutDetailsViewState.LoadContent -> {
                requireView().findViewById<LinearProgressIndicator>(R.id.bac_pd_pb_loading_indicator).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.bac_pd_cl_content_container).visibility = View.GONE

                // A saved state takes precedence over the transaction in the arguments.
                if (restorableState == null) {
                    // Errors from this action are only logged, so the loading indicator stays
                    // visible until the view model emits another state.
                    subscribeTo(
                            viewModel.onAction(LoadContent(requireArguments().requireParcelable<Transaktion>("TRANSACTION_BUNDLE_ARG"))),
                            useMainThread = false
                    )
                } else {
                    // checkNotNull is needed because restorableState is a mutable property and
                    // cannot be smart-cast. Clearing it afterwards means a later loading state
                    // loads from the arguments again.
                    subscribeTo(viewModel.onAction(RestoreInstanceState(checkNotNull(restorableState))), useMainThread = false)
                    restorableState = null
                }
            }
            is BonusPayoutDetailsViewState.DisplayContent -> {
                val uiContent = state.uiContent

                // Reverses the visibility set for the loading state.
                requireView().findViewById<LinearProgressIndicator>(R.id.bac_pd_pb_loading_indicator).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.bac_pd_cl_content_container).visibility = View.VISIBLE

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pd_mtv_account_details)
                        .text = uiContent.status

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pd_mtv_account_owner)
                        .text = uiContent.accountOwner

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pd_mtv_iban)
                        .text = uiContent.iban

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pd_mtv_bic)
                        .text = uiContent.bic

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pd_mtv_bank)
                        .text = uiContent.bank

                requireView()
                        .findViewById<ImageView>(R.id.bac_pdh_iv_background)
                        .setImageResource(uiContent.backgroundRes)

                // showIban is used only for this tint: orange when true, grey otherwise.
                requireView()
                        .findViewById<ImageView>(R.id.bac_pdh_iv_icon)
                        .imageTintList = ColorStateList.valueOf(requireContext().getColor(
                                if (uiContent.showIban) {
                                    R.color.ca_aok_orange
                                } else {
                                    R.color.ca_grey_3
                                }
                        ))

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pdh_mtv_amount_with_unit)
                        .text = uiContent.amount

                requireView()
                        .findViewById<MaterialTextView>(R.id.bac_pdh_mtv_date)
                        .text = uiContent.date
            }
        }
    }

    /**
     * Wraps a view-model action in a subscription owned by the fragment's composite, so it is
     * cancelled with the view, and failures are only logged. Both callers here pass false, so the
     * work runs on the io scheduler.
     */
    private fun subscribeTo(completable: Completable, useMainThread: Boolean) {
        compositeDisposable.add(
                completable.subscribeOn(if (useMainThread) schedulerProvider.main() else schedulerProvider.io())
                        .subscribeBy(
                                onError = Timber::e
                        )
        )
    }
}
