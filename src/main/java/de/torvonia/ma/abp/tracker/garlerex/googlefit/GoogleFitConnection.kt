/*
 * Wraps one lazily created GFitConnector, bound to the activity held by ActivityHolder, and runs
 * Google Fit authorization for the step and activity data types. connectInFitnessTrackerActivity
 * completes a SingleEmitter with RESULT_OK when the service is already active or authorization
 * succeeds, and fails it with a GoogleFitException otherwise. The time provider, the date-range
 * splitter, the connector and the type lists are exposed for SynchronizeAction.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit

import android.app.Activity
import com.garlerex.connector.module_gfit.GFitConnector
import com.garlerex.connector.module_gfit.data.GFitDataType
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ActivityHolder
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase
import io.reactivex.SingleEmitter
import timber.log.Timber
import javax.inject.Inject

class GoogleFitConnection @Inject constructor(
    private val activityHolder: ActivityHolder,
    private val googleFitConnectionFactory: GoogleFitConnectionFactory,
    val timeProvider: TimeProvider,
    val splitDaterangeUseCase: SplitDaterangeUseCase
) {

    /**
     * Built on first access, so an activity must be held by then; requireNotNull throws
     * IllegalArgumentException if get() returns null. The connector is registered for both type
     * lists combined.
     */
    val gFitConnector by  lazy {
        GFitConnector(
            requireNotNull(activityHolder.value.get()),
            VALUE_TYPES_STEPS
                .plus(VALUE_TYPES_ACTIVITIES))
    }

    // Disconnects the Google Fit service and logs that it happened
    fun disconnectWithLogs() {
        gFitConnector.disconnect(GFitConnector.Service.GOOGLE_FIT)
        Timber.tag(GoogleFitConnection::class.java.simpleName).i("disconnected")
    }

    /**
     * Authorizes the Google Fit integration for steps and activities (the sign-in screen answers
     * through [GarlerexGoogleFitFitnessTracker.handleGoogleAuthIntent]); the emitter gets RESULT_OK
     * once authorized or already active. As `unnamed/IntegrationSubscriber` 1 with
     * `GarlerexConnectionResult` 0: a denial disconnects and fails with NoPermissionException.
     */
    fun connectInFitnessTrackerActivity(emitter: SingleEmitter<Int>) {
        // An active service completes at once, and no authorization screen is shown.
        if (isActive()) {
            emitter.onSuccess(Activity.RESULT_OK)
        } else if (gFitConnector.isGoogleFitInstalled()) {
            // The result arrives later through one of the two callbacks; tryOnError skips an
            // emitter that is already disposed instead of passing the error to the global handler.
            gFitConnector.authorizeGFitIntegration(VALUE_TYPES_STEPS + VALUE_TYPES_ACTIVITIES, { authorized ->
                if (authorized) {
                    emitter.onSuccess(Activity.RESULT_OK)
                } else {
                    // A denial disconnects the service before the error is emitted.
                    disconnectWithLogs()
                    emitter.onError(GoogleFitException.NoPermissionException)
                }
            }, { emitter.tryOnError(it) })
        } else {
            // Google Fit is not installed, so no authorization is attempted.
            emitter.onError(GoogleFitException.PlatformConnectionException())
        }
    }

    fun isActive(): Boolean {
        return gFitConnector.isActive(GFitConnector.Service.GOOGLE_FIT)
    }

    companion object {
        /**
         * SynchronizeAction syncs these step types with synchroniseDaily and the activity types
         * below with synchroniseEpoch.
         */
        val VALUE_TYPES_STEPS =
            listOf(GFitDataType.TYPE_STEP_COUNT_DELTA, GFitDataType.AGGREGATE_STEP_COUNT_DELTA)
        val VALUE_TYPES_ACTIVITIES = listOf(
            GFitDataType.TYPE_HEART_RATE_BPM, GFitDataType.TYPE_CALORIES_EXPENDED,
            GFitDataType.TYPE_WORKOUT_EXERCISE
        )
    }
}
