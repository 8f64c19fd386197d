/*
 * Connects to and disconnects from Samsung Health through the SHealthConnector.
 * connectToHealthManager checks that the package is installed, then requests authorization for
 * VALUE_TYPES. It fails the emitter itself on the failures it detects, while other outcomes go
 * through the callbacks handed to the connector. disconnect tears down the integration manager.
 * The split use case and time provider are only held here for UploadShealthDataFunction.
 */
package de.torvonia.ma.abp.tracker.garlerex.shealth

import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.shealth.SHealthConnector
import com.garlerex.connector.shealth.client.integration.SHealthIntegrationManager
import com.garlerex.connector.shealth.model.SHealthDataType
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase
import io.reactivex.SingleEmitter
import timber.log.Timber
import unnamed.EmitterErrorForwarder
import unnamed.GarlerexConnectionResult

internal class ShealthConnection(val shealthConnector: SHealthConnector, val splitDaterangeUseCase: SplitDaterangeUseCase, val timeProvider: TimeProvider) {
    companion object {
        /**
         * Step count and exercise are both the types authorized here and the types
         * UploadShealthDataFunction synchronises.
         */
        @JvmField
        val VALUE_TYPES: List<SHealthDataType> = listOf(SHealthDataType.STEP_COUNT, SHealthDataType.EXERCISE)
    }

    /**
     * Authorizes the Samsung Health integration (the permission screen) when Samsung Health is
     * installed; `GarlerexConnectionResult` starts it once granted and answers the emitter (body of
     * `unnamed/IntegrationSubscriber` 2).
     */
    fun connectToHealthManager(emitter: SingleEmitter<Boolean>) {
        // Samsung Health has to be installed before its integration can be authorized
        val isSamsungHealthInstalled = try {
            // getPackageInfo throws when the package is absent, which the catch turns into false;
            // the returned info only feeds the log line.
            val packageInfo = shealthConnector.activity.packageManager.getPackageInfo("com.sec.android.app.shealth", 1)
            Logger.i(shealthConnector.javaClass.simpleName,
                "isSamsungHealthInstalled::SHealth Package ${packageInfo.packageName} is installed. SHealth integration is possible.")
            true
        } catch (e: Exception) {
            Logger.e(SHealthConnector::class.java.simpleName, e.message, e)
            false
        }
        if (isSamsungHealthInstalled) try {
            shealthConnector.authorizeSHealthIntegration(VALUE_TYPES,
                GarlerexConnectionResult(1, this, emitter),
                EmitterErrorForwarder(1, emitter))
        } catch (e: Exception) {
            // A failure while starting authorization is logged and ends the Single with that same
            // exception.
            Timber.tag("ShealthConnection").e(e)
            emitter.onError(e)
        } else {
            emitter.onError(ShealthException.PlatformConnectionException(Exception("SHealth not available")))
        }
    }

    fun disconnect() {
        var disconnected = true
        // The flag is set before any teardown, even when the teardown later fails.
        shealthConnector.disconnecting = true
        val integrationManager = shealthConnector.mIntegrationManager
        if (integrationManager != null) {
            integrationManager.disconnect()
            // Clearing the reference sends later disconnect calls to the fallback branch below; an
            // exception from this disconnect is not caught here and reaches the caller.
            shealthConnector.mIntegrationManager = null
        } else {
            // without an active integration manager a new one is created just to disconnect
            try {
                SHealthIntegrationManager(shealthConnector.activity,
                        HealthDataStore(shealthConnector.activity, shealthConnector.mConnectionListener),
                        shealthConnector.getNetworkHandler()).disconnect()
            } catch (e: Throwable) {
                disconnected = false
            }
        }
        if (disconnected) {
            Timber.tag("ShealthConnection").i("disconnected")
        } else {
            Timber.tag("ShealthConnection").i("disconnected FAILED")
        }
    }
}
