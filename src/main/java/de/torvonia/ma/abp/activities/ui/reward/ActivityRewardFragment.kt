/*
 * Shows the reward confirmation after an activity. It reads a RewardDto from the fragment
 * arguments, sends it to the view model as Init, and binds each distinct emitted state to the
 * points, header and description texts. The two buttons forward navigation actions to the view
 * model, and the action bar title depends on the activity type. Every subscription goes into one
 * CompositeDisposable that is cleared in onDestroyView, so subscriptions last only as long as the
 * view.
 */
package de.torvonia.ma.abp.activities.ui.reward

import android.os.Bundle
import android.view.View
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import timber.log.Timber

class ActivityRewardFragment : RedesignBaseFragment(R.layout.act_fragment_activity_reward) {

    private val viewModel: ActivityRewardViewModel by lazy { scope.getSingle(ActivityRewardViewModel::class.java, "") }
    private val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    private val compositeDisposable = CompositeDisposable()
    /**
     * Read once, on first access; requireArguments throws IllegalStateException when no arguments
     * bundle was set.
     */
    private val rewardDto: RewardDto by lazy { requireArguments().requireParcelable("REWARD_DTO_BUNDLE_ARG") }

    override val chromeConfig: ChromeConfiguration
        get() = ChromeConfiguration(
            showActionBar = true,
            showActionBarUpButton = false,
            actionBarTitle = when (rewardDto.activityType) {
                // The when is used as an expression, so it must cover every ActivityType; a new
                // type fails to compile until it gets a title here.
                ActivityType.NORMAL, ActivityType.MDT, ActivityType.MdtAutoUpload, ActivityType.Teilnahme, ActivityType.Class -> R.string.aco_navigation_title
                ActivityType.QR -> R.string.qrscan_navigation_title
            }.let(this::getString),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES,
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each click subscribes to the returned Completable and tracks it, so a pending navigation
        // is disposed together with the view.
        requireView().findViewById<MaterialButton>(R.id.act_confirmation_screen_go_to_overview)!!.setOnClickListener {
            viewModel.onAction(ActivityRewardViewAction.NavigateToOverview).subscribe().addTo(compositeDisposable)
        }
        requireView().findViewById<MaterialButton>(R.id.act_confirmation_screen_go_to_bonus_account)!!.setOnClickListener {
            viewModel.onAction(ActivityRewardViewAction.NavigateToBonusAccount).subscribe().addTo(compositeDisposable)
        }
        (viewModel as ActivityRewardViewModelImpl).stateSubject
            .distinctUntilChanged()
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e) { newState -> handleStateChange(newState) }.addTo(compositeDisposable)

        // Trigger the initialization of the view model.
        viewModel.onAction(ActivityRewardViewAction.Init(rewardDto)).subscribeTo()
    }

    override fun onDestroyView() {
        // clear disposes the subscriptions but keeps the container usable, so a recreated view can
        // add new ones; left running, state updates would call requireView without a view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    private fun handleStateChange(newState: ActivityRewardViewState) {
        requireView().findViewById<MaterialTextView>(R.id.act_confirmation_screen_points)!!.text = newState.pointsText
        requireView().findViewById<MaterialTextView>(R.id.act_confirmation_screen_winner_type)!!.text = newState.rewardHeader
        requireView().findViewById<MaterialTextView>(R.id.act_confirmation_screen_subsub)!!.text = newState.rewardDescription
        // Only NORMAL hides the bonus-account button; QR or MDT rewards, for example, show it.
        if (newState.activityType == ActivityType.NORMAL) {
            requireView().findViewById<MaterialButton>(R.id.act_confirmation_screen_go_to_bonus_account)!!.visibility = View.GONE
        } else {
            requireView().findViewById<MaterialButton>(R.id.act_confirmation_screen_go_to_bonus_account)!!.visibility = View.VISIBLE
        }
    }

    /**
     * Subscribes on the io scheduler unless onMain is true, logs errors through Timber, and tracks
     * the subscription for onDestroyView.
     */
    fun Completable.subscribeTo(onMain: Boolean = false) {
        this.subscribeOn(if (onMain) schedulerProvider.main() else schedulerProvider.io()).subscribeBy(onError = Timber::e).addTo(compositeDisposable)
    }

}
