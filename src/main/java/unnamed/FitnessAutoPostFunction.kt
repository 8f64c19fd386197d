/*
 * Runs one of two reactive steps on an AutoPosterData, chosen by id. Id 0 asks the use case for
 * the fitness tracker's last update time, and id 1 saves the current time as the last post date,
 * then validates and posts Nachweise. Both steps emit the input data paired with their result.
 */
package unnamed

import de.torvonia.ma.abp.tracker.autoposter.AutoPosterData
import de.torvonia.ma.abp.tracker.autoposter.FitnessAutoPosterUseCase
import de.torvonia.ma.abp.tracker.autoposter.PreferenceData

import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

class FitnessAutoPostFunction(
    private val id: Int,
    private val useCase: FitnessAutoPosterUseCase
) : Function<AutoPosterData, Single<*>> {

    private fun updateLastDate() {
        val preferences = useCase.preferences
        val now = useCase.now()
        // A timestamp within the first day of the epoch is rejected instead of being stored
        if (now.timeInMillis < 86400000L) {
            Timber.wtf("Last Post Date is too far in the past! This breaks the app when calling the Fit API.")
        } else {
            // An existing stored PreferenceData keeps its other values and only its first
            // constructor value is replaced by the time; if nothing is stored, a new one is built.
            val current = preferences.modelStore.load()
                ?.copy(now.timeInMillis)
                ?: PreferenceData(now.timeInMillis)
            preferences.modelStore.save(current)
        }
    }

    override fun apply(autoPosterData: AutoPosterData): Single<*> {
        return when (id) {
            0 -> useCase.calculateFitnessTrackerLastUpdateTime(autoPosterData)
                .map { lastUpdateTime -> autoPosterData to lastUpdateTime }
            1 -> {
                // The date is saved as soon as apply runs, before the returned Single is
                // subscribed, so it stays saved even if posting fails.
                updateLastDate()
                useCase.validateAndPostNachweise(autoPosterData)
                    .map { postedNachweise -> autoPosterData to postedNachweise }
            }
            else -> throw NullPointerException()
        }
    }
}
