package de.torvonia.ma.abp.tracker.garlerex.validation

import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.tracker.common.validation.FitnessConfigurationDTO
import de.torvonia.ma.abp.tracker.common.validation.FitnessValidator
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesData
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesDataSource
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesData
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesDataSource
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesDetails
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import de.torvonia.ma.abp.tracker.garlerex.usecases.FetchGarlerexDataUseCase
import com.squareup.moshi.Moshi
import de.torvonia.ma.abp.tracker.uninitialized
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * A day counts by its daily steps, else by an activity burning enough calories or holding the heart
 * rate long enough; manual entries count but are marked; days with a proof are skipped.
 */
@RunWith(AppTestRunner::class)
class GarlerexValidatorTest {

    private fun at(day: Int, hour: Int = 10, minute: Int = 0) = GregorianCalendar(2024, Calendar.MARCH, day, hour, minute).timeInMillis

    private fun activity(day: Int, minutes: Int, type: Int, value: Int, generation: String? = null) =
        DynamicEpochValuesData(null, DynamicEpochValuesDetails(generation, null), type, at(day, 10, minutes), at(day), value.toString(), null)
            .let { DynamicEpochValuesDataSource(listOf(it), 40) }

    private fun steps(day: Int, value: Int) = DailyDynamicValuesData(null, 1000, at(day, 0), value.toString(), null)

    @Test
    fun validDaysAreEmittedOnceAndMarkedWhenManual() {
        val activities = listOf(DynamicEpochValuesItem(null, listOf(
            activity(5, 20, 1011, 350), // calories within 30 minutes
            activity(6, 20, 1011, 400, "manual_entry"),
            activity(8, 10, 3000, 130), // heart rate, but too short
        )))
        val daily = listOf(DailyDynamicValuesItem(null, listOf(DailyDynamicValuesDataSource(listOf(
            steps(4, 12000), steps(5, 5000), steps(7, 15000)), 40))))
        val context = RuntimeEnvironment.getApplication()
        val bundles = context.getSharedPreferences("bundles", 0)
        bundles.edit().putString("JSON_CONFIG_insurance", javaClass.classLoader!!
            .getResource("de/torvonia/stubs/backend/bundles/heldenbonus_local.config.json").readText()).commit()
        val validator = GarlerexValidator(uninitialized(FetchGarlerexDataUseCase::class.java),
            FitnessValidator(FitnessConfigurationDTO(10000, 300, 1_800_000L, 110, 1_800_000L)),
            GarlerexMapper(), Customization(BundlePreferencesManager(bundles, Moshi.Builder().build()), context))

        val days = ValidateGarlerexDataFunction(validator, at(4, 0), GregorianCalendar(2024, Calendar.MARCH, 9),
            listOf(GregorianCalendar(2024, Calendar.MARCH, 7, 18, 0).time))
            .apply(Pair(activities, daily))
            .map { "${it.day[Calendar.DAY_OF_MONTH]}${if (it.manuallyEntered) " manual" else ""}" }
            .toList().blockingGet()

        assertEquals(listOf("4", "5", "6 manual"), days)
    }
}
