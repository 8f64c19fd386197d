package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.utils.ServerTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/** How often a measure may be submitted, judged on the insured's earlier valid submissions of it. */
@RunWith(AppTestRunner::class)
class FrequencyRuleTest {

    private val objenesis = ObjenesisStd()
    private val useCase = ValidateActivityFrequencyOfSubmittingUseCaseImpl(
        objenesis.newInstance(MassnahmeRepositoryImpl::class.java), objenesis.newInstance(Class.forName("de.torvonia.ma.abp.repository.NachweisRepositoryImpl")) as de.torvonia.ma.abp.repository.NachweisRepository,
        objenesis.newInstance(PoliceRepository::class.java), objenesis.newInstance(Customization::class.java),
        ServerTimeProvider().apply { setServerTime("Wed, 16 Dec 2026 10:00:00 GMT") },
        objenesis.newInstance(NetworkManager::class.java), objenesis.newInstance(CacheInvalidator::class.java))

    private fun date(text: String) = Date.from(LocalDate.parse(text).atStartOfDay(ZoneId.of("Europe/Berlin")).toInstant())

    private fun submitted(day: String, status: Nachweis.NumericalStatus = Nachweis.NumericalStatus.STATUS_GENEHMIGT) =
        Nachweis().apply { datum = date(day); massnahmenID = 7; statusNumerisch = status.value }

    private val measure = Massnahme().apply { massnahmenID = 7; isEinmaligBenoetigt = false }

    private fun check(frequency: FrequencyOfSubmitting, vararg earlier: Nachweis) =
        NachweisListMapper(useCase, measure, LocalDate.parse("2026-12-16"), frequency).apply(earlier.toList())

    @Test
    fun earlierSubmissionsLimitTheNextOne() {
        val twiceAMonth = FrequencyOfSubmitting.XTimesInMonth(date("2026-12-01"), 2)
        assertEquals(ActivityValidationResult.ConditionFulfilled, check(twiceAMonth, submitted("2026-12-02")))
        assertEquals(ActivityValidationResult.MaxSomeActivitiesInMonth, check(twiceAMonth, submitted("2026-12-02"), submitted("2026-12-05")))
        // a rejected submission does not count
        assertEquals(ActivityValidationResult.ConditionFulfilled,
            check(twiceAMonth, submitted("2026-12-02"), submitted("2026-12-05", Nachweis.NumericalStatus.STATUS_ABGELEHNT)))

        val oncePerYear = FrequencyOfSubmitting.OneTimeInOneYear(date("2026-01-01"), 7)
        assertEquals(ActivityValidationResult.MaxOneActivityInYear, check(oncePerYear, submitted("2026-03-01")))
        assertEquals(ActivityValidationResult.ConditionFulfilled, check(oncePerYear, submitted("2025-03-01")))

        // the same day again: approved is final, otherwise it may be edited
        assertEquals(ActivityValidationResult.ActivityAlreadySubmitted, check(oncePerYear, submitted("2026-12-16")))
        assertEquals(ActivityValidationResult.MaxActivityInDay,
            check(oncePerYear, submitted("2026-12-16", Nachweis.NumericalStatus.STATUS_PRUEFUNG)))
    }
}
