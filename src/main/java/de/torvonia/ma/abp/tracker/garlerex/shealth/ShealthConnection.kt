package de.torvonia.ma.abp.tracker.garlerex.shealth

import com.samsung.android.sdk.healthdata.HealthDataStore
import com.garlerex.connector.shealth.SHealthConnector
import com.garlerex.connector.shealth.client.integration.SHealthIntegrationManager
import com.garlerex.connector.shealth.model.SHealthDataType
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.tracker.garlerex.usecases.SplitDaterangeUseCase
import io.reactivex.SingleEmitter
import timber.log.Timber

internal class ShealthConnection(val shealthConnector: SHealthConnector, val splitDaterangeUseCase: SplitDaterangeUseCase, val timeProvider: TimeProvider) {
    companion object {
        @JvmField
        val VALUE_TYPES: List<SHealthDataType> = listOf(SHealthDataType.STEP_COUNT, SHealthDataType.EXERCISE)
    }

    /**
     * Authorizes the Samsung Health integration (the permission screen), then starts it; the
     * emitter gets whether the permissions were granted.
     */
    fun connectToHealthManager(emitter: SingleEmitter<Boolean>) {
        shealthConnector.authorizeSHealthIntegration(VALUE_TYPES, { authorized ->
            if (authorized) {
                shealthConnector.startSHealthIntegration(VALUE_TYPES)
            }
            emitter.onSuccess(authorized)
        }, { emitter.tryOnError(it) })
    }

    fun disconnect() {
        var disconnected = true
        // The flag is set before the attempt, stays set even if disconnecting fails, and is never
        // reset here.
        shealthConnector.disconnecting = true
        val integrationManager = shealthConnector.mIntegrationManager
        if (integrationManager != null) {
            // An exception from this call is not caught and reaches the caller.
            integrationManager.disconnect()
            // Clearing the reference sends any later call into the fallback branch.
            shealthConnector.mIntegrationManager = null
        } else {
            // without an active integration manager a new one is created just to disconnect
            try {
                SHealthIntegrationManager(shealthConnector.activity,
                        HealthDataStore(shealthConnector.activity, shealthConnector.mConnectionListener),
                        shealthConnector.getNetworkHandler()).disconnect()
            } catch (e: Throwable) {
                // Any Throwable is swallowed here; callers never see the failure, only the log
                // line below reports it.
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
