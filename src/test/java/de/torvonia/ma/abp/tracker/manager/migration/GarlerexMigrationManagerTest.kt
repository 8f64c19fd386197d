package de.torvonia.ma.abp.tracker.manager.migration

import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerPreferencesImpl
import de.torvonia.ma.abp.tracker.manager.PreferenceData
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** Natively connected trackers wait for migration to Garlerex until it is marked handled, across restarts. */
class GarlerexMigrationManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    private fun preferences() = FitnessTrackerPreferencesImpl(
        ModelStoreFactory().createStore(PlainStorage(folder.root, "tracker-manager"), PreferenceData::class.java))

    @Test
    fun nativeTrackersWaitForMigrationUntilHandled() {
        // Samsung Health and Garmin connected, Google Fit left pending by an earlier run
        preferences().modelStore.save(PreferenceData(connectedTrackers = setOf(3, 5), migratedTrackers = mapOf(2 to false)))

        val manager = GarlerexMigrationManager(preferences())
        assertEquals(setOf(FitnessTrackerId.SHEALTH, FitnessTrackerId.GOOGLEFIT), manager.getTrackerForMigration().blockingFirst())

        manager.markMigrationHandled(FitnessTrackerId.SHEALTH).blockingAwait()
        assertEquals(setOf(FitnessTrackerId.GOOGLEFIT), manager.getTrackerForMigration().blockingFirst())
        assertEquals(setOf(FitnessTrackerId.GOOGLEFIT), GarlerexMigrationManager(preferences()).getTrackerForMigration().blockingFirst())
    }

    @Test
    fun legacyFitnessStatusBecomesConnectedTrackerOnce() {
        preferences().modelStore.save(PreferenceData(legacyFitnessStatus = 4))
        assertEquals(setOf(FitnessTrackerId.FITBIT), preferences().fitnessStatus.connectedTrackers)
        assertEquals(null, preferences().load().legacyFitnessStatus)

        preferences().modelStore.save(PreferenceData(legacyFitnessStatus = 1, connectedTrackers = setOf(4)))
        assertEquals(emptySet<FitnessTrackerId>(), preferences().fitnessStatus.connectedTrackers)
    }
}
