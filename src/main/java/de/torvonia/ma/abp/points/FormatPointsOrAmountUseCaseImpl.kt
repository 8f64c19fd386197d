/*
 * Turns point counts and monetary amounts into display text, following the user's stored
 * formatting preferences. Every method reads those preferences again through
 * getFormattingPreferences, so a changed preference takes effect on the next call. The numeric
 * formattingMethod decides whether points, the amount, both or nothing are shown, and
 * displayPoints and displayAmount expose that choice. Results come back as PointsAmountFormatted
 * variants. The number patterns use String.format without a Locale, so grouping and decimal marks
 * follow the device's default format locale.
 */
package de.torvonia.ma.abp.points

import android.content.res.Resources
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData

import java.math.BigDecimal

class FormatPointsOrAmountUseCaseImpl(
    private val formattingPreferences: FormattingPreferences,
    private val resources: Resources
) : FormatPointsOrAmountUseCase {

    override fun getPointsUnit(): String {
        return getFormattingPreferences().unitPoints
    }

    override fun displayAmount(): Boolean {
        // True for methods 2, 3 and 4, where 4 is the method that
        // getFormattedPointsAndAmountWithUnit turns into empty text.
        return getFormattingPreferences().formattingMethod.toInt().let { formattingMethod ->
            formattingMethod == 2 || formattingMethod == 3 || formattingMethod == 4
        }
    }

    override fun displayPoints(): Boolean {
        // True only for methods 1 and 3.
        return getFormattingPreferences().formattingMethod.toInt().let { formattingMethod ->
            formattingMethod == 1 || formattingMethod == 3
        }
    }

    override fun formatAmount(amount: BigDecimal?): PointsAmountFormatted.PointsOrAmount {
        requireNotNull(amount)
        // Groups thousands and rounds to two decimals, so 1234.5 becomes "1,234.50" in an English
        // locale and "1.234,50" in a German one.
        return PointsAmountFormatted.PointsOrAmount(String.format("%1\$,.2f", amount))
    }

    override fun formatAmountWithUnit(
        amount: BigDecimal,
        withDecimals: Boolean
    ): PointsAmountFormatted.PointsOrAmount {
        return PointsAmountFormatted.PointsOrAmount(
            if (withDecimals) {
                "%1\$,.2f %2\$s".format(amount, getFormattingPreferences().unitAmount)
            } else {
                "%1\$d %2\$s".format(amount.toInt(), getFormattingPreferences().unitAmount)
            }
        )
    }

    override fun formatPoints(pointsOrAmount: Int?): PointsAmountFormatted.PointsOrAmount {
        requireNotNull(pointsOrAmount)
        // With grouping, 15000 becomes "15,000" in an English locale.
        return PointsAmountFormatted.PointsOrAmount("%1\$,d".format(pointsOrAmount.toInt()))
    }

    override fun formatPointsWithUnit(points: Int): PointsAmountFormatted.PointsOrAmount {
        return PointsAmountFormatted.PointsOrAmount(
            "%1\$,d %2\$s".format(
                points,
                getFormattingPreferences().unitPoints
            )
        )
    }

    override fun getFormattedPointsAndAmountWithUnit(
        points: Int?,
        amount: BigDecimal?
    ): PointsAmountFormatted {
        // Formatting method: 1 = points, 2 = amount, 3 = points and amount, 4 = empty text
        return when (getFormattingPreferences().formattingMethod.toInt()) {
            // Method 3 needs both values, and 1 or 2 need only their own value; a required null
            // throws IllegalArgumentException, as does any method outside 1 to 4.
            4 -> PointsAmountFormatted.None()
            3 -> PointsAmountFormatted.PointsAndAmount(
                formatPointsWithUnit(
                    requireNotNull(points)
                ).pointsOrAmountText, formatAmountWithUnit(requireNotNull(amount), true).pointsOrAmountText
            )
            2 -> formatAmountWithUnit(requireNotNull(amount))
            1 -> formatPointsWithUnit(requireNotNull(points))
            else -> throw IllegalArgumentException("Formatting schema not covered")
        }
    }

    /**
     * The text of the string resource, its placeholder filled with the unit shown: the points unit
     * where points are shown, else the amount unit.
     */
    override fun getPointsOrAmountResId(resId: Int): String =
        resources.getString(resId, if (displayPoints()) getPointsUnit() else getFormattingPreferences().unitAmount)

    /**
     * Loads from the model store on every call and throws IllegalArgumentException when nothing is
     * stored.
     */
    fun getFormattingPreferences(): PreferenceData =
        requireNotNull(formattingPreferences.modelStore.load())
}
