/*
 * Drives one Samsung Health data store connection from credentials through permissions to
 * scheduled synchronisation. Construction builds the network handler, store and integration
 * manager, resets the shared permission keys to the connected types and, if the integration is
 * already active, reconnects and starts it. Connection events reach ConnectionStateListener, which
 * consults arePermissionsAcquired or requests permissions into mPermissionListener; both report
 * through mConnection, the callbacks of the latest reconnectDataStore call.
 * startSHealthIntegration schedules periodic work and observers for the permitted types, and the
 * synchronise methods run one-off background tasks. Several methods clear, extend or narrow the
 * permission keys held in SHealthPermissionKeyManager.
 */
package com.garlerex.connector.shealth

import android.app.Activity
import com.garlerex.connector.commons.rx.doInBackground
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.impl.WorkManagerImpl
import com.samsung.android.sdk.healthdata.HealthDataObserver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.samsung.android.sdk.healthdata.HealthResultHolder
import com.garlerex.connector.commons.networking.DataSourceSupportOperation
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.extension.minusMinutes
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.commons.util.PreferenceUtils
import com.garlerex.connector.shealth.client.connection.SHealthPermissionKeyManager
import com.garlerex.connector.shealth.client.integration.SHealthIntegrationManager
import com.garlerex.connector.shealth.client.resolvers.SHealthResolver
import com.garlerex.connector.shealth.exceptions.SHealthInitializationException
import com.garlerex.connector.shealth.exceptions.SHealthPermissionException
import com.garlerex.connector.shealth.model.SHealthDataType
import com.garlerex.connector.shealth.networking.SHealthNetworkHandler
import com.garlerex.connector.shealth.service.SHealthDataResolver
import com.garlerex.connector.shealth.service.SHealthSyncDataManager
import com.garlerex.connector.shealth.service.SHealthSyncWork
import com.garlerex.connector.shealth.service.SyncDailiesTask
import com.garlerex.connector.shealth.service.SyncEpochsTask
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

/**
 * Connects to the Samsung Health data store, requests the read permissions for the connected
 * types and schedules the synchronisation of their data.
 */
internal class SHealthConnector(
    val activity: Activity,
    private val connectedTypes: List<SHealthDataType>
) {
    /**
     * Has a single constant; isActive ignores its argument.
     */
    internal enum class Service {
        SAMSUNG
    }

    /**
     * Declared before the init block, so it already exists when setupCredentials passes it to the
     * new HealthDataStore.
     */
    val mConnectionListener = ConnectionStateListener(this)
    /**
     * Read by ConnectionStateListener to skip permission requests; this class only sets it to
     * false, in setupCredentials.
     */
    var disconnecting: Boolean = false

    /**
     * Assigned only in setupCredentials; if credentials are missing it stays uninitialised, and
     * methods that read it throw, which reconnectDataStore catches and logs.
     */
    lateinit var mStore: HealthDataStore
    /**
     * Receives the result of the permission request started by ConnectionStateListener. Denied
     * types are removed from the shared permission keys, and the callback gets true if at least
     * one type was granted. Example: {steps: true, sleep: false} removes the sleep key and reports
     * true, while all false reports false.
     */
    val mPermissionListener =
        HealthResultHolder.ResultListener<HealthPermissionManager.PermissionResult> { result ->
            result.resultMap?.let {
                if (it.containsValue(false)) {
                    for (entry in it.entries) {
                        if (entry.value == false) {
                            Logger.w(
                                this@SHealthConnector::class.java.simpleName,
                                "mPermissionListener::Initial permission contains false: ${entry.key.dataType}. " +
                                        "User declined permission to read data"
                            )
                            // Removal builds a fresh key with the manager's permission type, so it
                            // matches only keys that were added with that same type.
                            SHealthPermissionKeyManager.permissionKeys.remove(
                                HealthPermissionManager.PermissionKey(
                                    entry.key.dataType,
                                    SHealthPermissionKeyManager.permissionType
                                )
                            )
                        }
                        if (entry.value == true) {
                            Logger.i(
                                this@SHealthConnector::class.java.simpleName,
                                "mPermissionListener::Permission ${entry.key.dataType} granted"
                            )
                        }
                    }
                    if (it.containsValue(true)) {
                        mConnection?.onPermissionsAccepted(true)
                        Logger.i(
                            this::class.java.simpleName,
                            "mPermissionListener::Permissions granted -> can start SHealth Client"
                        )
                    } else {
                        mConnection?.onPermissionsAccepted(false)
                    }

                } else {
                    // A map with no denied entry, including an empty map, counts as fully granted.
                    mConnection?.onPermissionsAccepted(true)
                    Logger.i(
                        this::class.java.simpleName,
                        "mPermissionListener::Permissions granted -> can start SHealth Client"
                    )
                }
            } ?: run {
                // Reached only when the result map is null.
                mConnection?.onError(SHealthPermissionException("Permission list was empty or null"))
            }


        }
    /**
     * Replaced with a new KeychainAssistant on every getNetworkHandler call.
     */
    private var mCredentials: KeychainAssistant? = null
    /**
     * Overwritten by each reconnectDataStore call, so only the latest caller's lambdas receive
     * connection and permission results; while null, those results are dropped.
     */
    var mConnection: ReconnectCallbacks? = null

    /**
     * Created in setupCredentials and null until credentials have been found.
     */
    var mIntegrationManager: SHealthIntegrationManager? = null

    /**
     * setupCredentials runs first because it creates mStore and the integration manager; a missing
     * credential throws from it and skips the key and reconnect steps. Only the two caught
     * exception types are handled, and any other exception propagates out of the constructor.
     */
    init {
        try {
            PreferencesManager.initIfUnstable(activity)
            setupCredentials()
            // The keys live on SHealthPermissionKeyManager rather than on this instance, so keys
            // left by earlier calls are cleared before this connector's types are added.
            SHealthPermissionKeyManager.permissionKeys.clear()
            SHealthPermissionKeyManager.add(connectedTypes)

            if (isActive(Service.SAMSUNG)) {
                reconnectDataStore({ authorized ->
                    if (authorized == true) {
                        // By the time authorisation succeeds, the keys may have been narrowed to
                        // the granted types; they are mapped back to SHealthDataType by matching
                        // stringValue, and keys with no matching type are dropped.
                        val types =
                            SHealthPermissionKeyManager.permissionKeys.mapNotNull { key ->
                                SHealthDataType.values().toList()
                                    .firstOrNull { it.stringValue == key.dataType }
                            }

                        startSHealthIntegration(types)
                    } else {
                        Logger.w(
                            this::class.java.simpleName,
                            "Reconnect DataStore during initialization failed. Call Authorize->Start manually."
                        )
                    }
                }, { error ->
                    Logger.e(
                        this::class.java.simpleName,
                        "Error in Reconnect DataStore during initialization.",
                        error
                    )
                })
            }
        } catch (e: NoCredentialsException) {
            Logger.w(this::class.java.simpleName, e.message, e)
        } catch (e: SHealthInitializationException) {
            Logger.e(this::class.java.simpleName, e.message, e)
        }
    }

    /**
     * Returns null when the permission query throws, false when no requested type is granted, and
     * true when at least one is, after narrowing the shared keys to the granted types. Example:
     * keys for steps and sleep with only steps granted leave only the steps key and return true.
     * Requires mStore to be initialised.
     */
    fun arePermissionsAcquired(): Boolean? {
        val requestedKeys = SHealthPermissionKeyManager.permissionKeys
        val pmsManager = HealthPermissionManager(mStore)
        val granted = try {
            val acquiredPermissions = pmsManager.isPermissionAcquired(requestedKeys)

            // getTypeFor maps each granted key back to a data type; keys for which it gives null
            // are left out.
            acquiredPermissions.filterValues { it == true }.keys.mapNotNull { key ->
                SHealthPermissionKeyManager.getTypeFor(key)
            }
        } catch (e: Exception) {
            Logger.e(this::class.java.simpleName, "PermissionRetrieve request failed.", e)
            null
        }

        return granted?.let {
            try {
                if (it.isNotEmpty()) {
                    // Clearing before adding makes the shared keys equal the granted set rather
                    // than a union with the earlier keys.
                    SHealthPermissionKeyManager.permissionKeys.clear()
                    SHealthPermissionKeyManager.add(it)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                Logger.e(this::class.java.simpleName, "PermissionCheck request failed.", e)
                false
            }
        }
    }

    /**
     * Each call reads the credentials afresh; a missing access token, app id or app secret throws
     * NoCredentialsException before any client is built.
     */
    @Throws(NoCredentialsException::class)
    fun getNetworkHandler(): SHealthNetworkHandler {
        mCredentials = KeychainAssistant(activity)
        val accessToken = mCredentials?.getAccessToken() ?: throw NoCredentialsException()
        val networkClient =
            ServiceNetworkClient(
                activity,
                Source.SAMSUNG,
                accessToken,
                mCredentials?.getAppId() ?: throw NoCredentialsException(),
                mCredentials?.getAppSecret() ?: throw NoCredentialsException()
            )

        return SHealthNetworkHandler(networkClient)
    }

    /**
     * Returns whether the SHealth integration is active. The [service] is not taken into account.
     */
    fun isActive(service: Service): Boolean = mIntegrationManager?.isActive ?: false

    /**
     * Builds the integration manager if it does not exist yet, adds the types to the shared
     * permission keys without clearing the existing ones, then reconnects so that the connection
     * listener checks or requests permissions. A credentials error is reported through onError,
     * but the reconnect is still attempted.
     */
    fun authorizeSHealthIntegration(
        types: List<SHealthDataType>,
        onAuthorized: (Boolean) -> Unit,
        onError: (Exception) -> Unit
    ) {
        setupIntegrationManager(onError)
        Logger.i(
            this::class.java.simpleName,
            "Trying to connect health store service"
        )

        SHealthPermissionKeyManager.add(types)
        reconnectDataStore(onAuthorized, onError)
    }

    fun reconnectDataStore(
        onAuthorized: (Boolean) -> Unit,
        onError: (Exception) -> Unit
    ) {
        try {
            // Stored before reconnecting so that the connection events that follow reach these
            // callbacks.
            mConnection = ReconnectCallbacks(onAuthorized, onError)
            // Disconnecting first makes every call open a fresh connection, so onConnected fires
            // again even if the store was already connected.
            mStore.disconnectService()
            mStore.connectService(5_000L) // Wait max 5 seconds for timeout
        } catch (e: Exception) {
            Logger.e(this::class.java.simpleName, e.message, e)
        }
    }

    /**
     * The network handler is built first, so missing credentials throw before mStore or the
     * integration manager is replaced.
     */
    private fun setupCredentials() {
        val networkHandler = getNetworkHandler()
        mStore = HealthDataStore(activity, mConnectionListener)
        mIntegrationManager = SHealthIntegrationManager(activity, mStore, networkHandler)

        disconnecting = false
    }

    private fun setupIntegrationManager(onError: (Exception) -> Unit) {
        // An existing manager is left untouched, so repeated authorisation does not reload the
        // credentials.
        if (mIntegrationManager == null) {
            try {
                setupCredentials()
            } catch (exception: NoCredentialsException) {
                Logger.e(
                    this::class.java.simpleName,
                    exception.message,
                    exception
                )
                onError(exception)
            }
        }
    }

    /**
     * Starts the integration for those [requestedTypes] that have a permission key, schedules
     * their periodic synchronisation and observes their changes.
     *
     * @return false if there is no integration manager, true once the integration was started.
     */
    fun startSHealthIntegration(requestedTypes: List<SHealthDataType>): Boolean {
        // The outer block runs only when an integration manager exists; otherwise the method logs
        // and returns false.
        return mIntegrationManager?.run {

            // Keeps the requested types that still have a permission key, in the order of the
            // keys. Example: keys for steps and sleep with requested [sleep, heart rate] give
            // [sleep].
            val typesToSync = SHealthPermissionKeyManager.permissionKeys.toList().mapNotNull { key ->
                requestedTypes.firstOrNull { it.stringValue == key.dataType }
            }

            com.garlerex.connector.sdk.logger.Logger.d(this@SHealthConnector::class.java.simpleName, "startSHealthIntegration::withTypes::${typesToSync.joinToString(", ")}")
            if (!this@SHealthConnector.isActive(Service.SAMSUNG)) {
                this@SHealthConnector.setupIntegrationManager({ e ->
                    com.garlerex.connector.sdk.logger.Logger.e(
                        this@SHealthConnector::class.java.simpleName,
                        e
                    )
                }
                )
            }

            mIntegrationManager?.run {
                // Here isActive is the integration manager's own flag; when it is not set, the
                // preference is written and a DataSourceSupportOperation is executed on the
                // manager's network client before scheduling.
                if (!isActive) {
                    PreferencesManager.put(
                        "UndgesundConnectorPrefSHealth", true
                    )
                    DataSourceSupportOperation(this.networkHandler.networkClient, false)
                        .execute()
                }

                // Inside this block, this is the integration manager, so the log tag is that
                // class's name.
                com.garlerex.connector.sdk.logger.Logger.i(
                    this::class.java.simpleName,
                    "connect::SHealth connect. Integration is on"
                )

                // These are set before any work is scheduled below and are replaced on every
                // start.
                SHealthSyncWork.networkHandler = networkHandler
                SHealthSyncWork.resolver = SHealthResolver(networkHandler.networkClient.accessToken, healthDataStore)

                // Replace the periodic work if it was not queued within the last 61 minutes or after an
                // SDK or app version change, otherwise keep the existing one.
                typesToSync.forEach {
                    val type = it.stringValue
                    // The checks run in order, and the first match wins. Example: work queued 30
                    // minutes ago, with both stored version strings equal to the literals, falls
                    // through to the last branch. The first branch does not update the stored
                    // versions, so a version mismatch is handled on a later start.
                    if (PreferenceUtils.getLastTimeQueued(syncDataManager.workName + type)
                            .before(Date().minusMinutes(61))
                    ) {
                        Logger.d(
                            SHealthSyncDataManager.Companion::class.java.simpleName,
                            "Has not been called in the last 2h for $type, REPLACE Recurring Work."
                        )
                        syncDataManager.schedule(type)
                    } else if (PreferenceUtils.getLastSDKVersion(syncDataManager.workName) != "4.7.5") {
                        Logger.d(
                            SHealthSyncDataManager.Companion::class.java.simpleName,
                            "SDK Version upgrade, REPLACE WorkSchedule."
                        )
                        PreferenceUtils.setLastSDKVersion(syncDataManager.workName, "4.7.5")
                        syncDataManager.schedule(type)
                    } else if (PreferenceUtils.getLastAppVersion(syncDataManager.workName) != "4.7.5-service") {
                        Logger.d(
                            SHealthSyncDataManager.Companion::class.java.simpleName,
                            "App Version upgrade, REPLACE WorkSchedule."
                        )
                        PreferenceUtils.setLastAppVersion(syncDataManager.workName, "4.7.5-service")
                        syncDataManager.schedule(type)
                    } else {
                        // Under KEEP, WorkManager ignores the new request when unique work with
                        // this name already exists.
                        WorkManagerImpl.getInstance(syncDataManager.context.applicationContext)
                            .enqueueUniquePeriodicWork(
                                syncDataManager.uniqueWorkName + type,
                                ExistingPeriodicWorkPolicy.KEEP,
                                syncDataManager.buildPeriodicRequest(type)
                            )
                    }
                }

                typesToSync.forEach {
                    // Each type is registered separately, so a failure for one type is logged and
                    // the remaining types are still observed.
                    try {
                        HealthDataObserver.addObserver(observer.healthDataStore, it.stringValue, observer.dataObserver)
                    } catch (e: Exception) {
                        Logger.e("SHealthObserver", e.message, e)
                    }
                }
                // Any change reported for a type schedules its sync work again.
                observer.dataTypeListener = { dataType -> syncDataManager.schedule(dataType.stringValue) }

                // The fallback below returns false when the manager is absent at this point.
                true
            } ?: false
        } ?: run {
            Logger.e(
                this::class.java.simpleName,
                "HealthStore instance is null. Connector instance should be not destroyed"
            )
            false
        }
    }

    /**
     * Synchronises the daily data of the given [types] in the time frame from the day start of
     * [start] to [end] in the background, one task per type.
     *
     * @param start the date whose day start is the beginning of the time frame.
     * @param end the end of the time frame.
     * @param types the data types to sync data for.
     */
    fun synchroniseDaily(start: Date, end: Date, types: List<SHealthDataType>) {
        // getNetworkHandler is called before the coroutine, so a missing credential is caught
        // here; exceptions raised inside the async block stay in its discarded Deferred and never
        // reach this catch. Each type gets its own resolver on the current mStore, and the task
        // receives the end before the day start of start.
        try {
            val networkHandler = getNetworkHandler()
            GlobalScope.async {
                types.forEach {
                    val shealth = SHealthResolver(networkHandler.networkClient.accessToken, mStore)
                    val donator =
                        SHealthDataResolver(
                            it,
                            shealth,
                            networkHandler
                        )
                    Logger.d(
                        this::class.java.simpleName,
                        "prepareDailySync::for::${it.name}::$start::$end"
                    )
                    doInBackground(SyncDailiesTask(donator, end, start.getDayStart()))
                }
            }
        } catch (e: NoCredentialsException) {
            Logger.e(this::class.java.simpleName, e.message, e)
        }
    }

    /**
     * Synchronises the epoch data of the given [types] in the time frame from the day start of
     * [start] to [end] in the background, one task per type.
     *
     * @param start the date whose day start is the beginning of the time frame.
     * @param end the end of the time frame.
     * @param types the data types to sync data for.
     */
    fun synchroniseEpoch(start: Date, end: Date, types: List<SHealthDataType>) {
        // Follows the same flow as synchroniseDaily but with SyncEpochsTask; the
        // missing-credentials log here omits the exception.
        try {
            val networkHandler = getNetworkHandler()
            GlobalScope.async {
                types.forEach {
                    val shealth =
                        SHealthResolver(networkHandler.networkClient.accessToken, mStore)
                    val donator =
                        SHealthDataResolver(
                            it,
                            shealth,
                            networkHandler
                        )
                    Logger.d(
                        this::class.java.simpleName,
                        "prepareEpochSync::for::${it.name}::$start::$end"
                    )
                    doInBackground(SyncEpochsTask(donator, end, start.getDayStart()))

                }
            }
        } catch (e: NoCredentialsException) {
            Logger.e(this::class.java.simpleName, e.message)
        }
    }
}
