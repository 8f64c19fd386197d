/*
 * Formatted points and amount text in three shapes, where toString gives the text to display: None
 * gives its text (empty by default), PointsAndAmount gives the points line and the amount line,
 * and PointsOrAmount gives its single text.
 */
package de.torvonia.ma.abp.points

sealed class PointsAmountFormatted {
    data class None(val text: String = "") : PointsAmountFormatted() {
        override fun toString(): String {
            return text
        }
    }

    data class PointsAndAmount(val pointsText: String, val amountText: String) :
        PointsAmountFormatted() {
        override fun toString(): String {
            // Puts the two values on separate lines.
            return pointsText + "\n" + amountText
        }
    }

    data class PointsOrAmount(val pointsOrAmountText: String) : PointsAmountFormatted() {
        override fun toString(): String {
            return pointsOrAmountText
        }
    }
}
