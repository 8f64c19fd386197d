package de.torvonia.ma.abp.tracker.manager.migration

import android.content.Context
import android.net.ConnectivityManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.garlerex.GarlerexFitnessTracker
import de.torvonia.ma.abp.tracker.manager.DefaultFitnessTrackerManager
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.PreferenceData
import de.torvonia.ma.abp.tracker.uninitialized
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Declining the migration of a natively connected tracker disconnects it and stops asking. */
@RunWith(AppTestRunner::class)
class DisconnectingMigrateTrackerUseCaseTest {

    @Test
    fun disconnectedTrackerNoLongerWaitsForMigration() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)
        val preferences = FitnessTrackerPreferencesImpl(ModelStoreFactory().createStore(
            PlainStorage(app.filesDir, "tracker-manager"), PreferenceData::class.java))
        preferences.modelStore.save(PreferenceData(connectedTrackers = setOf(FitnessTrackerId.FITBIT.id)))
        val migration = GarlerexMigrationManager(preferences)
        // Fitbit is connected through Garlerex: its disconnect touches none of the tracker's parts
        val manager = DefaultFitnessTrackerManager(preferences, lazy { uninitialized(GarlerexFitnessTracker::class.java) },
            uninitialized(de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCase::class.java), migration, NetworkManager(app))
        assertEquals(setOf(FitnessTrackerId.FITBIT), migration.getTrackerForMigration().blockingFirst())

        DisconnectingMigrateTrackerUseCase(manager, migration).migrateTracker(FitnessTrackerId.FITBIT).blockingAwait()

        assertEquals(emptySet<FitnessTrackerId>(), migration.getTrackerForMigration().blockingFirst())
    }
}
