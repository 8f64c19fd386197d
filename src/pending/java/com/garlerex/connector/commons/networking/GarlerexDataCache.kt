/*
 * Holds two process-wide stores, one for DailyValue and one for EpochValue, built once when the
 * object is first accessed. Each get, invalidate and put passes c_2 the value's hashCode() rather
 * than the value itself, so values with equal hash codes are indistinguishable to it.
 */
package com.garlerex.connector.commons.networking

import com.garlerex.connector.sdk.model.data.DailyValue
import com.garlerex.connector.sdk.model.data.EpochValue
import hx.b_2
import hx.d_2
import t9.ya_2
import zs.a_2
import zs.c_2

internal object GarlerexDataCache {
    val dailyValueCache: a_2

    val epochValueCache: a_2

    // Epoch values expire after 24 hours (up to 20000 entries), daily values after 48 hours (up to 10000 entries)
    init {
        val defaultExpiry = b_2.a
        val epochExpiry = ya_2.y(24, d_2.HOURS)
        // require throws IllegalArgumentException if the computed duration is not positive, which
        // makes the object's initialization fail.
        require(epochExpiry > 0L) { "expireAfterWrite duration must be positive" }
        epochValueCache = c_2(epochExpiry, defaultExpiry, 20_000L)
        val dailyExpiry = ya_2.y(48, d_2.HOURS)
        require(dailyExpiry > 0L) { "expireAfterWrite duration must be positive" }
        dailyValueCache = c_2(dailyExpiry, defaultExpiry, 10_000L)
    }


    fun get(value: DailyValue): DailyValue? =
            (dailyValueCache as c_2).b(value.hashCode())?.let { return@let it as DailyValue }

    fun invalidate(value: DailyValue) {
        (dailyValueCache as c_2).c(value.hashCode())
    }

    fun put(value: DailyValue) {
        (dailyValueCache as c_2).e(value.hashCode(), value)
    }


    fun get(value: EpochValue): EpochValue? {
        return (epochValueCache as c_2).b(value.hashCode())?.let { return@let it as EpochValue }
    }

    fun invalidate(value: EpochValue) {
        (epochValueCache as c_2).c(value.hashCode())
    }

    fun put(value: EpochValue) {
        (epochValueCache as c_2).e(value.hashCode(), value)
    }
}
