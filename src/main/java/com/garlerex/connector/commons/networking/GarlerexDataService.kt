/*
 * Holds one shared ServiceNetworkClient along with the access token and context it was built from.
 * It runs data-source deletion and daily or epoch uploads by handing a work function and a result
 * function to doInBackground. Each work function reads client through a safe call, so nothing is
 * sent until setupNetworkClient has filled the fields. deleteSource rebuilds them when isUnstable
 * is true, while uploadEpoch depends on an earlier setup. The result functions cast the work
 * result to Boolean. After a successful upload they record the current time with the access token
 * under a per-type preference key.
 */
package com.garlerex.connector.commons.networking

import android.content.Context

import com.garlerex.connector.commons.rx.doInBackground

import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.commons.util.PreferenceUtils

import java.util.Date

object GarlerexDataService {
    @JvmField
    var client: ServiceNetworkClient? = null

    @JvmField
    var accessToken: String? = null

    @JvmField
    var context: Context? = null

    object PostDataSourceCheck : () -> Any? {
        /**
         * Gives null rather than false when there is no client, which is why PostDataSourceLogger
         * casts to Boolean? and can log null.
         */
        override fun invoke(): Any? = client?.postDataSource()
    }

    object PostDataSourceLogger : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val success = result as Boolean?
            Logger.d(
                GarlerexDataService.javaClass.simpleName,
                "postDataSource::$success"
            )
        }
    }

    object DeleteDataSourceCheck : () -> Any? {
        /**
         * Falls back to false when client is null, so the non-null Boolean cast in
         * DeleteDataSourceLogger does not fail.
         */
        override fun invoke(): Any? = client?.deleteDataSource() ?: false
    }

    object DeleteDataSourceLogger : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val success = result as Boolean
            Logger.d(
                GarlerexDataService.javaClass.simpleName,
                "deleteDataSource::$success"
            )
        }
    }

    fun deleteSource(context: Context, source: Source, credentials: KeychainAssistant) {
        if (isUnstable()) {
            setupNetworkClient(context, source, credentials)
        }
        doInBackground(DeleteDataSourceCheck, DeleteDataSourceLogger)
    }

    /**
     * True when any of the three fields is missing. setupNetworkClient assigns context before the
     * rest, so a failed setup can leave context set while client and accessToken keep their old
     * values.
     */
    fun isUnstable() = this.client == null || this.accessToken == null || this.context == null

    fun setupNetworkClient(context: Context?, source: Source, keychainAssistant: KeychainAssistant): Boolean {
        try {
            this.context = context
            // A null token or a null context at the client construction below throws
            // NullPointerException. That is caught below, and the method returns false.
            this.accessToken = keychainAssistant.getAccessToken()!!
            val appId = keychainAssistant.getAppId()
            val appSecret = keychainAssistant.getAppSecret()
            this.client = ServiceNetworkClient(this.context!!, source, this.accessToken!!, appId, appSecret)
            return true
        } catch (ex: NoCredentialsException) {
            Logger.e(this::class.java.simpleName, ex.message, ex)
        } catch (ex: NullPointerException) {
            Logger.e(this::class.java.simpleName, ex.message, ex)
        }
        return false
    }

    class UploadDailyCheck(private val dailyValues: List<DailyValue>) : () -> Any? {
        /**
         * With no client this yields false, and UploadDailyCallback logs that as a failed upload.
         */
        override fun invoke(): Any? = client?.uploadDaily(dailyValues) ?: false
    }

    class UploadDailyCallback(
        private val source: Source,
        private val preferenceKey: String,
        private val dailyValues: List<DailyValue>
    ) : (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val success = result as Boolean
            if (!success) {
                Logger.e(GarlerexDataService.javaClass.simpleName, "${source.prefKey}::uploadDaily failed.")
            } else {
                // The upload time is stored only on success, so a failed upload leaves the
                // previous time in place.
                PreferenceUtils.setLastUploadTime(accessToken ?: "", Date(), preferenceKey)
                Logger.i(
                    GarlerexDataService.javaClass.simpleName,
                    "uploadDaily successful,${dailyValues.size} daily values uploaded."
                )
            }
        }
    }

    fun uploadEpoch(values: List<DynamicValue>, source: Source) {
        // Only EpochValue instances are kept, and other DynamicValue types are dropped without
        // notice. The preference key is the class's simple name plus the source's prefKey: for
        // prefKey P it is EpochValueP.
        val epochValues = values.filterIsInstance<EpochValue>()
        doInBackground(UploadEpochCheck(epochValues), UploadEpochCallback(epochValues, EpochValue::class.java.simpleName + source.prefKey))
    }

    class UploadEpochCheck(private val epochValues: List<EpochValue>) : () -> Any? {
        /**
         * With no client this yields false, which UploadEpochCallback reports along with the types
         * of the values it could not send.
         */
        override fun invoke(): Any? = client?.uploadEpoch(epochValues) ?: false
    }

    class UploadEpochCallback(private val epochValues: List<EpochValue>, private val preferenceKey: String) :
        (Any?) -> Unit {
        override fun invoke(result: Any?) {
            val success = result as Boolean
            if (!success) {
                Logger.e(
                    GarlerexDataService.javaClass.simpleName,
                    "uploadEpoch failed on value types ${epochValues.map { epochValue -> epochValue.getType() }}"
                )
            } else {
                PreferenceUtils.setLastUploadTime(accessToken ?: "", Date(), preferenceKey)
                Logger.i(
                    GarlerexDataService.javaClass.simpleName,
                    "uploadEpoch successful.${epochValues.size} epoch values uploaded."
                )
            }
        }
    }
}
