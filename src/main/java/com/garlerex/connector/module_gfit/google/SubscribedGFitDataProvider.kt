/*
 * Subscribes to live sensor data for each DataType and turns each incoming DataPoint into
 * EpochValue objects for a callback. registerEpoch stores the context and KeychainAssistant in
 * this singleton, records the type so it is registered at most once, and adds a DataPointHandler
 * through the sensors client. When a point arrives, the handler reads the shared keychainAssistant
 * for the current token and converts each field of the point by the type's ValueType. It then
 * hands the whole list to the callback, so registerEpoch must run before any point arrives.
 */
package com.garlerex.connector.module_gfit.google

import android.annotation.SuppressLint
import android.content.Context
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.OnDataPointListener
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.sdk.model.ValueType
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.request.SensorRequest
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

@SuppressLint("StaticFieldLeak")
object SubscribedGFitDataProvider {
    var context: Context? = null
    /**
     * A type is added before the asynchronous registration completes, so a second call for that
     * type returns early even while the first is still pending.
     */
    var subscribedDataTypes = ArrayList<DataType>()
    /**
     * Every DataPointHandler reads this when a point arrives. Each registerEpoch call replaces it,
     * so handlers use the most recent assistant.
     */
    var keychainAssistant: KeychainAssistant? = null

    /**
     * Listens to live dataType points (every 5 minutes); each value they give goes to onValue.
     * A type already subscribed is not registered twice.
     */
    fun registerEpoch(context: Context, keychainAssistant: KeychainAssistant, dataType: DataType, onValue: (DynamicValue) -> Unit) {
        // Both fields are overwritten even when the type is already subscribed, because the early
        // return comes after them.
        this.context = context
        this.keychainAssistant = keychainAssistant
        if (subscribedDataTypes.contains(dataType)) return
        subscribedDataTypes.add(dataType)
        // The handler delivers one list per point, and this line passes the values to onValue one
        // DynamicValue at a time.
        val listener = DataPointHandler(dataType) { values -> values.forEach(onValue) }
        // fitnessOptions must be set beforehand, or the !! throws a NullPointerException. Success
        // and failure are reported asynchronously to the two listeners.
        Fitness.getSensorsClient(context, GoogleSignIn.getAccountForExtension(context, GFitClient.fitnessOptions!!))
            .add(SensorRequest.Builder().setDataType(dataType).setSamplingRate(5, TimeUnit.MINUTES).build(), listener)
            .addOnSuccessListener(RegisterSuccessListener(dataType, listener))
            .addOnFailureListener(RegisterFailureListener(dataType, context))
    }

    class DataPointHandler(
        val dataType: DataType,
        val callback: (ArrayList<EpochValue>) -> Unit
    ) :
            OnDataPointListener {
        override fun onDataPoint(dataPoint: DataPoint) {
            Logger.i(SubscribedGFitDataProvider::class.java.simpleName, "Recieved ${dataType.name} epoch data")
            val values = ArrayList<EpochValue>()

            // A NoCredentialsException is logged and the point is dropped.
            val accessToken = try {
                // A null assistant also gives a null token through the safe call.
                keychainAssistant?.getAccessToken()
            } catch (e: NoCredentialsException) {
                Logger.e(SubscribedGFitDataProvider::class.java.simpleName, e.message, e); return
            }
            if (accessToken == null) {
                // Without an assistant there is no user, so Google Fit is marked as unused
                PreferencesManager.put("GarlerexConnectorPrefGFit", false)
            } else {
                var map = ""
                // For an unsupported type, getEpochType returns null and values stays empty, but
                // the callback still receives the empty list.
                SupportedDataTypes.getEpochType(dataPoint.dataType)?.let { type ->
                    val resultType = type.valueType
                    // Each field of the point is converted on its own, so a point with two fields
                    // can add two values.
                    dataPoint.dataType.fields.forEach { field ->
                        val oValue = "" + dataPoint.getValue(field)
                        map += "\n\tField: ${field.name.toString()} RawValue: $oValue"
                        // A parse or lookup failure skips only this field: the error is logged and
                        // the loop goes on.
                        try {
                            val value = when (resultType) {
                                // The text is parsed as a double and then truncated, so "72.9"
                                // gives 72.
                                ValueType.LONG -> oValue.toDouble().toLong()
                                ValueType.DOUBLE -> oValue.toDouble()
                                ValueType.BOOLEAN -> oValue.isNotEmpty()
                                ValueType.STRING -> oValue
                                else -> null
                            }
                            // value is used only by the default branch, because the two aggregated
                            // types parse oValue themselves.
                            when (type) {
                                // The raw value is parsed as a Long and expanded into activity
                                // values spanning the point's start and end time.
                                Intraday.Companion.AGGREGATED_NEGATIVE_1 -> values.addAll(
                                    SupportedDataTypes.getActivityValues(
                                        accessToken,
                                        oValue.toLong(),
                                        Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                        Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS))
                                    )
                                )
                                // The field name is passed along with the parsed double, and a
                                // null result adds nothing.
                                Intraday.Companion.AGGREGATED_NEGATIVE_2 -> SupportedDataTypes.getLocationValue(
                                    accessToken,
                                    field.name.toString(),
                                    Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                    Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                    oValue.toDouble()
                                )?.let {
                                    values.add(
                                        it
                                    )
                                }
                                else -> values.add(
                                    EpochValue.create(
                                        accessToken,
                                        Date(dataPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                        Date(dataPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                        Source.GFIT_NATIVE, type, value
                                    )
                                )
                            }
                        } catch (e: Exception) {
                            Logger.e(
                                SubscribedGFitDataProvider::class.java.simpleName, "Error parsing values:\n" +
                                        "\t${e.message}\n" +
                                        "\t${e.cause}", e
                            )
                        }
                    }
                }
            }
            // The callback also runs with an empty list when the token is null or nothing was
            // parsed. Only the NoCredentialsException path returns without calling it.
            callback(values)
        }
    }
}
