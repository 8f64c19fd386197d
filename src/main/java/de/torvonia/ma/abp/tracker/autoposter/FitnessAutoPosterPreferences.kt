/*
 * Keeps the auto-poster's timestamps in one PreferenceData record held by the model store, and
 * creates a default record on first read. The getters compare a stored time with the
 * TimeProvider's current milliseconds. If the stored time lies in the future, they delete the
 * whole record and return 0. The setters ignore very small values. Otherwise they copy the stored
 * record with one field changed, so the other fields are kept.
 */
package de.torvonia.ma.abp.tracker.autoposter

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.modelstore.DefaultModelStore

import java.util.Calendar
import java.util.Locale

import timber.log.Timber

open class FitnessAutoPosterPreferences(val modelStore: DefaultModelStore<PreferenceData>, val timeProvider: TimeProvider) {

    /**
     * Never returns null: a missing record is replaced by defaults and saved, so later reads find
     * it.
     */
    fun load(): PreferenceData {
        var data = modelStore.load()
        if (data == null) {
            data = PreferenceData()
            modelStore.save(data)
        }

        return data
    }

    open fun getFitnessTrackerLastSynchronizeUpdate(): Calendar {
        val data = load()
        val currentDate = timeProvider.getCurrentTimeMS()

        // A stored date in the future is invalid, so the stored data is reset.
        val lastMillis =

            if (data.lastFitnessUpdate > currentDate) {
                // Deleting removes every field, not only lastFitnessUpdate, and the next load
                // recreates defaults.
                modelStore.delete()
                0L
            } else {
                data.lastFitnessUpdate
            }

        val cal = Calendar.getInstance(Locale.GERMANY)

        cal.timeInMillis = lastMillis
        return cal
    }

    fun resetFitnessLastUpdate() {
        modelStore.save(load().copy(lastFitnessUpdate = 0L))
    }

    open fun getFitnessTrackerLastNativeUpdate(): Long {
        val data = load()
        val currentDate = timeProvider.getCurrentTimeMS()

        return if (data.lastNativeFitnessUpdate > currentDate) {
            modelStore.delete()
            0L
        } else {
            data.lastNativeFitnessUpdate
        }
    }

    open fun setFitnessTrackerLastNativeUpdate(lastNativeUpdate: Long) {
        // A value below 86400000, such as 0, is only logged, and nothing is saved.
        if (lastNativeUpdate < 86400000L) {
            Timber.wtf("Last native update date is too far in the past!")
            return
        }

        val data = modelStore.load()
        // This reads through modelStore directly instead of load(). With no stored record, the
        // saved record holds only this field, with defaults for the rest.
        val dataNew = data?.copy(lastNativeFitnessUpdate = lastNativeUpdate) ?: PreferenceData(lastNativeFitnessUpdate = lastNativeUpdate)
        modelStore.save(dataNew)
    }

    open fun setTimeGapHelperDate(date: Long) {
        if (date < 86400000L) {
            Timber.wtf("helperDate is too far in the past! This breaks the app when calling the Fit API.")
            return
        }

        val data = modelStore.load()
        val dataNew = data?.copy(helperDate = date) ?: PreferenceData(helperDate = date)
        modelStore.save(dataNew)
    }
}
