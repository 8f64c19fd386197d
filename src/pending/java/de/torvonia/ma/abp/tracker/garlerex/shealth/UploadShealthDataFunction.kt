package de.torvonia.ma.abp.tracker.garlerex.shealth

import com.garlerex.connector.shealth.SHealthConnector
import io.reactivex.Completable
import io.reactivex.functions.Function
import unnamed.UploadActionLambdaGroup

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
            Completable.fromAction(UploadActionLambdaGroup(1, startDay, connection))
        } else {
            Completable.error(ShealthException.ConnectionLostEception)
        }
    }


}
