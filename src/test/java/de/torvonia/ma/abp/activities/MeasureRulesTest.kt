package de.torvonia.ma.abp.activities

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.activities.ui.util.SubmitDateValidationLogic
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.android.utils.ServerTimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import de.torvonia.ma.abp.odata.model.collection.Police
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** Which days a measure may be submitted for, and whether the insurer's measure limit applies today. */
@RunWith(AppTestRunner::class)
class MeasureRulesTest {

    private fun date(text: String) = Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.of("Europe/Berlin")).toInstant())

    private fun police(enrolled: String) = Police().apply { einschreibeBeginn = date(enrolled) }

    private val activity = ActivityDto.Activity.ActivityDone(1, 1, ActivityCategory.sport, "", "", "", 10, BigDecimal.TEN,
        null, null, ActivityDto.Gender.ALL, false, null, null, null, null, false, false, "", false, null)

    @Test
    fun submitDateMustBePastEnrolmentYearAndWithinCutOff() {
        val time = ServerTimeProvider().apply { setServerTime("Wed, 16 Dec 2026 10:00:00 GMT") }
        val open = SubmitDateValidationLogic(activity, police("2025-03-01"), null, time)
        assertEquals(true, open.isValid(date("2026-12-16").time))
        assertEquals(false, open.isValid(date("2026-12-17").time))
        assertEquals(true, open.isValid(date("2025-01-01").time))
        assertEquals(false, open.isValid(date("2024-12-31").time))

        val cutOffPassed = SubmitDateValidationLogic(activity, police("2025-03-01"), date("2026-03-31"), time)
        assertEquals(false, cutOffPassed.isValid(date("2025-06-01").time))
        assertEquals(true, cutOffPassed.isValid(date("2026-06-01").time))
    }

    @Test
    fun measureLimitAppliesOnlyToPoliciesEnrolledBeforeThisYear() {
        val context = RuntimeEnvironment.getApplication()
        val prefs = context.getSharedPreferences("bundles", 0)
        prefs.edit().putString("JSON_CONFIG_insurance",
            """{"data_version":1,"tarif_id":"T1","terms_conditions":[],"massnahmen_limit":{"month":12,"day":31}}""").commit()
        val useCase = CheckMeasureLimitUseCase(DeviceTimeProvider(), Customization(BundlePreferencesManager(prefs, Moshi.Builder().build()), context))
        val thisYear = LocalDate.now().year

        assertEquals(true, useCase.isTodayMeasureLimitAffected(police("${thisYear - 1}-06-01")))
        assertEquals(false, useCase.isTodayMeasureLimitAffected(police("$thisYear-01-01")))
    }
}
