/*
 * Drives the activity review screen by turning each action into a Completable. Each Completable
 * either updates the view state held in a BehaviorSubject or pushes one-off effects through a
 * PublishSubject. Init must run first, because every other action reads the current state and
 * fails with IllegalStateException when there is none. A navigate-away attempt is stored in the
 * state and answered with a dialog effect, and a later proceed action clears it and then
 * navigates. Submit posts an attestation built from the stored review and replaces the backstack
 * so that the reward screen ends up on top.
 */
package de.torvonia.ma.abp.activities.ui.review

import de.torvonia.ma.abp.activities.PostAttestationUseCase
import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.review.usecase.GenerateActivityReviewUIContentUseCaseImpl
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.ui.newnavigation.BottomBarNavigatorImpl
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.math.BigDecimal

/**
 * The view state holds the review, its generated UI content and the pending navigate-away
 * direction.
 */
open class ActivityReviewViewModelImpl(
    val effectSubject : PublishSubject<ActivityReviewViewEffect>,
    val stateSubject : BehaviorSubject<ActivityReviewViewState>,
    val uiContentGenerator : GenerateActivityReviewUIContentUseCaseImpl,
    val postAttestationUseCase : PostAttestationUseCase,
    val abpNavigatorBackstack: ABPNavigatorBackstack,
    val bottomBarNavigator : BottomBarNavigatorImpl
) : ActivityReviewViewModel() {
    override fun onAction(action: ActivityReviewViewAction): Completable {
        // The when is an expression over the sealed action class, so a new action type will not
        // compile until it gets a branch here.
        return when (action) {
            is ActivityReviewViewAction.Init -> init(action.reviewDto)
            is ActivityReviewViewAction.CheckNavigateAwayInterception -> checkNavigateAwayInterception(action.direction)
            ActivityReviewViewAction.ProceedWithNavigateAwayAttempt -> proceedWithLastNavigateAwayAttempt()
            ActivityReviewViewAction.Submit -> handleSubmit()
        }
    }

    private fun handleSubmit(): Completable {
        // fromCallable reads the state only on subscription, so without an Init state checkNotNull
        // makes this Single fail with IllegalStateException before anything is posted.
        return Single.fromCallable {
            checkNotNull(stateSubject.value).reviewDto
        }.flatMapCompletable {reviewDto ->
            postAttestationUseCase.createAndPostAttestation(reviewDto.activity.massnahmeId, reviewDto)
                .flatMapCompletable { nachweis ->
                    // After the post the backstack becomes dashboard, overview and the reward of
                    // the posted attestation (a missing amount counts as zero).
                    abpNavigatorBackstack.setNewBackstack(listOf(
                        DashboardModule.Dashboard,
                        ActivitiesModule.ActivitiesOverview,
                        ActivitiesModule.ActivityReward(RewardDto(ActivityType.NORMAL, nachweis.massnahmenID, nachweis.punkte, nachweis.betrag ?: BigDecimal.ZERO))
                    ))
                }
                .doOnSubscribe {
                    effectSubject.onNext(ActivityReviewViewEffect.ToggleBusyIndicator(true))
                }.doFinally {
                    // doFinally runs on success, error and disposal, so the busy indicator is also
                    // hidden after a failed post.
                    effectSubject.onNext(ActivityReviewViewEffect.ToggleBusyIndicator(false))
                }
        }
    }

    private fun init(reviewDto: ReviewDto): Completable {
        // The generated content is stored together with the review, while the navigate-away field
        // keeps its default value.
        return uiContentGenerator.getUIContent(reviewDto)
            .map {uiContent ->
            stateSubject.onNext(ActivityReviewViewState(
                reviewDto,
                uiContent
            ))
        }.ignoreElement()

    }

    private fun checkNavigateAwayInterception(direction: NavigateAwayInterceptor.Direction): Completable {
        // Single.just takes its value when this method runs, so a missing state throws here
        // directly rather than as an error of the returned Completable.
        return Single.just(
            checkNotNull(stateSubject.value)
        ).flatMapCompletable { viewState ->
            Completable.fromAction {
                val newState = viewState.copy(
                    lastNavigateAwayAttempt = direction,
                )
                // The direction is stored before the dialog is requested, so a later
                // ProceedWithNavigateAwayAttempt can find it.
                stateSubject.onNext(newState)
                effectSubject.onNext(
                    ActivityReviewViewEffect.ShowDeleteActivityInformationDialogView
                )
            }
        }
    }

    private fun proceedWithLastNavigateAwayAttempt(): Completable {
        // The state is read when this method runs, and with no stored attempt (for example after a
        // second proceed) the result completes without navigating.
        val lastAttempt = checkNotNull(stateSubject.value).lastNavigateAwayAttempt
            ?: return Completable.complete()
        return Single.just(
            lastAttempt
        ).flatMapCompletable { navigateAwayDirection ->
            Completable.fromAction {
                // The attempt is cleared before the navigation Completable is subscribed, so a
                // repeated proceed finds null and does nothing.
                val newState = checkNotNull(stateSubject.value).copy(
                    lastNavigateAwayAttempt = null
                )
                stateSubject.onNext(newState)
            }.andThen(
                // Up and back leave the screen, a bottom tab switches to that tab.
                when (navigateAwayDirection) {
                    is NavigateAwayInterceptor.Direction.BottomTab -> bottomBarNavigator.navigateTo(navigateAwayDirection.tab)
                    else -> abpNavigatorBackstack.goBack()
                }
            )
        }
    }
}
