/*
 * Extension functions that reshape lists of EpochValue in place. process keeps the entries that
 * end before an hour cutoff and turns them into results. For battery level it returns the first
 * kept entry, snapped to hour bounds; otherwise it returns an average entry and a variance entry,
 * and drops the consumed entries from the receiver. snapBatch walks a list in order and closes
 * gaps of more than five minutes by moving the earlier entry's end forward.
 */
package com.garlerex.connector.sdk.extension

import com.garlerex.connector.sdk.model.data.Dynamic
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.sdk.model.data.EpochValue
import com.garlerex.connector.sdk.network.Source
import java.util.Date

internal fun ArrayList<EpochValue>.process(
    lastHour: Date,
    averageType: Dynamic,
    varianceType: Dynamic
): List<EpochValue> {
    if (this.isEmpty()) return mutableListOf()

    // The cutoff is the hour start taken after shifting lastHour forward 60 minutes; only entries
    // ending strictly before it are used.
    val hourStart = lastHour.addMinutes(60).getHourStart()

    val entries = mutableListOf<EpochValue>()
    this.forEach { epochValue ->
        val endTimestamp = epochValue.endTimestamp
        // Entries with a null end are never kept.
        if (endTimestamp != null && endTimestamp.before(hourStart)) {
            entries.add(epochValue)
        }
    }

    if (entries.isEmpty()) {
        return mutableListOf()
    }

    // This path mutates the first kept entry's timestamps and leaves the receiver list unchanged.
    if (averageType == Epoch.BATTERY_LEVEL || varianceType == Epoch.BATTERY_LEVEL) {
        val mutableList = mutableListOf<EpochValue>()
        val epochValue = entries.first()
        epochValue.startTimestamp = epochValue.startTimestamp.getHourStart()
        val endTimestamp = epochValue.endTimestamp
        epochValue.endTimestamp = endTimestamp?.getHourEnd()
        mutableList.add(epochValue)
        return mutableList
    }

    // A null longValue counts as 0.0 in both the average and the variance.
    val entryValues = entries.map { it.longValue?.toDouble() ?: 0.0 }.toTypedArray()
    if (entryValues.isEmpty()) {
        return mutableListOf()
    }

    // Both results take their token, source and hour bounds from this copy of the first kept
    // entry.
    val firstEntry = entries[0].copy()

    val newAverage = EpochValue.create(
        accessToken = firstEntry.accessToken,
        startTimestamp = firstEntry.startTimestamp.getHourStart(),
        endTimestamp = firstEntry.endTimestamp?.getHourEnd(),
        source = Source.initWith(firstEntry.dataSourceType),
        dynamicType = averageType,
        value = entryValues.getAverage()
    )

    val newVariance = EpochValue.create(
        accessToken = firstEntry.accessToken,
        startTimestamp = firstEntry.startTimestamp.getHourStart(),
        endTimestamp = firstEntry.endTimestamp?.getHourEnd(),
        source = Source.initWith(firstEntry.dataSourceType),
        dynamicType = varianceType,
        value = entryValues.getVariance()
    )
    // Kept entries are removed from the receiver, so later entries stay for another call.
    this.removeAll { entries.contains(it) }
    return mutableListOf(newAverage, newVariance)
}

internal fun List<EpochValue>.snapBatch(): List<EpochValue> {
    if (this.isEmpty()) {
        return this
    }

    var previousEnd = this.first().endTimestamp
    for (r in this.indices) {
        val current = this[r]
        // At r = 0 the ends match, so this[r - 1] is only reached from r = 1 on.
        if (current.endTimestamp != previousEnd && previousEnd != null) {
            // For example, a previous end of 10:00 and a current start of 10:07 gives 10:02 >
            // 10:00, so the previous entry's end becomes 10:06.
            if (current.startTimestamp.minusMinutes(5) > previousEnd!!) {
                this[r - 1].endTimestamp = current.startTimestamp.minusMinutes(1)
            }
        }
        previousEnd = current.endTimestamp
    }
    return this
}
