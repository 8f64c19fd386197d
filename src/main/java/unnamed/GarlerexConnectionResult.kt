/*
 * Completes a pending SingleEmitter<Boolean> from a connection's permission callback: kind 0
 * handles a GoogleFitConnection and kind 1 a ShealthConnection. On success, kind 0 emits true
 * right away. Kind 1 first starts the integration and emits true only if that call returns true. A
 * denied permission disconnects the connection and then signals that connection's
 * NoPermissionException. Any other kind throws NullPointerException without touching the emitter.
 */
package unnamed

import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnection
import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitException
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthConnection
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthException
import io.reactivex.SingleEmitter
import timber.log.Timber

class GarlerexConnectionResult(
    @JvmField val kind: Int,
    @JvmField val connection: Any?,
    @JvmField val emitter: Any?
) : Function1<Boolean, Unit> {
    override operator fun invoke(
        success: Boolean
    ) {
        when (kind) {
            0 -> if (success) {
                    Timber.tag("GoogleFitConnection").i("connected")
                    (emitter as SingleEmitter<Boolean>).onSuccess(true)

                } else {
                    (connection as GoogleFitConnection).disconnectWithLogs()
                    Timber.tag("GoogleFitConnection").i("connected FAILED No permissions")
                    (emitter as SingleEmitter<Boolean>).onError(GoogleFitException.NoPermissionException)
                }
            1 -> if (success) {
                    try {
                        // A false return and a thrown exception both end as
                        // PlatformConnectionException, but only the thrown case keeps the original
                        // exception as the cause.
                        if ((connection as ShealthConnection).shealthConnector.startSHealthIntegration(ShealthConnection.VALUE_TYPES)) {
                            Timber.tag("ShealthConnection").i("connected")
                            (emitter as SingleEmitter<Boolean>).onSuccess(true)
                        } else {
                            Timber.tag("ShealthConnection").i("connected FAILED")
                            (emitter as SingleEmitter<Boolean>).onError(ShealthException.PlatformConnectionException(Exception("StartSHealth integration failed")))
                        }
                    } catch (e: Exception) {
                        (emitter as SingleEmitter<Boolean>).onError(ShealthException.PlatformConnectionException(Exception("StartSHealth integration failed", e)))
                        Timber.tag("ShealthConnection").e(e)
                    }
                } else {
                    (connection as ShealthConnection).disconnect()
                    // Unlike kind 0, this path uses disconnect rather than disconnectWithLogs, and
                    // it logs only the message below.
                    Timber.tag("ShealthConnection").i("connected FAILED No permissions")
                    (emitter as SingleEmitter<Boolean>).onError(ShealthException.NoPermissionException)
                }
            else ->
                throw NullPointerException()
        }
    }
}
