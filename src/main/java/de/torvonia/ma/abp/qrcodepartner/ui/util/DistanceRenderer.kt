/*
 * Turns a distance in meters into a localized label, choosing whole kilometers, kilometers with
 * one decimal, or whole meters by size; the two lazily created default-locale formatters are
 * shared across calls.
 */
package de.torvonia.ma.abp.qrcodepartner.ui.util

import android.content.Context

import de.torvonia.ma.abp.qrcodepartner.ui.R

import java.text.NumberFormat

open class DistanceRenderer(val context: Context) {

    val zeroDecimalFormatter: NumberFormat by lazy { NumberFormat.getNumberInstance().apply { maximumFractionDigits = 0 } }
    val oneDecimalFormatter: NumberFormat by lazy { NumberFormat.getNumberInstance().apply { maximumFractionDigits = 1 } }

    /**
     * Example: 1500 m is over 1000, so 1.5 goes to the km string; 250000 m is over 100000 and
     * gives 250; exactly 1000 m uses the meter string.
     */
    open fun render(meters: Float): String = when {
        meters > 100000 -> context.resources.getString(R.string.qrpartner_distance_km, zeroDecimalFormatter.format(meters.toDouble() / 1000))
        meters > 1000 -> context.resources.getString(R.string.qrpartner_distance_km, oneDecimalFormatter.format(meters.toDouble() / 1000))
        else -> context.resources.getString(R.string.qrpartner_distance_m, zeroDecimalFormatter.format(meters))
    }
}
