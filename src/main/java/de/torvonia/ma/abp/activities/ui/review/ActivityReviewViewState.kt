/*
 * State of the review screen, pairing the review data with its rendered content; the last
 * navigate-away direction is marked transient.
 */
package de.torvonia.ma.abp.activities.ui.review

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.activities.ui.review.usecase.UIContent
import de.torvonia.ma.abp.core.android.ui.util.NavigateAwayInterceptor

data class ActivityReviewViewState(val reviewDto: ReviewDto, val uiContent: UIContent, @Transient val lastNavigateAwayAttempt: NavigateAwayInterceptor.Direction? = null)
