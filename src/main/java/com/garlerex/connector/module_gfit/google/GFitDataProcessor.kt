/*
 * Converts Google Fit read responses into the connector's DynamicValue records, either daily or
 * epoch values depending on the event type passed in. processResponse stores the given
 * keychainAssistant on the object. It then passes every top-level data set and every data set
 * inside the buckets to processDataSet, which reads that stored assistant for an access token.
 * processDataSet maps each point's data type to a Dynamic, parses each field's raw value by that
 * Dynamic's value type, and builds records whose Details come from buildDetails. Because the token
 * comes from shared object state, processDataSet relies on processResponse having set the
 * assistant first.
 */
package com.garlerex.connector.module_gfit.google

import android.annotation.SuppressLint
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSet
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.result.DataReadResponse
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.extension.getDayStart
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.Details
import com.garlerex.connector.sdk.model.Dynamic
import com.garlerex.connector.sdk.model.DynamicValue
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Generation
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.sdk.model.Trustworthiness
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * Silences the StaticFieldLeak lint check for this singleton, whose keychainAssistant field is
 * held statically for as long as the object lives.
 */
@SuppressLint("StaticFieldLeak")
object GFitDataProcessor {

    /**
     * Shared token provider read by processDataSet. processResponse replaces it on every call, so
     * the most recent caller's assistant is the one used. When it is null, processDataSet writes
     * false to the GFit preference and returns nothing.
     */
    @JvmField
    var keychainAssistant: KeychainAssistant? = null

    /**
     * Returns values in response order: all top-level data sets first, then every data set of
     * every bucket. A null response yields an empty list, but the assistant is still stored before
     * that check.
     */
    internal fun processResponse(
        keychainAssistant: KeychainAssistant?,
        response: DataReadResponse?,
        eventType: ScheduledGFitDataProvider.EventType
    ): List<DynamicValue> {
        // Must run before the processDataSet calls below, which read this field rather than the
        // parameter.
        GFitDataProcessor.keychainAssistant = keychainAssistant
        val values = arrayListOf<DynamicValue>()
        if (response == null) return values
        val dataSets = response.dataSets
        val buckets = response.buckets
        val status = response.status

        // Top-level data sets with no points are skipped entirely, so they never reach the token
        // lookup.
        if (dataSets.isNotEmpty()) {
            Logger.i(
                javaClass.simpleName,
                "Parsing ${eventType.name} datasets. status >> $status"
            )
            dataSets.forEach { dataSet ->
                if (dataSet.dataPoints.isNotEmpty()) {
                    Logger.i(
                        javaClass.simpleName,
                        "Parsing ${dataSet.dataType} values. count >> ${dataSet.dataPoints.size}"
                    )
                    values.addAll(processDataSet(dataSet, eventType))
                }
            }
        }

        // Unlike the top-level loop, bucket data sets go to processDataSet even when they have no
        // points. The point check here guards only the log line, so an empty bucket set still
        // triggers the token lookup, and the preference write when no token is available.
        if (buckets.isNotEmpty()) {
            Logger.i(
                javaClass.simpleName,
                "Parsing ${eventType.name} buckets. status >> $status"
            )
            buckets.forEach { bucket ->
                bucket.dataSets.forEach { dataSet ->
                    if (dataSet.dataPoints.isNotEmpty()) {
                        Logger.i(
                            javaClass.simpleName,
                            "Parsing  ${dataSet.dataType} values. count >> ${dataSet.dataPoints.size}"
                        )
                    }
                    values.addAll(processDataSet(dataSet, eventType))
                }
            }
        }
        return values
    }

    /**
     * Derives the Generation from the point's data sources and the Trustworthiness from that
     * Generation. Accuracy and confidence are read only for the log line, and the last two Details
     * arguments are always null and 0.
     */
    fun buildDetails(point: DataPoint): Details {
        val dataSource = point.dataSource
        // A point counts as manual if the original source's stream identifier, stream name or
        // debug string contains either user-input marker. Any exception while reading them counts
        // as not manual.
        val isManual = try {
            point.originalDataSource.streamIdentifier.contains("user_input") ||
                    point.originalDataSource.streamIdentifier.contains("from_user_input_activities_local") ||
                    point.originalDataSource.streamName.contains("user_input") ||
                    point.originalDataSource.streamName.contains("from_user_input_activities_local") ||
                    point.originalDataSource.toDebugString().contains("user_input") ||
                    point.originalDataSource.toDebugString().contains("from_user_input_activities_local")
        } catch (e: Throwable) {
            false
        }
        // Any exception from getValue leaves the value null; both values feed only the log below.
        val accuracy = try { point.getValue(Field.FIELD_ACCURACY) } catch (e: Throwable) { null }
        val confidence = try { point.getValue(Field.FIELD_CONFIDENCE) } catch (e: Throwable) { null }
        // Manual detection takes precedence over the source type. Otherwise the point's dataSource
        // decides: a derived source with an app package gives smartphone, while a raw source with
        // an app package gives manualEntry.
        val generationEnum = if (isManual) {
            Generation.manualEntry
        } else {
            // Source types other than derived and raw give a null Generation, which in turn gives
            // a null Trustworthiness.
            when (dataSource.type) {
                DataSource.TYPE_DERIVED -> {
                    when (dataSource.appPackageName) {
                        null -> Generation.thirdParty
                        else -> Generation.smartphone
                    }
                }
                DataSource.TYPE_RAW -> {
                    when (dataSource.appPackageName) {
                        null -> Generation.tracker
                        else -> Generation.manualEntry
                    }
                }
                else -> null
            }
        }
        Logger.i(
            Logger::class.java.simpleName,
            "${dataSource.streamName}::Accuracy->${accuracy}|Confidence->$confidence"
        )
        // Trustworthiness is chosen by the Generation's declaration order
        val trustworthiness = when (generationEnum?.ordinal) {
            // These ordinals depend on Generation's enum order, so reordering that enum changes
            // the mapping without any compile error.
            0, 1, 2, 5 -> Trustworthiness.plausible
            3, 4 -> Trustworthiness.unlikely
            else -> null
        }
        return Details(generationEnum, trustworthiness, null, 0)
    }

    /**
     * Works field by field, so a point whose data type has several fields yields a record for each
     * field, all with the same Dynamic and times. It returns an empty list when no token is
     * available. A failure on one field is logged and skipped without stopping the others.
     */
    internal fun processDataSet(
        dataset: DataSet,
        eventType: ScheduledGFitDataProvider.EventType
    ): List<DynamicValue> {
        val values = arrayListOf<DynamicValue>()
        // A null assistant gives a null token. A NoCredentialsException is logged and nothing is
        // converted.
        val token: String? = try {
            // The token is fetched once per data set, so processResponse asks the assistant again
            // for every set it passes in.
            keychainAssistant?.let {
                return@let it.getAccessToken()
            }
        } catch (e: NoCredentialsException) {
            Logger.e(javaClass.simpleName, e.message, e)
            return values
        }
        // Stores false under the GFit preference key before returning. The empty result looks the
        // same to callers as a set with no points.
        if (token == null) {
            PreferencesManager.put(
                "GarlerexConnectorPrefGFit",
                false
            )
            return arrayListOf()
        }
        // Logging only; an empty set simply passes through the loop below without adding anything.
        if (dataset.dataPoints.isNotEmpty()) {
            Logger.d(
                javaClass.simpleName,
                "processDataSet::${dataset.dataType.name}::$eventType::${dataset.dataSource.streamIdentifier}::${dataset.dataPoints.size}::"
            )
        }

        // Maps a Fit data type to its Dynamic for the current event type. Unmapped types give
        // null, and points with a null Dynamic produce no records, only parse-error text.
        fun getDynamic(type: DataType) = when (eventType) {
            ScheduledGFitDataProvider.EventType.DAILY -> {
                when (type) {
                    DataType.AGGREGATE_MOVE_MINUTES -> Daily.LONG_1114
                    DataType.TYPE_BASAL_METABOLIC_RATE -> Daily.LONG_1015
                    DataType.AGGREGATE_STEP_COUNT_DELTA -> Daily.LONG_1000
                    DataType.AGGREGATE_DISTANCE_DELTA -> Daily.DOUBLE_1001
                    DataType.AGGREGATE_CALORIES_EXPENDED -> Daily.LONG_1010
                    DataType.AGGREGATE_HEART_RATE_SUMMARY -> Daily.LONG_3000
                    DataType.TYPE_HEART_POINTS -> Daily.LONG_3028
                    DataType.AGGREGATE_LOCATION_BOUNDING_BOX -> Daily.AGGREGATED_NEGATIVE_1
                    DataType.TYPE_BODY_FAT_PERCENTAGE -> Daily.LONG_5025
                    DataType.TYPE_WEIGHT -> Daily.DOUBLE_5020
                    DataType.TYPE_HEIGHT -> Daily.LONG_5030
                    DataType.AGGREGATE_NUTRITION_SUMMARY -> Daily.AGGREGATED_NEGATIVE_2
                    DataType.TYPE_HYDRATION -> Daily.DOUBLE_5043
                    // These three raw, non-aggregate types map to the negative constants, which
                    // the daily branch below turns into epoch records.
                    DataType.TYPE_CALORIES_EXPENDED -> Daily.LONG_NEGATIVE_1010
                    DataType.TYPE_STEP_COUNT_DELTA -> Daily.LONG_NEGATIVE_1000
                    DataType.TYPE_HEART_RATE_BPM -> Daily.LONG_NEGATIVE_3000
                    else -> null
                }
            }
            // Epoch mapping is delegated entirely to SupportedDataTypes.getEpochType.
            ScheduledGFitDataProvider.EventType.EPOCH -> {
                SupportedDataTypes.getEpochType(type)
            }
        }

        // Collected for every field that could not be parsed, but not reported anywhere
        var parseErrors = ""
        for (rawPoint in dataset.dataPoints) {
            val value = getDynamic(rawPoint.dataType)
            for (field in rawPoint.dataType.fields) {
                var parsableValue: Any? = null
                // Every field value is turned into text and then parsed for the target type; for
                // example, a float 72.0 becomes "72.0" and then 72.0 or 72.
                val rawValue = "${rawPoint.getValue(field)}"
                try {
                    var parsedSuccessfully = false
                    value?.valueType?.let {
                        // Parsing is chosen by the ValueType's declaration order
                        when (it.ordinal) {
                            // Ordinal 1 keeps a Double, so "2.5" stays 2.5. Text that is not a
                            // number throws and is caught below.
                            1 -> {
                                parsableValue = rawValue.toDouble()
                                parsedSuccessfully = true
                            }
                            // Ordinal 2 goes through Double and truncates toward zero, so "12.9"
                            // becomes 12.
                            2 -> {
                                parsableValue = rawValue.toDouble().toLong()
                                parsedSuccessfully = true
                            }
                            // Ordinal 3 only checks that the text is non-empty, so any non-empty
                            // text, "0" included, gives true.
                            3 -> {
                                parsableValue = rawValue.isNotEmpty()
                                parsedSuccessfully = true
                            }
                            // Ordinal 5 keeps the raw text unchanged.
                            5 -> {
                                parsableValue = rawValue
                                parsedSuccessfully = true
                            }
                            else -> {
                                parsableValue = null
                            }
                        }
                    }
                    // Reached for other ordinals and for a null Dynamic. When the Dynamic is
                    // non-null, a record is still built below with a null value.
                    if (!parsedSuccessfully) {
                        parseErrors += "\nUNABLE TO PARSE TO $value: \tField: ${field.name} RawValue: $rawValue"
                        parsableValue = null
                    }
                    when (eventType) {
                        ScheduledGFitDataProvider.EventType.DAILY ->
                            if (value != null) {
                                when (value) {
                                    // Nutrition receives the parsed value as text plus the day
                                    // start. An unparsed value arrives as the text "null", and a
                                    // null result adds nothing.
                                    Daily.AGGREGATED_NEGATIVE_2 -> {
                                        val dailyValue = SupportedDataTypes.getNutritionValue(
                                            token,
                                            parsableValue.toString(),
                                            Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)).getDayStart()
                                        )
                                        dailyValue?.let {
                                            values.add(dailyValue.apply {
                                                details = buildDetails(rawPoint)
                                            })
                                        }
                                    }
                                    // Scales the raw text rather than the parsed value by 100, so
                                    // 1.75 becomes 175. A non-numeric value throws and is caught
                                    // below.
                                    Daily.LONG_5030 -> {
                                        values.add(
                                            DailyValue.create(
                                                token!!,
                                                Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)).getDayStart(),
                                                Source.GFIT_NATIVE,
                                                value,
                                                (rawValue.toDouble().times(100)).toLong(),
                                                buildDetails(rawPoint)
                                            )
                                        )
                                    }
                                    // These daily-mapped raw types become epoch records spanning
                                    // the point's start and end. Their Dynamic has the sign of its
                                    // type flipped and keeps the same value type.
                                    Daily.LONG_NEGATIVE_1010, Daily.LONG_NEGATIVE_1000, Daily.LONG_NEGATIVE_3000 -> {
                                        values.add(
                                            EpochValue.create(
                                                token!!,
                                                Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                                Date(rawPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                                Source.GFIT_NATIVE,
                                                Dynamic(value.type * -1, value.valueType),
                                                parsableValue,
                                                buildDetails(rawPoint)
                                            )
                                        )
                                    }
                                    else -> values.add(
                                        DailyValue.create(
                                            token!!,
                                            Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS))
                                                .getDayStart(),
                                            Source.GFIT_NATIVE,
                                            value,
                                            parsableValue,
                                            buildDetails(rawPoint)
                                        )
                                    )
                                }
                            }
                        ScheduledGFitDataProvider.EventType.EPOCH ->
                            if (value != null) {
                                when (value) {
                                    // Activity points are expanded by SupportedDataTypes into a
                                    // list of values. toLong on text such as "7.0" throws
                                    // NumberFormatException, so that field is skipped.
                                    Intraday.Companion.AGGREGATED_NEGATIVE_1 -> {
                                        values.addAll(
                                            SupportedDataTypes.getActivityValues(
                                                token!!,
                                                rawValue.toLong(),
                                                Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                                Date(rawPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                            )
                                        )
                                    }
                                    // Location values are built per field, passing the field's
                                    // name and the raw number to SupportedDataTypes. A null result
                                    // adds nothing.
                                    Intraday.Companion.AGGREGATED_NEGATIVE_2 -> {
                                        val locationValue = SupportedDataTypes.getLocationValue(
                                            token!!,
                                            field.name,
                                            Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                            Date(rawPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                            rawValue.toDouble()
                                        )
                                        locationValue?.let {
                                            values.add(locationValue.apply {
                                                setDetails(buildDetails(rawPoint))
                                            })
                                        }
                                    }
                                    else -> {
                                        // Remaining epoch types become one EpochValue over the
                                        // point's start and end with the parsed value, which is
                                        // null when parsing failed.
                                        values.add(
                                            EpochValue.create(
                                                token!!,
                                                Date(rawPoint.getStartTime(TimeUnit.MILLISECONDS)),
                                                Date(rawPoint.getEndTime(TimeUnit.MILLISECONDS)),
                                                Source.GFIT_NATIVE,
                                                value,
                                                parsableValue,
                                                buildDetails(rawPoint)
                                            )
                                        )
                                    }
                                }
                            }
                    }
                } catch (e: Exception) {
                    // The catch is per field, so one bad field is logged and the loop continues
                    // with the next field and point.
                    Logger.e(javaClass.simpleName, "Error parsing values:\n\t${e.message}\n\t${e.cause}", e)
                }
            }
        }
        return values
    }

}
