package com.garlerex.connector.shealth

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.getDayEnd
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.isSameDay
import com.garlerex.connector.shealth.client.resolvers.HbA1cResolver
import com.garlerex.connector.shealth.client.resolvers.HeightResolver
import com.garlerex.connector.shealth.client.resolvers.WeightResolver
import com.samsung.android.sdk.healthdata.HealthConstants.HbA1c
import com.samsung.android.sdk.healthdata.HealthConstants.Height
import com.samsung.android.sdk.healthdata.HealthConstants.Weight
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataStore
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Date

@RunWith(AppTestRunner::class)
class HbA1cResolverTest {

    @After
    fun clearStore() = HealthDataStore.clear()

    @Test
    fun readsTheDaysRecordsAsHbA1cEpochValuesOfTheUser() {
        val day = Date().getDayStart()
        fun record(time: Long, value: Double) = HealthData().apply {
            putLong(HbA1c.START_TIME, time)
            putLong(HbA1c.TIME_OFFSET, 0)
            putDouble(HbA1c.HBA1C, value)
        }
        HealthDataStore.insert(HbA1c.HEALTH_DATA_TYPE, record(day.time + 3_600_000, 6.1))
        HealthDataStore.insert(HbA1c.HEALTH_DATA_TYPE, record(day.time - 3_600_000, 9.9))

        val values = HbA1cResolver("token", HealthDataStore(RuntimeEnvironment.getApplication(), null), day).read()

        assertEquals(1, values.size)
        with(values[0]) {
            assertEquals("token", getUserId())
            assertEquals(3303, getType())
            assertEquals(6.1, getDoubleValue()!!, 0.0)
            assertEquals(Source.SAMSUNG.rawValue, getDataSourceType())
        }
    }

    @Test
    fun readsTheDaysWeightAndHeightRecords() {
        val day = Date().getDayStart()
        HealthDataStore.insert(Weight.HEALTH_DATA_TYPE, HealthData().apply {
            putLong(Weight.START_TIME, day.time + 3_600_000); putLong(Weight.TIME_OFFSET, 0); putDouble(Weight.WEIGHT, 71.5)
        })
        HealthDataStore.insert(Height.HEALTH_DATA_TYPE, HealthData().apply {
            putLong(Height.START_TIME, day.time + 3_600_000); putLong(Height.TIME_OFFSET, 0); putLong(Height.HEIGHT, 178)
        })
        val store = HealthDataStore(RuntimeEnvironment.getApplication(), null)

        val weight = WeightResolver("token", store, day).read().first()
        assertEquals(5020, weight.type)
        assertEquals(71.5, weight.doubleValue!!, 0.0)
        assertEquals(day, weight.day)
        assertEquals(178L, HeightResolver("token", store, day).read().single().longValue)
    }

    @Test
    fun aDaysStartAndEndDoNotDependOnTheMillisecondsOfTheTime() {
        assertTrue(Date(86_400_123).isSameDay(Date(86_400_456)))
        assertEquals(Date(86_400_123).getDayStart().time + 86_399_999, Date(86_400_456).getDayEnd().time)
    }
}
