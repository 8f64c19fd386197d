/*
 * Builds the review screen's UIContent from one ReviewDto when called. It reads the date formatter
 * and the points use case from the owning use case, and it runs as the callable behind that use
 * case's Single.
 */
package de.torvonia.ma.abp.activities.ui.review.usecase

import de.torvonia.ma.abp.activities.model.ReviewDto

import java.util.concurrent.Callable

class GetUIContentCallable(private val impl: GenerateActivityReviewUIContentUseCaseImpl, private val reviewDto: ReviewDto) : Callable<UIContent> {

    override fun call(): UIContent {
        return reviewDto.let {
            val selectedDateFormatted = impl.dateTimeFormatter.format(it.selectedDate)
            val icon = it.activity.category.iconResId
            val formattedPointsOrAmountWithUnit = impl.formatPointsOrAmountUseCase.getFormattedPointsAndAmountWithUnit(it.activity.pointsReward, it.activity.amount)
            // Throws IllegalStateException when the activity has no name; inside
            // Single.fromCallable this reaches subscribers as an error signal.
            val activityName = checkNotNull(it.activity.activityName)
            return@let UIContent(
                renderedDate = selectedDateFormatted.toString(),
                iconRes = icon,
                renderedPoints = formattedPointsOrAmountWithUnit.toString(),
                activityName = activityName,
                freeTextTitle = it.activity.freeTextPlaceholder,
                freeTextContent = it.freeText,
                photoUri = it.photoPath,
            )
        }
    }

}
