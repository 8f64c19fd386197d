/*
 * Turns a session read response into EpochValue records for sessions whose activity matches an
 * entry of SupportedDataTypes.activityTypes. parseActivitySessions walks each matching session's
 * datasets and data points, summing duration and distance fields, deciding through isUserInput
 * whether the session is manual, and keeping the first data point as a sample.
 * generateActivitySessionEpochs then maps those totals to epochs. A trace text is built alongside,
 * gains detail only when SourceLogger is enabled, and is handed to SourceLogger.log once at the
 * end.
 */
package com.garlerex.connector.module_gfit.data.fitness

import com.google.android.gms.fitness.data.DataPoint
import com.garlerex.connector.module_gfit.data.SupportedDataTypes
import com.garlerex.connector.module_gfit.google.GFitDataProcessor
import com.garlerex.connector.sdk.logger.SourceLogger
import com.garlerex.connector.sdk.logger.TAG
import com.garlerex.connector.sdk.model.data.Dynamic
import com.garlerex.connector.sdk.model.data.Epoch
import com.garlerex.connector.sdk.model.data.EpochValue
import com.garlerex.connector.sdk.model.data.ValueType
import com.garlerex.connector.sdk.network.Source
import i9.c_2
import i9.f_2
import java.util.Date
import java.util.concurrent.TimeUnit
import k9.d_2
import k9.e_2
import t9.ba_2
import u9.a6_2

internal object FitnessActivityParser {

    /**
     * Returns the epochs of all matching sessions in response order; startTime and endTime appear
     * only in the trace text and do not filter sessions.
     */
    internal fun parseActivitySessions(
        response: d_2,
        startTime: Date,
        endTime: Date,
        traceId: String? = null
    ): List<EpochValue> {
        // An empty session list returns here, before the log call at the end, so no trace is
        // produced for it.
        if ((response.b as e_2).a.isEmpty()) return emptyList()
        val listOfEpochValues = mutableListOf<EpochValue>()
        var logMessage = "Parsing activity sessions from $startTime to $endTime:\n"
        // Prefix for trace lines: the trace id followed by a space, or nothing when traceId is
        // null.
        val tag = traceId?.plus(" ") ?: ""

        // Every addition to logMessage is guarded by isEnabled, so with logging off only the
        // header line is built.
        if (SourceLogger.isEnabled()) {
            logMessage += "${tag}RESPONSE://$response\n${(response.b as e_2).c}\n"
        }

        (response.b as e_2).a.forEach { session: f_2 ->
            val activityDataType: SupportedDataTypes.ActivityType? =
            SupportedDataTypes.activityTypes.find { activity: SupportedDataTypes.ActivityType ->
                activity.key == a6_2.a(session.f)
            }

            // Sessions whose mapped activity key matches no supported type are skipped and add no
            // epochs.
            if (activityDataType != null) {
                val sessionData = response.r(session)
                // Converting milliseconds to milliseconds leaves the value unchanged, so session.a
                // and session.b are used directly as millisecond timestamps.
                val start = Date(TimeUnit.MILLISECONDS.convert(session.a, TimeUnit.MILLISECONDS))
                val end = Date(TimeUnit.MILLISECONDS.convert(session.b, TimeUnit.MILLISECONDS))

                if (SourceLogger.isEnabled()) {
                    logMessage += "${tag}\tSession Id: ${session.d}\n"
                    logMessage += "${tag}\tActivity: ${a6_2.a(session.f)} - $activityDataType\n"
                    logMessage += "${tag}\tName: ${session.c}\n"
                    logMessage += "${tag}\tPackage: ${session.g?.a}\n"
                    logMessage += "${tag}\tDescription: ${session.e}\n"
                    logMessage += "${tag}\tStart: $start\n"
                    logMessage += "${tag}\tEnd: $end\n"
                    logMessage += "${tag}\tDatasets within session:\n"
                }

                // These totals cover every data point of every dataset in the session, not just
                // one dataset.
                var duration = 0
                var distance: Double = 0.0
                var manualSource = false
                // Holds the first data point met in the session across all datasets; it later
                // supplies the details attached to every epoch of the session.
                var inputSample: DataPoint? = null

                sessionData.forEach { dataSet ->
                    if (SourceLogger.isEnabled()) {
                        logMessage += "${tag}\t\t DataType: ${dataSet.dataType.a}\n"
                        logMessage += "${tag}\t\t DataStream: ${dataSet.dataSource.streamIdentifier}\n"
                    }

                    dataSet.dataPoints.forEach { dataPoint ->
                        val userInput = isUserInput(dataPoint)

                        if (inputSample == null) {
                            inputSample = dataPoint
                        }

                        if (SourceLogger.isEnabled()) {
                            logMessage += "\t\t\tStart:" + Date(dataPoint.d(TimeUnit.MILLISECONDS))
                            logMessage += "\t\t\tEnd:" + Date(dataPoint.b(TimeUnit.MILLISECONDS))
                            logMessage += "\t\t\t" + if (userInput) "MANUAL" else "AUTO"
                            logMessage += "\t\t\t${dataPoint.originalDataSource.b()}"
                        }

                        // Each field of the dataset's type is compared with three known fields;
                        // any other field only adds a trace line.
                        dataSet.dataType.fields.forEach { field ->
                            if (field == c_2.g) {
                                // Values add up across points, e.g. points of 20 and 15 give a
                                // duration of 35; multiplying by 1 changes nothing.
                                duration += dataPoint.getValue(c_2.g).b().times(1)
                                if (SourceLogger.isEnabled()) {
                                    logMessage += "${tag}\t\t\t\t${field.a}: ${dataPoint.getValue(field)}\n"
                                }
                            } else if (field == c_2.m) {
                                val distanceValue = dataPoint.getValue(c_2.m)
                                //2 == float
                                ba_2.k("Value is not in float format", distanceValue.a == 2)

                                // Summed as Double across points, e.g. 1200.5 and 800.0 give
                                // 2000.5.
                                distance += distanceValue.c.toDouble().times(1)
                                if (SourceLogger.isEnabled()) {
                                    logMessage += "${tag}\t\t\t\t${field.a}: ${dataPoint.getValue(field)}\n"
                                }
                            } else if (field == c_2.d) {
                                // manualSource is overwritten, not combined: the last non-still
                                // point decides. A manual point followed by an automatic one
                                // leaves it false, and still points never change it.
                                if (a6_2.a(dataPoint.getValue(c_2.d).b()) != "still") {
                                    manualSource = userInput
                                }
                                if (SourceLogger.isEnabled()) {
                                    logMessage += "${tag}\t\t\t${field.a}: ${a6_2.a(dataPoint.getValue(c_2.d).b())}\n"
                                }
                            } else {
                                if (SourceLogger.isEnabled()) {
                                    logMessage += "${tag}\t\t\t\t${field.a}: ${dataPoint.getValue(field)}\n"
                                }
                            }
                        }
                    }
                }

                // Epochs are generated only after the whole session is scanned, since they need
                // the final totals, the manual flag and the sample.
                listOfEpochValues.addAll(
                        this.generateActivitySessionEpochs(
                                activityDataType, start, end, duration, distance, manualSource, inputSample
                        )
                )

                if (SourceLogger.isEnabled()) {
                    logMessage += "${tag}\t Duration: $duration min\n"
                    logMessage += "${tag}\t Distance: $distance m\n"
                    logMessage += "${tag}\t Manual: $manualSource\n"
                    logMessage += "${tag}________________________________________\n"
                }
            }
        }

        // Logged once for the whole response; the lambda returns the text already built.
        SourceLogger.log(Source.GFIT_NATIVE, TAG, traceId) { logMessage }
        return listOfEpochValues
    }

    // A data point counts as manual when its original stream stems from user input
    private fun isUserInput(dataPoint: DataPoint): Boolean {
        // Both the stream identifier and the stream name are checked for either prefix; any
        // Throwable while reading them counts as not user input.
        return try {
            dataPoint.originalDataSource.streamIdentifier.startsWith("user_input")
                    || dataPoint.originalDataSource.streamIdentifier.startsWith("from_user_input_activities_local")
                    || dataPoint.originalDataSource.streamName.startsWith("user_input")
                    || dataPoint.originalDataSource.streamName.startsWith("from_user_input_activities_local")
        } catch (ignored: Throwable) {
            false
        }
    }

    /**
     * Builds a session's epochs in a fixed order. First comes a BOOLEAN flag epoch for the
     * activity's dynamic type, then one epoch for each non-null activityType, activityTypeDetail1
     * and activityTypeDetail2, then duration and distance epochs. All of them share the session's
     * start, end and details.
     */
    internal fun generateActivitySessionEpochs(
        activityType: SupportedDataTypes.ActivityType,
        sessionStart: Date,
        sessionEnd: Date,
        duration: Int,
        distance: Double,
        isManual: Boolean,
        sampleDataPoint: DataPoint? = null
    ): List<EpochValue> {
        val listOfEpochValues = mutableListOf<EpochValue>()
        // details stays null when no sample point was passed, and that null goes to every epoch.
        val details = sampleDataPoint?.let { GFitDataProcessor.getDetails(it, true) }
        listOfEpochValues.addAll(
                ArrayList<EpochValue>().apply {
                    add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Dynamic(activityType.dynamicType, ValueType.BOOLEAN),
                                    true,
                                    details
                            )
                    )

                    // Each of these three properties adds its epoch only when it is non-null.
                    if (activityType.activityType != null) {
                        add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.ACTIVITY_TYPE,
                                        activityType.activityType!!.toLong(),
                                        details
                                )
                        )
                    }

                    if (activityType.activityTypeDetail1 != null) {
                        add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.ACTIVITY_TYPE_DETAIL_1,
                                        activityType.activityTypeDetail1!!.toLong(),
                                        details
                                )
                        )
                    }

                    if (activityType.activityTypeDetail2 != null) {
                        add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.ACTIVITY_TYPE_DETAIL_2,
                                        activityType.activityTypeDetail2!!.toLong(),
                                        details
                                )
                        )
                    }
                }
        )
        // Both totals must be nonzero. A session with duration 30 and zero distance gets no
        // duration epoch either, and neither does one with distance but zero duration.
        if (duration != 0 && distance != 0.0) {
            listOfEpochValues.add(
                    EpochValue.create(
                            "",
                            sessionStart,
                            sessionEnd,
                            Source.GFIT_NATIVE,
                            Epoch.ACTIVE_WORKOUT_DURATION,
                            duration.toLong(),
                            details
                    )
            )

            listOfEpochValues.add(
                    EpochValue.create(
                            "",
                            sessionStart,
                            sessionEnd,
                            Source.GFIT_NATIVE,
                            Epoch.COVERED_DISTANCE,
                            distance,
                            details
                    )
            )
            // Only activityType values 105, 106 and 107 add the walk, run and bike epochs
            // respectively; any other value, including null, adds none.
            when(activityType.activityType){
                105 -> {
                    // The manual distance epoch is added only when isManual, and it comes before
                    // the type's duration and distance epochs.
                    if (isManual) {
                        listOfEpochValues.add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.COVERED_DISTANCE_WALK_MANUAL,
                                        distance,
                                        details
                                )
                        )
                    }
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.ACTIVE_WALK_DURATION,
                                    duration.toLong(),
                                    details
                            )
                    )
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.COVERED_DISTANCE_WALK,
                                    distance,
                                    details
                            )
                    )
                }
                // Same pattern as the walk case, using the run epochs.
                106 ->{
                    if (isManual) {
                        listOfEpochValues.add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.COVERED_DISTANCE_RUN_MANUAL,
                                        distance,
                                        details
                                )
                        )
                    }
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.ACTIVE_RUN_DURATION,
                                    duration.toLong(),
                                    details
                            )
                    )
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.COVERED_DISTANCE_RUN,
                                    distance,
                                    details
                            )
                    )
                }
                // Same pattern as the walk case, using the bike epochs.
                107 ->{
                    if (isManual) {
                        listOfEpochValues.add(
                                EpochValue.create(
                                        "",
                                        sessionStart,
                                        sessionEnd,
                                        Source.GFIT_NATIVE,
                                        Epoch.COVERED_DISTANCE_BIKE_MANUAL,
                                        distance,
                                        details
                                )
                        )
                    }
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.ACTIVE_BIKE_DURATION,
                                    duration.toLong(),
                                    details
                            )
                    )
                    listOfEpochValues.add(
                            EpochValue.create(
                                    "",
                                    sessionStart,
                                    sessionEnd,
                                    Source.GFIT_NATIVE,
                                    Epoch.COVERED_DISTANCE_BIKE,
                                    distance,
                                    details
                            )
                    )
                }
                else ->{}
            }

        }
        // Example: type 106 with only activityTypeDetail1 set, manual, duration 30 and distance
        // 5000.0 yields 8 epochs. These are the flag, type, detail, generic duration, generic
        // distance, manual run distance, run duration and run distance epochs.
        return listOfEpochValues
    }

}
