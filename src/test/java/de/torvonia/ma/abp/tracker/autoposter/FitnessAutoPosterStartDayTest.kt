package de.torvonia.ma.abp.tracker.autoposter

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.usecase.CheckMeasureLimitUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.tracker.autoposter.news.CreateFitnessTipNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.news.CreateMonthLimitNewsUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.CalculateLastUpdateTimeUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.GetAutoPosterDataUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.ShouldRunAutoPosterUseCase
import de.torvonia.ma.abp.tracker.autoposter.posting.factory.ValidateAndPostFitnessNachweisUseCaseFactory
import de.torvonia.ma.abp.tracker.manager.FitnessConnectionLostHandler
import de.torvonia.ma.abp.tracker.uninitialized
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.util.Calendar
import java.util.GregorianCalendar

/**
 * The auto-poster reads again the insurer's proof window (7 days) even after a newer proof, catches
 * up from an older last run, and never reads before the enrolment; the first run remembers its
 * start as the last native update.
 */
@RunWith(AppTestRunner::class)
class FitnessAutoPosterStartDayTest {

    private val app = RuntimeEnvironment.getApplication()
    private val now = object : TimeProvider {
        override fun getCurrentTimeMS() = GregorianCalendar(2024, Calendar.MARCH, 20, 12, 0).timeInMillis
    }

    private fun march(day: Int) = GregorianCalendar(2024, Calendar.MARCH, day).time

    private fun startDay(lastRun: Long, enrolled: Int): String {
        val bundles = app.getSharedPreferences("bundles", 0)
        bundles.edit().putString("JSON_CONFIG_insurance", javaClass.classLoader!!
            .getResource("de/torvonia/stubs/backend/bundles/heldenbonus_local.config.json").readText()).commit()
        val customization = Customization(BundlePreferencesManager(bundles, Moshi.Builder().build()), app)
        val preferences = FitnessAutoPosterPreferences(ModelStoreFactory().createStore(
            PlainStorage(app.filesDir, "autoposter-$lastRun-$enrolled"), PreferenceData::class.java), now)
        preferences.modelStore.save(PreferenceData(lastFitnessUpdate = lastRun))
        val useCase = FitnessAutoPosterUseCase(app, uninitialized(ShouldRunAutoPosterUseCase::class.java),
            uninitialized(GetAutoPosterDataUseCase::class.java), uninitialized(ValidateAndPostFitnessNachweisUseCaseFactory::class.java),
            CalculateLastUpdateTimeUseCase(customization, now, CheckMeasureLimitUseCase(now, customization)),
            FitnessAutoPosterNotifications(), uninitialized(CreateFitnessTipNewsUseCase::class.java),
            uninitialized(CreateMonthLimitNewsUseCase::class.java), uninitialized(FitnessConnectionLostHandler::class.java),
            preferences, now)
        val proofs = listOf(Nachweis().apply { datum = march(18); statusNumerisch = 1 })
        val data = AutoPosterData(Police().apply { einschreibeBeginn = march(enrolled) }, Massnahme(), proofs, GregorianCalendar(), 0, 0)

        val start = useCase.calculateFitnessTrackerLastUpdateTime(data).blockingGet()
        assertEquals(start.timeInMillis, preferences.getFitnessTrackerLastNativeUpdate())
        return "3/${start[Calendar.DAY_OF_MONTH]}"
    }

    @Test
    fun startsAtTheProofWindowTheLastRunOrTheEnrolment() {
        assertEquals("3/13", startDay(lastRun = 0L, enrolled = 1))
        assertEquals("3/2", startDay(lastRun = march(2).time, enrolled = 1))
        assertEquals("3/16", startDay(lastRun = 0L, enrolled = 16))
    }
}
