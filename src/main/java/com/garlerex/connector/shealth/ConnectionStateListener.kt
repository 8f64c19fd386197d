/*
 * Turns Samsung Health data store connection events into calls on the owning SHealthConnector and
 * its current ReconnectCallbacks. On connect it asks the connector which permissions are already
 * held and either reports success at once or starts a permission request, whose result goes to the
 * connector's mPermissionListener. Connection failures and disconnects both surface as an
 * SHealthInitializationException. It keeps no state of its own and uses only the connector's
 * mConnection, mStore, activity and disconnecting.
 */
package com.garlerex.connector.shealth

import com.samsung.android.sdk.healthdata.HealthConnectionErrorResult
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.client.connection.SHealthPermissionKeyManager
import com.garlerex.connector.shealth.exceptions.SHealthInitializationException

internal class ConnectionStateListener(private val connector: SHealthConnector) : HealthDataStore.ConnectionListener {

    override fun onConnected() {
        // arePermissionsAcquired returns null when its query fails, so comparing with true sends
        // both null and false into the request branch; on true, the shared permission keys have
        // already been narrowed to the granted types.
        if (connector.arePermissionsAcquired() == true) {
            Logger.i(
                this::class.java.simpleName,
                "mConnectionListener::Permissions were already granted -> can start SHealth Client"
            )
            connector.mConnection?.onPermissionsAccepted(true)

        } else {
            // While disconnecting, no request is made and no callback fires, so the pending
            // ReconnectCallbacks get no answer.
            if (!connector.disconnecting) {
                Logger.i(
                    this::class.java.simpleName,
                    "mConnectionListener::Permissions not granted -> requesting"
                )
                val permKeys = SHealthPermissionKeyManager.permissionKeys
                val pmsManager = HealthPermissionManager(connector.mStore)
                try {
                    pmsManager.requestPermissions(permKeys, connector.activity).setResultListener(connector.mPermissionListener)
                } catch (e: Exception) {
                    Logger.e(connector::class.java.simpleName, "Permission settings failure.", e)
                    connector.mConnection?.onError(e)
                }
            }
        }
    }


    override fun onConnectionFailed(error: HealthConnectionErrorResult) {
        Logger.e(this::class.java.simpleName, "onConnectionFailed::Health data service is not available. Message: $error")
        connector.mConnection?.onError(SHealthInitializationException())
    }

    override fun onDisconnected() {
        Logger.w(this::class.java.simpleName, "onDisconnected::Health data service is disconnected")
        connector.mConnection?.onError(SHealthInitializationException())

    }


}
