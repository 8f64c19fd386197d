package com.garlerex.connector.module_gfit

import android.Manifest
import android.app.Activity
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.garlerex.connector.commons.rx.doInBackground
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.garlerex.connector.commons.CommonsConnector
import com.garlerex.connector.commons.networking.ServiceNetworkClient
import com.garlerex.connector.commons.networking.GarlerexDataService
import com.garlerex.connector.module_gfit.data.GFitDataType
import com.garlerex.connector.module_gfit.database.room.data.UserEntity
import com.garlerex.connector.module_gfit.google.GFitClient
import com.garlerex.connector.module_gfit.google.GFitDataReader
import com.garlerex.connector.module_gfit.service.GFitDBManager
import com.garlerex.connector.module_gfit.service.GFitServiceReceiver
import com.garlerex.connector.module_gfit.service.GFitSyncDataManager
import com.garlerex.connector.module_gfit.service.GFitVerifyService
import com.garlerex.connector.module_gfit.service.UserSaver
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.getWeekAgo
import com.garlerex.connector.sdk.logger.Logger
import java.util.Date
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async

class GFitConnector(val activity: Activity, types: List<GFitDataType>) :
    CommonsConnector(activity) {
    enum class SyncType { DAILY, EPOCH }
    enum class Service { GOOGLE_FIT }

    companion object {
        const val REQUEST_CODE_ACTIVITY_RECOGNITION = 10195
        const val REQUEST_OAUTH_REQUEST_CODE = 10196
        /**
         * Renaming this key makes every existing installation read as inactive.
         */
        private const val TAG_ACTIVE = "GarlerexConnectorPrefGFit"
        private const val GOOGLE_FIT_PKG_NAME = "com.google.android.apps.fitness"
    }

    var credentials: KeychainAssistant? = null
    var pendingRequest: ((Boolean) -> Unit)? = null
    var dataManager: GFitSyncDataManager? = null
    var moduleConfig: GFitModuleConfig? = null

    var permissions: ArrayList<String> = ArrayList()
    var dbManager = GFitDBManager(activity)

    /**
     * Class instantiated for local usage.
     */
    class GFitModuleConfig(types: List<GFitDataType>, firstRun: Date?)

    init {
        // From Android Q, activity recognition is a runtime platform permission. Older versions
        // use the Play services permission string instead. BODY_SENSORS is required on every
        // version.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissions.add(Manifest.permission.ACTIVITY_RECOGNITION)
        } else {
            permissions.add("com.google.android.gms.permission.ACTIVITY_RECOGNITION")
        }
        permissions.add(Manifest.permission.BODY_SENSORS)

        PreferencesManager.initIfUnstable(activity)
        // If the connector was activated before, the stored user is looked up by access token and
        // its saved data types are authorized again. If no user is stored, the constructor types
        // are used with no-op callbacks.
        if(isActive(Service.GOOGLE_FIT)) {
            credentials = KeychainAssistant(activity)

            doInBackground({
                dbManager.database.UserEntityDAO().find(credentials!!.getAccessToken())
            }, { userEntity: UserEntity? ->
                userEntity?.let {
                    authorizeGFitIntegration(it.dataTypes, { authorized ->
                        Logger.d(this@GFitConnector::class.java.simpleName, "Authorization finished: $authorized")
                    }, { e -> Logger.e(this@GFitConnector::class.java.simpleName, e.message, e) })
                } ?: authorizeGFitIntegration(types, {}, {})
            })
        }
    }


    fun authorizeGFitIntegration(types: List<GFitDataType>, onAuthorized: (Boolean) -> Unit, onError: (Exception) -> Unit) {
        fun verifyAuthorization() = verifyGoogleFitAuthorization(onAuthorized, onError)

        if(credentials == null) credentials = KeychainAssistant(activity)
        // The first-run date for the module configuration comes from getWeekAgo on the current
        // time.
        val config = GFitModuleConfig(types, Date().getWeekAgo())    // Initialize module configuration for first run.

        if(isActive(Service.GOOGLE_FIT)) {
            doInBackground({
                // The credentials are checked again on the background thread before
                // verifyGrantedTypes uses them.
                if(credentials == null) throw NoCredentialsException()
                val missingData = GFitClient.verifyGrantedTypes(activity, credentials!!)

                // An empty result means every granted type is already present, so only the
                // requested types are initialized.
                if(missingData.isEmpty()) {
                    Logger.d(
                        this@GFitConnector::class.java.simpleName,
                        "Initializing with given types:" + missingData.joinToString { it.type.name }
                    )

                    moduleConfig = config
                    GFitClient.initialize(types)
                } else {
                    // Requested types already in missingData are dropped before the lists are
                    // joined, so none appears twice. With types [A, B] and missingData [B, C],
                    // this leaves [A] and initializes [B, C, A].
                    val facilityDataTypes = types.filterNot { missingData.contains(it)   }
                    Logger.d(
                        this@GFitConnector::class.java.simpleName,
                        "New DataTypes requested since last execution: ${facilityDataTypes.size}"
                    )

                    moduleConfig = GFitModuleConfig(missingData + facilityDataTypes, Date().getWeekAgo())
                    GFitClient.initialize(missingData + facilityDataTypes)
                }

                verifyAuthorization()
            })

        } else {
            Logger.d(
                this@GFitConnector::class.java.simpleName,
                "Initializing with types: ${types.joinToString { it.type.name }}}"
            )

            GFitClient.initialize(types)
            verifyAuthorization()
        }
    }

    fun handleSignInResult(task: Task<GoogleSignInAccount>) {
        try {
            val account = task.getResult(ApiException::class.java)
            Logger.d(this::class.java.simpleName, "signInResult:success account=${account!!.id}")

            // pendingRequest is invoked and then cleared, so a stored callback fires once per
            // successful sign-in.
            pendingRequest?.invoke(true)
            pendingRequest = null

            this.verifyGoogleFitAuthorization({ hasPermission ->
                if(hasPermission) {
                    Logger.d(GFitConnector::class.java.simpleName, "Authorization verified.")

                    try { activate(); } catch (e: NoCredentialsException) { Logger.d(
                        GFitConnector::class.java.simpleName,
                        "AccessToken was not found in the Keychain.",
                        e
                    ) }
                } else {
                    Logger.d(GFitConnector::class.java.simpleName, "Still missing some permission. trying to request.")
                }
            }) { e -> Logger.e(GFitConnector::class.java.simpleName, "Error on permission granted.", e)}
        } catch (e: ApiException) {
            pendingRequest?.invoke(false)

            Logger.e(GFitConnector::class.java.simpleName, "signInResult:failed code=${e.statusCode}")
            Logger.e(GFitConnector::class.java.simpleName, e.message, e)
        }
    }

    /**
     * Main entry point configuration method. This method must be called in order to start the background synchronisation.
     */
    fun activate() {
        // This throws NoCredentialsException when no access token is available, and callers catch
        // it.
        val accessToken = credentials?.getAccessToken() ?: throw NoCredentialsException()

        val grantedTypes = GFitClient.dataTypes

        // If GFitClient holds no data types, activation does nothing at all.
        if(grantedTypes.isNotEmpty()) {
            Logger.d(
                this@GFitConnector::class.java.simpleName,
                "GFitClient::hasGrantedTypes::true::${grantedTypes.size}"
            )

            // Connect the Garlerex data service with the current credentials.
            val applicationContext = activity.applicationContext
            val source = Source.GFIT_NATIVE
            val serviceCredentials = credentials
            // A null credential or token here surfaces as a NullPointerException from !!. It is
            // only logged, which can leave GarlerexDataService partly configured.
            try {
                GarlerexDataService.context = applicationContext
                GarlerexDataService.accessToken = serviceCredentials?.getAccessToken()!!
                val appId = serviceCredentials!!.getAppId()
                val appSecret = serviceCredentials.getAppSecret()
                GarlerexDataService.client = ServiceNetworkClient(
                    GarlerexDataService.context!!,
                    source,
                    GarlerexDataService.accessToken!!,
                    appId,
                    appSecret
                )
            } catch (e: NoCredentialsException) {
                Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
            } catch (e: NullPointerException) {
                Logger.e(GarlerexDataService::class.java.simpleName, e.message, e)
            }

            // The active flag and the boot receiver are set up only on the first activation. Later
            // calls skip this block.
            if(!this.isActive(Service.GOOGLE_FIT)) {
                PreferencesManager.put(TAG_ACTIVE, true)

                // Start the Garlerex data service in the background once it is fully set up.
                if(GarlerexDataService.client != null && GarlerexDataService.accessToken != null
                    && GarlerexDataService.context != null) {
                    doInBackground({ GarlerexDataService.client }, { })
                }

                val receiver = GFitServiceReceiver()
                activity.applicationContext.registerReceiver(receiver, IntentFilter("android.intent.action.BOOT_COMPLETED"))
            }

            // Save user in Android SQL Lite database.
            doInBackground(UserSaver(dbManager, accessToken, grantedTypes))

            // Schedule background service.
            GFitVerifyService.scheduleJob(activity)
            Logger.d(
                this@GFitConnector::class.java.simpleName,
                "Background synchronisation initialized."
            )
        }
    }

    /**
     * Ends the integration: the backend data source is deleted, the stored user and upload times
     * are cleared, the SDK credentials are revoked, the synchronisation stops and the service is
     * marked inactive (the cleanup GFitClient runs when Google Fit revokes the access).
     */
    fun disconnect(service: Service) = when (service) {
        Service.GOOGLE_FIT -> GFitClient.userWasDisconnected(activity)
    }

    /**
     * The active state lives in preferences under TAG_ACTIVE and defaults to false.
     */
    fun isActive(service: Service): Boolean {
        return when(service) {
            Service.GOOGLE_FIT -> PreferencesManager.get(TAG_ACTIVE, false)
        }
    }

    fun isGoogleFitInstalled() : Boolean {
        // A missing package returns false without logging. Any other failure is logged and also
        // returns false.
        try { activity.applicationContext.packageManager.getPackageInfo(GOOGLE_FIT_PKG_NAME, PackageManager.GET_ACTIVITIES); return true }
        catch (e: PackageManager.NameNotFoundException) { /* no-operation */ }
        catch (e: Throwable) { Logger.e(this@GFitConnector::class.java.simpleName, e.message, e) }
        return false
    }

    /**
     * Starts the daily synchronisation for the given time range.
     * @param beginTime the lower time border for data sync.
     * @param endTime the upper time border for data sync.
     * @param types the types where the data is synced.
     * @return if the synchronisation is executed. This value cannot validate if the data is really synced.
     */
    fun synchroniseDaily(beginTime: Date, endTime: Date, types: List<GFitDataType>) : Boolean {
        try {
            if (isActive(Service.GOOGLE_FIT) && isGoogleFitInstalled()) {
                if(credentials == null) credentials = KeychainAssistant(activity)

                // The return value only says the job was launched. Failures inside syncData are
                // not reported to the caller.
                GlobalScope.async {
                    GFitDataReader.syncData(activity, credentials!!, SyncType.DAILY, types, beginTime, endTime)
                }
                return true
            }
        } catch (e: NoCredentialsException) { Logger.e(this@GFitConnector::class.java.simpleName, e.message, e); }
        catch (e: Throwable) { Logger.e(this@GFitConnector::class.java.simpleName, e.message, e); }
        return false
    }

    /**
     * Starts the epoch synchronisation for the given time range.
     * @param beginTime the lower time border for data sync.
     * @param endTime the upper time border for data sync.
     * @param types the types where the data is synced.
     * @return if the synchronisation is executed. This value cannot validate if the data is really synced.
     */
    fun synchroniseEpoch(beginTime: Date, endTime: Date, types: List<GFitDataType>) : Boolean {
        try {
            if (isActive(Service.GOOGLE_FIT) && isGoogleFitInstalled()) {
                if(credentials == null) credentials = KeychainAssistant(activity)

                GlobalScope.async {
                    GFitDataReader.syncData(activity, credentials!!, SyncType.EPOCH, types, beginTime, endTime)
                }
                return true
            }
        } catch (e: NoCredentialsException) { Logger.e(this@GFitConnector::class.java.simpleName, e.message);
        } catch (e: Throwable) { Logger.e(this@GFitConnector::class.java.simpleName, e.message); }
        return false
    }


    /**
     * Verifies if the Google Fit Service was previously configured. If not present, the verification process is started.
     * @param onResponse called when the support is verified and the data types are requested.
     */
    fun verifyGoogleFitAuthorization(onResponse: (Boolean) -> Unit, onException: (Exception) -> Unit) {
        if(!isGoogleFitInstalled()) {
            // The message differs depending on whether the connector was already marked active
            // while the package is unreachable.
            if(isActive(Service.GOOGLE_FIT)) onException(Exception("${Companion.javaClass.simpleName} Service is 'Active' but package '$GOOGLE_FIT_PKG_NAME' is unreachable."))
            else onException(Exception("${Companion.javaClass.simpleName} Package '$GOOGLE_FIT_PKG_NAME' is unreachable."))

            return // there is nothing more to do here.
        }

        if(credentials == null) credentials = KeychainAssistant(activity)
        // The access token is read here only so that a keychain failure is reported through
        // onException before any permission is requested.
        try { credentials?.getAccessToken()
        } catch (e: Exception) { Logger.e(GFitConnector::class.java.simpleName, e.message, e)
            onException(e)

            return
        }

        if(dataManager == null) dataManager = GFitSyncDataManager(activity)

        var allPermissionsGranted = true
        // Permissions are requested one at a time. The loop stops at the first missing one and
        // stores onResponse in pendingRequest, so the permission result callback can resume the
        // flow. Each call asks for at most one permission.
        for(permission in permissions) {
            if(ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                pendingRequest = onResponse

                activity.requestPermissions(Array(1) {permission}, REQUEST_CODE_ACTIVITY_RECOGNITION)
                allPermissionsGranted = false
                break // wait for permission callback
            }
        }

        // fitnessOptions is read with !!, so GFitClient.initialize must have run first.
        // authorizeGFitIntegration keeps that order by initializing before it calls
        // verifyAuthorization.
        if(!allPermissionsGranted) return
        val accountForExtension = GoogleSignIn.getAccountForExtension(activity, GFitClient.fitnessOptions!!)

        // Request for Google Fit OAuth permission for the given data types.
        if(!GoogleSignIn.hasPermissions(accountForExtension, GFitClient.fitnessOptions!!)) {
            pendingRequest = onResponse

            GoogleSignIn.requestPermissions(
                activity,
                REQUEST_OAUTH_REQUEST_CODE,
                accountForExtension,
                GFitClient.fitnessOptions!!)
        } else {
            // activate can throw NoCredentialsException, and that case is reported as false
            // instead of propagating.
            try { this.activate()
                onResponse(true)
            } catch (e: NoCredentialsException) {
                Logger.d(GFitConnector::class.java.simpleName, "AccessToken was not found in the Keychain.", e)

                onResponse(false)
            }
        }
    }

}
