package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.dashboard.usecase.CreateActivitiesPopupUseCaseImpl
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterPreferences
import de.torvonia.ma.abp.tracker.autoposter.ManualFitnessProvidedUseCase
import de.torvonia.ma.abp.tracker.autoposter.PreferenceData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** After an auto-post, posted days are reported every time, days rejected for manual values alone at most once a day. */
@RunWith(AppTestRunner::class)
class ActivitiesSyncPopupTest {

    @Test
    fun rejectedDaysAreReportedOncePerDay() {
        val app = RuntimeEnvironment.getApplication()
        var now = 1_700_000_000_000L
        val time = object : TimeProvider { override fun getCurrentTimeMS() = now }
        val preferences = FitnessAutoPosterPreferences(ModelStoreFactory().createStore(
            PlainStorage(app.filesDir, "autoposter"), PreferenceData::class.java), time)
        val popups = CreateActivitiesPopupUseCaseImpl(ManualFitnessProvidedUseCase(preferences, time), app.resources)
        val res = app.resources

        assertEquals(res.getString(R.string.db_activity_sync_negativ_header), popups.createPopupDto(0, 3)?.header)
        assertNull(popups.createPopupDto(0, 3))
        assertEquals(res.getString(R.string.db_activity_sync_more_activities_okay_text, 2), popups.createPopupDto(2, 0)?.description)
        now += 86_400_000L
        assertEquals(res.getString(R.string.db_activity_sync_activities_ok_and_rej_okay_singular_text) + "\n" +
            res.getString(R.string.db_activity_sync_activities_ok_and_rej_rejected_plural_text, 3),
            popups.createPopupDto(1, 3)?.description)
        assertEquals(res.getString(R.string.db_activity_sync_one_activities_okay_text), popups.createPopupDto(1, 3)?.description)
    }
}
