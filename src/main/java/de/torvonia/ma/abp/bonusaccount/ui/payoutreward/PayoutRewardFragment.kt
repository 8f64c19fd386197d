/*
 * Shows a payout reward's amount and header text, driven by a view model taken from the fragment's
 * scope. When the view is created, it wires the overview button, subscribes to the view model's
 * state subject, and then sends Init with the RewardDto from the arguments. States are observed on
 * the main scheduler and written into two text views, while action Completables subscribe on the
 * io scheduler by default. All subscriptions go into one CompositeDisposable, which is cleared
 * when the view is destroyed.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model.RewardDto
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class PayoutRewardFragment : RedesignBaseFragment(R.layout.bac_fragment_payout_reward) {

    private val viewModel: PayoutRewardViewModel by lazy { scope.getSingle(PayoutRewardViewModel::class.java, "") }

    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }

    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * Read on first use; requireArguments throws if the fragment was created without an arguments
     * bundle.
     */
    private val rewardDto: RewardDto by lazy { requireArguments().requireParcelable("REWARD_DTO_BUNDLE_ARG") }

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = false,
            actionBarTitle = getString(R.string.pay_out_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACCOUNT
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.bac_b_overview).setOnClickListener {
            subscribeTo(viewModel.onAction(PayoutRewardViewAction.NavigateToOverview))
        }

        (viewModel as PayoutRewardViewModelImpl).stateSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = { Timber.e(it) },
                onNext = { handleStateChange(it) }
            )
            .addTo(compositeDisposable)

        subscribeTo(viewModel.onAction(PayoutRewardViewAction.Init(rewardDto)))
    }

    override fun onDestroyView() {
        // clear() disposes the subscriptions but keeps the container usable, so a recreated view
        // can add new ones.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun subscribeTo(completable: Completable, subscribeOnMain: Boolean = false) {
        // Defaults to io, so the view model's work runs off the main thread unless subscribeOnMain
        // is set.
        val subscriptionScheduler = if (subscribeOnMain) schedulerProvider.main() else schedulerProvider.io()
        completable
            .subscribeOn(subscriptionScheduler)
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    private fun handleStateChange(state: PayoutRewardViewState) {
        requireView().findViewById<MaterialTextView>(R.id.bac_mtv_payout_amount).text = state.amountWithUnit
        requireView().findViewById<MaterialTextView>(R.id.bac_mtv_payout_header).text = state.headerText
    }
}
