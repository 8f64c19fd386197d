package de.torvonia.ma.abp.tracker.garlerex.shealth

import com.garlerex.connector.shealth.SHealthConnector
import io.reactivex.Completable
import com.garlerex.connector.sdk.extension.getDayStart
import io.reactivex.functions.Function
import java.util.Date

/**
 * Upload Data from the connected Shealth Service.
 * The returned [Completable] completes with a [ShealthException] when the permissions
 * are not given or Shealth is not active.
 */
internal class UploadShealthDataFunction(private val connection: ShealthConnection, val startDay: Long) : Function<Boolean, Completable> {
    override fun apply(arePermissionsGiven: Boolean): Completable {
        // Missing permissions are checked before whether the SAMSUNG service is active; the upload
        // runs only when both pass.
        return if (!arePermissionsGiven) {
            Completable.error(ShealthException.NoPermissionException)
        } else if (connection.shealthConnector.isActive(SHealthConnector.Service.SAMSUNG)) {
            // fromAction defers the upload until subscription, not when apply returns.
            Completable.fromAction {
                // Synchronises the epoch and daily values from startDay until now, split into
                // date ranges of 30 days, as the Google Fit synchronisation does.
                val now = connection.timeProvider.getCurrentTimeMS()
                try {
                    connection.splitDaterangeUseCase.splitDates(startDay, now, 30).forEach { item ->
                        connection.shealthConnector.synchroniseEpoch(Date(item.first).getDayStart(), Date(item.second), ShealthConnection.VALUE_TYPES)
                        connection.shealthConnector.synchroniseDaily(Date(item.first).getDayStart(), Date(item.second), ShealthConnection.VALUE_TYPES)
                    }
                } catch (exception: Exception) {
                    throw ShealthException.SynchronizeException(exception)
                }
            }
        } else {
            Completable.error(ShealthException.ConnectionLostEception)
        }
    }


}
