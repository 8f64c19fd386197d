/*
 * Shows a review screen for an activity entry, filling its views from states pushed by a view
 * model and reacting to one-off effects such as a busy indicator and an information dialog. User
 * input goes back to the view model as actions: submit, back, navigate-away checks and
 * confirmation of the dialog. The view model returns each action as a Completable, which
 * subscribeTo runs on the io scheduler. onViewCreated subscribes to the effect and state streams
 * first and only then sends Init with the ReviewDto taken from the arguments. All subscriptions
 * share one CompositeDisposable, which is cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.activities.ui.review

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.R
import de.torvonia.ma.abp.activities.ui.details.usecase.GetScreenWidthAdjustedPhotoSizeUseCaseImpl
import de.torvonia.ma.abp.bankselection.onBackPressed as checkHandlingBackPress
import de.torvonia.ma.abp.bankselection.requireParcelable
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment
import de.torvonia.ma.abp.core.android.ui.Tab
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogResult
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor
import de.torvonia.ma.abp.core.android.ui.view.ProgressButton

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy

import timber.log.Timber

class ActivityReviewFragment : RedesignBaseFragment(R.layout.act_fragment_activity_review),
    RedesignDialogFragment.DialogResultListener,
    NavigateAwayInterceptor {

    /**
     * Dependencies are fetched from scope on first access, each with an empty qualifier, and then
     * cached by the lazy delegate.
     */
    val schedulerProvider: SchedulerProvider by lazy { scope.getSingle(SchedulerProvider::class.java, "") }
    val viewModel: ActivityReviewViewModel by lazy { scope.getSingle(ActivityReviewViewModel::class.java, "") }
    private val picasso: Picasso by lazy { scope.getSingle(Picasso::class.java, "") }
    private val screenPhotoSizeUseCase: GetScreenWidthAdjustedPhotoSizeUseCaseImpl by lazy {
        scope.getSingle(GetScreenWidthAdjustedPhotoSizeUseCaseImpl::class.java, "")
    }

    /**
     * Holds every subscription made by this fragment. It is cleared rather than disposed, so it
     * stays usable if the view is created again.
     */
    private val compositeDisposable = CompositeDisposable()

    /**
     * Runs for every emitted state and overwrites all bound views. Each state with a photoUri
     * starts a new size lookup and image load.
     */
    private fun handleState(state: ActivityReviewViewState) {
        with(state.uiContent) {
            requireView().findViewById<ImageView>(R.id.ad_iv_activity_icon).setImageResource(iconRes)
            requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_name).text = activityName
            requireView().findViewById<MaterialTextView>(R.id.ad_mtv_activity_points).text = renderedPoints
            requireView().findViewById<MaterialTextView>(R.id.ar_mtv_calendar_date).text = renderedDate
            // Only freeTextContent decides whether the description block is visible. The title and
            // content are still assigned when the block is hidden.
            requireView().findViewById<ConstraintLayout>(R.id.ar_cl_description).visibility =
                if (freeTextContent == null) View.GONE else View.VISIBLE

            requireView().findViewById<MaterialTextView>(R.id.ar_mtv_description_header).text = freeTextTitle
            requireView().findViewById<MaterialTextView>(R.id.ar_mtv_description_details).text = freeTextContent

            // The photo container and the confirmation tip are always shown or hidden together,
            // depending on whether photoUri is set.
            requireView().findViewById<ConstraintLayout>(R.id.ar_cl_photo).visibility =
                if (photoUri == null) View.GONE else View.VISIBLE
            requireView().findViewById<MaterialTextView>(R.id.ar_mtv_confirmation_tip).visibility =
                if (photoUri != null) View.VISIBLE else View.GONE
            // The target size is computed on the io scheduler. Picasso then resizes the image to
            // that width and height on the main thread, and a failed size lookup is only logged.
            photoUri?.let { uri ->
                screenPhotoSizeUseCase.getSize(uri)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.main())
                    .subscribe({ size ->
                        picasso.load(uri)
                            .resize(size.widthPX, size.heightPX)
                            .into(
                                requireView().findViewById<ImageView>(R.id.ar_iv_photo)
                            )
                    }, { Timber.e(it) })
                    .addTo(compositeDisposable)
            }
        }
    }

    /**
     * ToggleBusyIndicator carries data and is matched by type, while the dialog effect is compared
     * with ==. Any other effect is ignored.
     */
    private fun handleEffect(effect: ActivityReviewViewEffect) {
        if (effect is ActivityReviewViewEffect.ToggleBusyIndicator) {
            requireView().findViewById<ProgressButton>(R.id.ar_pb_submit).setBusy(effect.showBusy)
        } else if (effect == ActivityReviewViewEffect.ShowDeleteActivityInformationDialogView) {
            RedesignDialogFragment.Builder().apply {
                // onDialogResult uses this code to recognise the result of this dialog.
                requestCode = 100
                iconRes = R.drawable.ca_hand_warning
                titleRes = R.string.act_error_entries_deleted_title
                messageRes = R.string.act_error_entries_deleted_text
                primaryButtonTextRes = R.string.ok
                cancelButtonText = R.string.cancel
            }
                .build()
                .show(
                    childFragmentManager,
                    "DELETE_DATA_INFORMATION_CONFIRM_DIALOG_TAG"
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each tap sends a separate Submit action and does not wait for an earlier one to
        // complete.
        requireView().findViewById<ProgressButton>(R.id.ar_pb_submit).setOnClickListener {
            subscribeTo(viewModel.onAction(ActivityReviewViewAction.Submit))
        }
        (viewModel as ActivityReviewViewModelImpl).effectSubject.run {
            hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                    onNext = ::handleEffect,
                    onError = Timber::e
                )
        }.addTo(compositeDisposable)
        (viewModel as ActivityReviewViewModelImpl).stateSubject.run {
            hide()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.main())
                .subscribeBy(
                    onNext = ::handleState,
                    onError = Timber::e
                )
        }.addTo(compositeDisposable)
        // Init is sent only after both subscriptions exist, so the handlers are already attached
        // when the view model reacts to it.
        val args = requireArguments()
        val dto = args.requireParcelable<ReviewDto>("REVIEW_DTO_BUNDLE_ARG")
        subscribeTo(viewModel.onAction(ActivityReviewViewAction.Init(dto)))
    }

    override fun onDestroyView() {
        // Drops the pending subscriptions before the base class tears down the view, so handlers
        // do not call requireView on a destroyed view.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    /**
     * Runs a view-model action on io and observes it on main. Errors are only logged, and the
     * subscription lives until onDestroyView.
     */
    fun subscribeTo(completable: Completable) {
        completable
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.main())
            .subscribeBy(onError = Timber::e)
            .addTo(compositeDisposable)
    }

    override fun onDialogResult(requestCode: Int, result: RedesignDialogResult) {
        // 100 is the request code of the "entries deleted" dialog shown in handleEffect
        if (requestCode == 100
            && result == RedesignDialogResult.PRIMARY
        ) {
            // The cancel button, or any other result, sends nothing, so the navigation attempt is
            // not continued.
            subscribeTo(viewModel.onAction(ActivityReviewViewAction.ProceedWithNavigateAwayAttempt))
        }
    }

    override val chromeConfig
        get() = ChromeConfiguration(
            true,
            true,
            getString(R.string.act_navigation_title),
            showBottomNavigationBar = true,
            bottomNavigationSelectedItem = Tab.ACTIVITIES
        )

    override fun isHandlingUpNavigation() = true
    override fun isHandlingBottomNavigation() = true

    override fun handleBottomNavigation(tab: Tab) = super.handleBottomNavigation(tab)

    /**
     * Passes the press to the imported helper and then treats it as a back navigation, leaving the
     * decision to the view model.
     */
    override fun onBackPressed(activity: Activity) {
        checkHandlingBackPress(activity)
        onNavigateAway(NavigateAwayInterceptor.Direction.Back)
    }

    override fun isHandlingBackPress() = true

    override fun onUpPressed() = super.onUpPressed()

    override fun isHandlingNavigateAway() = true

    override fun onNavigateAway(direction: NavigateAwayInterceptor.Direction) {
        super.onNavigateAway(direction)
        // The base implementation runs first, then the view model is asked whether this direction
        // should be intercepted.
        subscribeTo(viewModel.onAction(ActivityReviewViewAction.CheckNavigateAwayInterception(direction)))
    }

}
