package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.Details
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Generation
import com.garlerex.connector.sdk.model.Intraday
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

// The reader's conversion of whole data sets needs the user's access token from the keychain, whose
// class initialisation reads hidden strings; these tests cover the rules it applies per point.
class GFitReaderTest {

    private fun generationOf(type: Int, app: String?, stream: String) = GFitDataProcessor.buildDetails(
        DataPoint(DataSource(type, app, stream), DataType.TYPE_STEP_COUNT_DELTA, 0, 60_000).setField(Field.FIELD_STEPS, 12)
    ).getGeneration()

    @Test
    fun pointsAreRatedByHowTheyWereRecorded() {
        assertEquals(Generation.manualEntry, generationOf(DataSource.TYPE_RAW, "com.google.android.apps.fitness", "user_input"))
        assertEquals(Generation.tracker, generationOf(DataSource.TYPE_RAW, null, "wrist_sensor"))
        assertEquals(Generation.smartphone, generationOf(DataSource.TYPE_DERIVED, "com.google.android.gms", "estimated_steps"))
        assertEquals(Generation.thirdParty, generationOf(DataSource.TYPE_DERIVED, null, "merged_steps"))
    }

    @Test
    fun anActivityBecomesItsFlagAndTypeCodes() {
        val values = SupportedDataTypes.getActivityValues("token", 1, Date(0), Date(60_000))

        assertEquals(listOf(1117, 1200, 1201, 1202), values.map { it.getType() })
        assertEquals(listOf(true, 107L, 207L, 307L), values.map { it.getBooleanValue() ?: it.getLongValue() })
    }

    @Test
    fun aggregatedValuesKeepTheDetailsOfTheirPoint() {
        val details = Details(Generation.tracker, null, null, 0)

        assertEquals(Generation.tracker, DailyValue.create("token", Date(0), Source.GFIT_NATIVE,
            Daily.AGGREGATED_NEGATIVE_1, null, details).details?.getGeneration())
        assertEquals(Generation.tracker, EpochValue.create("token", Date(0), Date(1), Source.GFIT_NATIVE,
            Intraday.Companion.AGGREGATED_NEGATIVE_2, null, details).getDetails()?.getGeneration())
    }

    @Test
    fun onlyGrantedIntradayTypesOtherThanSleepAreReadAsEpochs() {
        GFitClient.initialize(listOf(GFitDataType.AGGREGATE_STEP_COUNT_DELTA, GFitDataType.TYPE_SLEEP_SEGMENT,
            GFitDataType.TYPE_HEART_RATE_BPM, GFitDataType.TYPE_ESTIMATED_BMR))

        assertEquals(listOf(GFitDataType.TYPE_HEART_RATE_BPM), GFitClient.grantedEpochTypes)
    }
}
