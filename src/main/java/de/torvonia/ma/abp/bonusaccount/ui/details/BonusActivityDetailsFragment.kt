/*
 * Shows the details of one bonus activity by rendering the states that the view model pushes
 * through its state subject. When the view is created, the fragment subscribes to that subject and
 * renders each state on the main thread. A LoadContent state shows the progress bar and asks the
 * view model either to load content from the attestation argument or to restore a state saved
 * before recreation. A DisplayContent state fills the views. Saving goes through the view model,
 * and all subscriptions except the one made while saving live in one container that is cleared
 * when the view is destroyed.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.Group

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView

import de.torvonia.ma.abp.bankselection.isNotEmptyOrNull
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class BonusActivityDetailsFragment :
    RedesignBaseFragment(R.layout.bac_fragment_activity_details) {

    /**
     * Resolved from the scope on first use; onViewCreated casts it to
     * BonusActivityDetailsViewModelImpl to reach its state subject, so the scope must supply that
     * implementation or the cast throws ClassCastException.
     */
    private val viewModel: BonusActivityDetailsViewModel by lazy {
        scope.getSingle(BonusActivityDetailsViewModel::class.java, "")
    }
    private val schedulerProvider: SchedulerProvider by lazy {
        scope.getSingle(SchedulerProvider::class.java, "")
    }
    /**
     * Holds the subscriptions made in onViewCreated and subscribeTo; it is cleared rather than
     * disposed, so the same container still accepts new subscriptions when the view is created
     * again.
     */
    private val compositeDisposable: CompositeDisposable by lazy {
        scope.getSingle(CompositeDisposable::class.java, "")
    }

    /**
     * Non-null only between recreation and the first LoadContent state handled afterwards, which
     * consumes it.
     */
    private var restorableState: BonusActivityDetailsState? = null

    /**
     * A getter, so the configuration and its title string are built anew on each read, which needs
     * the fragment to be attached to a context.
     */
    override val chromeConfig: ChromeConfiguration get() = ChromeConfiguration(
        showActionBar = true,
        showActionBarUpButton = true,
        actionBarTitle = getString(R.string.bok_details_activity_header),
        showBottomNavigationBar = true,
        bottomNavigationSelectedItem = Tab.ACCOUNT
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the same key under which the view model's SaveInstanceState action stores the
        // current state.
        restorableState = savedInstanceState?.getParcelable("INSTANCE_STATE")
    }

    override fun onDestroyView() {
        // Clearing stops further state deliveries, since handleStateChange calls requireView,
        // which throws IllegalStateException once the view is gone.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * The subject replays its latest value on subscription, so a new view immediately receives
     * LoadContent the first time, or the last state pushed when the view is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (viewModel as BonusActivityDetailsViewModelImpl).stateSubject
            .hide()
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(
                onError = Timber::e,
                onNext = this::handleStateChange
            )
            .addTo(compositeDisposable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The Completable is subscribed without a scheduler, so the view model's fromAction runs
        // synchronously and the bundle is filled before this method returns.
        viewModel.onAction(BonusActivityDetailsAction.SaveInstanceState(outState)).subscribeBy(onError = Timber::e)
    }

    /**
     * Runs on the main thread because the state stream is observed on the main scheduler.
     */
    private fun handleStateChange(state: BonusActivityDetailsState) {
        when (state) {
            BonusActivityDetailsState.LoadContent -> {
                requireView().findViewById<Group>(R.id.ad_content_group).visibility = View.GONE
                requireView().findViewById<LinearProgressIndicator>(R.id.ad_pb_loading_indicator).visibility =
                    View.VISIBLE
                // A state saved before recreation is restored once instead of loading the content again
                if (restorableState == null) {
                    // requireArguments throws if the fragment has no arguments, and it is
                    // evaluated here, before the load is subscribed.
                    subscribeTo(
                        viewModel.onAction(
                            BonusActivityDetailsAction.LoadContent(
                                requireArguments().requireParcelable("ATTESTATION_BUNDLE_ARG")
                            )
                        ),
                        false
                    )
                } else {
                    subscribeTo(
                        viewModel.onAction(BonusActivityDetailsAction.RestoreInstanceState(checkNotNull(restorableState))),
                        false
                    )
                    // Cleared right after the restore starts, so any later LoadContent state loads
                    // fresh content instead of restoring the same state again.
                    restorableState = null
                }
            }
            is BonusActivityDetailsState.DisplayContent -> {
                val uiContent = state.uiContent

                requireView().findViewById<LinearProgressIndicator>(R.id.ad_pb_loading_indicator).visibility =
                    View.GONE
                // The progress bar and the content group are toggled in opposite directions in the
                // two states, so only one of them is visible at a time.
                requireView().findViewById<Group>(R.id.ad_content_group).visibility =
                    View.VISIBLE

                requireView().findViewById<ImageView>(R.id.ad_iv_activity_icon).apply {
                    setImageResource(uiContent.headerIconResID)
                    // Green tint when isRedeemable is true, grey otherwise.
                    imageTintList = ColorStateList.valueOf(
                        requireContext().getColor(if (uiContent.isRedeemable) R.color.ca_aok_green else R.color.ca_grey_3)
                    )
                }

                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_name).apply {
                    text = uiContent.headerTitle
                }
                // When the amount is null or empty, the value view is not touched and keeps its
                // earlier text; an amount of 50 is shown as "= 50".
                if (uiContent.headerAmount.isNotEmptyOrNull) {
                    requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_value).apply {
                        text = "= ${uiContent.headerAmount}"
                    }
                }
                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_points).apply {
                    text = uiContent.headerSubtitle
                }

                requireView().findViewById<ImageView>(R.id.ad_header_background).apply {
                    setImageResource(uiContent.headerBackgroundDrawablePointsID)
                }

                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_description_details).apply {
                    text = uiContent.description
                }

                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_state_details).apply {
                    text = uiContent.stateDescription
                }
                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_calendar_date).apply {
                    text = uiContent.dateDescription
                    // The spoken description puts a label before the value, so label L and text D
                    // are read out as "L: D"; the gender, age and frequency views below follow the
                    // same pattern.
                    contentDescription =
                        "${resources.getString(R.string.act_details_validity)}: ${uiContent.dateDescription}"
                }

                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_gender).apply {
                    text = uiContent.genderDescription
                    contentDescription =
                        "${resources.getString(R.string.act_details_gender)}: ${uiContent.genderDescription}"
                }
                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_age).apply {
                    text = uiContent.ageDescription
                    contentDescription =
                        "${resources.getString(R.string.act_details_age)}: ${uiContent.ageDescription}"
                }
                requireView().findViewById<MaterialTextView>(R.id.ad_mtv_frequency).apply {
                    text = uiContent.frequencyDescription
                    contentDescription =
                        "${resources.getString(R.string.act_details_frequency)}: ${uiContent.frequencyDescription}"
                }
            }
        }
    }

    /**
     * Both callers pass false, so the work is subscribed on the io scheduler; results are observed
     * on the main thread, errors are only logged, and the subscription lasts until the view is
     * destroyed.
     */
    private fun subscribeTo(completable: Completable, onMainThread: Boolean) {
        completable
            .subscribeOn(if (onMainThread) schedulerProvider.main() else schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

}
