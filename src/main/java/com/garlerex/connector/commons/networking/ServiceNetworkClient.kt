/*
 * Registers, removes and uploads values for one data source on a remote service, using the access
 * token and app credentials held by each instance. The data source calls build a support
 * connection, send it with POST or DELETE, and pass the returned Response to handle. handle turns
 * a null or unsuccessful Response into SyncFailedException, and each public method catches it,
 * logs it and returns false. The two upload methods build a JSON root with dataSource and a data
 * array, try to AES-encrypt it, then send a v5 PUT request with the token header, so every public
 * call reports its outcome as a Boolean.
 */
package com.garlerex.connector.commons.networking

import android.content.Context
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.encryption.AESCrypter
import com.garlerex.connector.sdk.extension.formatted
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.sdk.model.Response
import com.garlerex.connector.sdk.network.Http
import java.io.SyncFailedException
import java.security.GeneralSecurityException
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * All fields are read-only, and each method makes its own connection object, so no request state
 * is carried from one call to the next.
 */
class ServiceNetworkClient(
    @JvmField val context: Context,
    @JvmField val source: Source,
    @JvmField val accessToken: String,
    @JvmField val appId: String,
    @JvmField val appSecret: String,
) {
    @Throws(SyncFailedException::class)
    fun handle(syncResponse: Response?): Boolean {
        if (syncResponse == null) throw SyncFailedException("SyncResponse is null")
        if (syncResponse.success) {
            return true
        } else {
            throw SyncFailedException(syncResponse.message)
        }
    }

    /**
     * Sends the source with DELETE; the only failure caught here is the SyncFailedException raised
     * by handle, which is logged and returned as false.
     */
    fun deleteDataSource(): Boolean {
        val connection = DataSourceSupportConnection(context)
        val syncResponse = connection.sendDataSource(
            Http.Method.DELETE,
            accessToken, appId, appSecret, source
        )
        return try {
            handle(syncResponse)
        } catch (e: SyncFailedException) {
            Logger.e(
                ServiceNetworkClient::class.java.simpleName, "deleteDataSource::error - $e", e
            )
            false
        }
    }

    /**
     * Same flow as deleteDataSource but with POST, which registers the source with the same
     * credentials.
     */
    fun postDataSource(): Boolean {
        val connection = DataSourceSupportConnection(context)
        val syncResponse = connection.sendDataSource(
            Http.Method.POST,
            accessToken, appId, appSecret, source
        )
        return try {
            handle(syncResponse)
        } catch (e: SyncFailedException) {
            Logger.e(
                ServiceNetworkClient::class.java.simpleName, "postDataSource::error - $e", e
            )
            false
        }
    }

    /**
     * An empty list returns false at once without opening a connection or logging anything.
     */
    fun uploadDaily(values: List<DailyValue>): Boolean {
        if (values.isNotEmpty()) {
            val connection = ValueUploadConnection(context)
            // Stays null unless building the JSON fails; a null value after the building step
            // means the request still has to be sent.
            var syncResponse: Response? = null
            if (values.isEmpty()) {
                syncResponse = Response(false, "Error uploadDynamicValues. Empty data.", null, null)
            } else {
                val root = JSONObject()
                try {
                    root.put("dataSource", source.rawValue)
                    val data = JSONArray()
                    for (value in values) {
                        val day = value.day
                        val type = value.type
                        val doubleValue = value.doubleValue
                        val longValue = value.longValue
                        val booleanValue = value.booleanValue
                        val dateValue = value.dateValue
                        val stringValue = value.stringValue
                        val details = value.details
                        val item = JSONObject()
                        // The day is sent as a date only, while dateValue below is sent as a full
                        // timestamp with a zone offset.
                        item.put("day", connection.formatDate(day, "yyyy-MM-dd"))
                        item.put("dailyDynamicValueType", type)
                        // Each later non-null field overwrites value and valueType, so string wins
                        // over date, boolean, long and double; with longValue 5 and stringValue
                        // "a" the item ends up as value "a" and valueType STRING, and with all
                        // fields null it has neither key.
                        if (doubleValue != null) {
                            item.put("value", doubleValue.toDouble())
                            item.put("valueType", "DOUBLE")
                        }
                        if (longValue != null) {
                            item.put("value", longValue.toLong())
                            item.put("valueType", "LONG")
                        }
                        if (booleanValue != null) {
                            item.put("value", booleanValue)
                            item.put("valueType", "BOOLEAN")
                        }
                        if (dateValue != null) {
                            item.put("value", connection.formatDate(dateValue, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                            item.put("valueType", "DATE")
                        }
                        if (stringValue != null) {
                            item.put("value", stringValue)
                            item.put("valueType", "STRING")
                        }
                        // Daily items always carry a details object with timezoneOffset taken for
                        // that day; generation is added only when the details and their generation
                        // are both present.
                        if (details != null) {
                            val detailsJson = JSONObject()
                            val generation = details.getGeneration()
                            if (generation != null) {
                                detailsJson.put("generation", generation)
                            }
                            detailsJson.put("timezoneOffset", connection.getTimezoneOffsetMinutes(day))
                            item.put("details", detailsJson)
                        } else {
                            val detailsJson = JSONObject()
                            detailsJson.put("timezoneOffset", connection.getTimezoneOffsetMinutes(day))
                            item.put("details", detailsJson)
                        }
                        data.put(item)
                    }
                    root.put("data", data)
                } catch (e: JSONException) {
                    // A JSON failure sets a failed Response here, so the send step below is
                    // skipped and handle logs the error and the method returns false.
                    Logger.e("REST", e)
                    syncResponse = Response(
                        false,
                        "Error uploadDailyDynamicValue when creating json data. ResponseCode: " +
                                "${connection.responseCode}. Message: ${e.message}", null, null
                    )
                }
                // Sends only when the JSON was built, because a failed Response set above must
                // reach handle unchanged.
                if (syncResponse == null) {
                    // Sent as plain JSON when the encryption fails
                    var contentType = Http.HeaderValue.APPLICATION_JSON
                    var body = root.toString()
                    try {
                        // When encryption succeeds, the ciphertext goes out as text/plain, so the
                        // content type tells the server which body form it is getting.
                        body = AESCrypter(Http.v5EncryptionKey).encrypt(body)
                        contentType = Http.HeaderValue.TEXT_PLAIN
                    } catch (e: GeneralSecurityException) {
                        Logger.e("REST", "Encryption is not performed: ${e.message}", e)
                    }
                    // initRequest must come before the header is set, because it sets up the
                    // connection that setRequestProperty is called on; if that connection is null,
                    // the token header is skipped.
                    connection.initRequest(
                        "v5/", "dailyDynamicValuesInternal", Http.Method.PUT, contentType, appId, appSecret
                    )
                    connection.connection?.setRequestProperty("authenticationToken", accessToken)
                    // Whatever performRequest returns, including null, is passed to handle below.
                    syncResponse = connection.performRequest(body)
                }
            }
            // The success log records how many values were in the list and which source sent them.
            return try {
                handle(syncResponse)
                Logger.d(
                    ServiceNetworkClient::class.java.simpleName,
                    "uploadDaily::${values.size}::success, source: ${source.rawValue}"
                )
                true
            } catch (e: SyncFailedException) {
                Logger.e(
                    ServiceNetworkClient::class.java.simpleName,
                    "uploadDaily::error - $e, source: ${source.rawValue}", e
                )
                false
            }
        } else {
            return false
        }
    }

    /**
     * An empty list returns false without a request; otherwise values go to the dynamicEpochValues
     * endpoint instead of the daily one.
     */
    fun uploadEpoch(values: List<EpochValue>): Boolean {
        if (values.isNotEmpty()) {
            val connection = ValueUploadConnection(context)
            var syncResponse: Response? = null
            // Never true at this point, because the outer check has already ruled out an empty
            // list.
            if (values.isEmpty()) {
                syncResponse = Response(false, "Error uploadDynamicValues. Empty data.", null, null)
            } else {
                val root = JSONObject()
                try {
                    root.put("dataSource", source.rawValue)
                    val data = JSONArray()
                    for (value in values) {
                        val startDate = value.getStartDate()
                        val endDate = value.getEndDate()
                        val type = value.getType()
                        val doubleValue = value.getDoubleValue()
                        val longValue = value.getLongValue()
                        val booleanValue = value.getBooleanValue()
                        val dateValue = value.getDateValue()
                        val stringValue = value.getStringValue()
                        val details = value.getDetails()
                        // These intraday types are not sent with the epoch values
                        if (type != Intraday.Companion.AGGREGATED_NEGATIVE_1.type &&
                            type != Intraday.Companion.AGGREGATED_NEGATIVE_2.type &&
                            type != Intraday.Companion.LONG_NEGATIVE_3.type &&
                            type != Intraday.Companion.LONG_NEGATIVE_4.type
                        ) {
                            // Items of the four excluded intraday types are skipped; if every
                            // value is excluded, the request is still sent with an empty data
                            // array.
                            val item = JSONObject()
                            // startTimestamp is always written, and endTimestamp only when an end
                            // date exists, both with a zone offset.
                            item.put("startTimestamp", connection.formatDate(startDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                            if (endDate != null) {
                                item.put("endTimestamp", connection.formatDate(endDate, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                            }
                            item.put("dynamicValueType", type)
                            // As in the daily upload, a later non-null field overwrites value, but
                            // no valueType key is written, so the server gets only the value
                            // itself.
                            if (doubleValue != null) {
                                item.put("value", doubleValue.toDouble())
                            }
                            if (longValue != null) {
                                item.put("value", longValue.toLong())
                            }
                            if (booleanValue != null) {
                                item.put("value", booleanValue)
                            }
                            if (dateValue != null) {
                                item.put("value", connection.formatDate(dateValue, "yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                            }
                            if (stringValue != null) {
                                item.put("value", stringValue)
                            }
                            // Unlike daily items, epoch items carry details only when the value
                            // has them, and never a timezoneOffset.
                            if (details != null) {
                                val detailsJson = JSONObject()
                                val generation = details.getGeneration()
                                if (generation != null) {
                                    detailsJson.put("generation", generation)
                                }
                                item.put("details", detailsJson)
                            }
                            data.put(item)
                        }
                    }
                    root.put("data", data)
                } catch (e: JSONException) {
                    Logger.e("REST", e)
                    // A JSON failure leaves syncResponse failed, so nothing is sent and the method
                    // returns false.
                    syncResponse = Response(
                        false,
                        "Error uploadDynamicValues when creating json data. ResponseCode: " +
                                "${connection.responseCode}. Message: ${e.message}", null, null
                    )
                }
                // Same send sequence as the daily upload: encrypt if possible, set up the PUT
                // request, add the token header, then send.
                if (syncResponse == null) {
                    // Sent as plain JSON when the encryption fails
                    var contentType = Http.HeaderValue.APPLICATION_JSON
                    var body = root.toString()
                    try {
                        body = AESCrypter(Http.v5EncryptionKey).encrypt(body)
                        contentType = Http.HeaderValue.TEXT_PLAIN
                    } catch (e: GeneralSecurityException) {
                        Logger.e("REST", "Encryption is not performed: ${e.message}")
                    }
                    connection.initRequest(
                        "v5/", "dynamicEpochValues", Http.Method.PUT, contentType, appId, appSecret
                    )
                    connection.connection?.setRequestProperty("authenticationToken", accessToken)
                    syncResponse = connection.performRequest(body)
                }
            }
            // The success log includes the data returned in the response.
            return try {
                handle(syncResponse)
                Logger.d(
                    ServiceNetworkClient::class.java.simpleName,
                    "uploadIntraday::success - ${syncResponse?.data}, source: ${source.rawValue}"
                )
                true
            } catch (ex: SyncFailedException) {
                // On failure, each value in the list is logged with its value type, type and start
                // and end timestamps, including values skipped from the request.
                values.forEach { value ->
                    Logger.e(
                        (this ?: Any())::class.java.simpleName,
                        "uploadIntraday::error - " + value.valueType + " - " +
                                value.getType() + " - " + value.getStartDate().formatted(
                            "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                        ) + " " + value.getEndDate()?.formatted(
                            "yyyy-MM-dd'T'HH:mm:ssZZZZZ"
                        ), ex
                    )
                }
                // A summary line with the exception and source follows the logs for each value.
                Logger.e(
                    ServiceNetworkClient::class.java.simpleName,
                    "uploadIntraday::error - $ex, source: ${source.rawValue}", ex
                )
                false
            }
        } else {
            return false
        }
    }
}
