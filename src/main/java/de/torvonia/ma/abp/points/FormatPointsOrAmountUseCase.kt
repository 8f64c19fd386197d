package de.torvonia.ma.abp.points

import java.math.BigDecimal

/**
 * Contract bound to FormatPointsOrAmountUseCaseImpl by its factory.
 */
interface FormatPointsOrAmountUseCase {
    fun getPointsUnit(): String

    fun displayAmount(): Boolean

    fun displayPoints(): Boolean

    fun formatAmount(amount: BigDecimal?): PointsAmountFormatted.PointsOrAmount

    fun formatAmountWithUnit(amount: BigDecimal, withDecimals: Boolean = true): PointsAmountFormatted.PointsOrAmount

    fun formatPoints(pointsOrAmount: Int?): PointsAmountFormatted.PointsOrAmount

    fun formatPointsWithUnit(points: Int): PointsAmountFormatted.PointsOrAmount

    fun getFormattedPointsAndAmountWithUnit(points: Int?, amount: BigDecimal?): PointsAmountFormatted

    fun getPointsOrAmountResId(resId: Int): String
}
