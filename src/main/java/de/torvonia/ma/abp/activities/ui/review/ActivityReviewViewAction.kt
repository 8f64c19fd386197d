/*
 * Lists the inputs the review view model handles: setup from a review, a navigate-away attempt to
 * check, confirmation to carry out that stored attempt, and submission.
 */
package de.torvonia.ma.abp.activities.ui.review

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor

sealed class ActivityReviewViewAction {
    data class Init(val reviewDto: ReviewDto) : ActivityReviewViewAction()
    data class CheckNavigateAwayInterception(val direction: NavigateAwayInterceptor.Direction) :
        ActivityReviewViewAction()


    object ProceedWithNavigateAwayAttempt : ActivityReviewViewAction()
    object Submit : ActivityReviewViewAction()
}
