package com.garlerex.connector.shealth

import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.shealth.client.resolvers.HbA1cResolver
import com.samsung.android.sdk.healthdata.HealthConstants.HbA1c
import com.samsung.android.sdk.healthdata.HealthData
import com.samsung.android.sdk.healthdata.HealthDataStore
import de.torvonia.ma.abp.app.AppTestRunner
import org.junit.After
import org.junit.Assert.assertEquals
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
}
