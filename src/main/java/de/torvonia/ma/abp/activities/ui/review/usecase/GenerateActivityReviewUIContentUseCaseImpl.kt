package de.torvonia.ma.abp.activities.ui.review.usecase

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import io.reactivex.Single

import java.time.format.DateTimeFormatter

/**
 * Use case which converts a [ReviewDto] into its [UIContent] counterpart.
 * Formats the selected date according to the given [dateTimeFormatter] and formats the
 * points or amount of the activity with their unit.
 */
open class GenerateActivityReviewUIContentUseCaseImpl(
    val dateTimeFormatter: DateTimeFormatter,
    val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
) {

    fun getUIContent(reviewDto: ReviewDto): Single<UIContent> = Single.fromCallable(GetUIContentCallable(this, reviewDto))
}
