/*
 * Decides, day by day over a requested range, whether a day counts as valid from step totals or
 * from recorded activity streams, and emits a ValidatedDay for each valid day not already
 * validated. validate fetches training sessions and daily step values, pairs them, and hands each
 * pair to emitValidatedDays. That method walks a calendar cursor one day at a time and calls
 * validateStepsForDays, then validateActivitiesForDays. Activity checks use thresholds from
 * fitnessValidator.fitnessConfigDTO. The step check uses a minimum loaded lazily from
 * customization.
 */
package de.torvonia.ma.abp.tracker.garlerex.validation

import de.torvonia.ma.abp.core.android.ui.webview.toCalendar
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.tracker.common.FitnessTrackerValidator
import de.torvonia.ma.abp.tracker.common.model.FitnessDTO
import de.torvonia.ma.abp.tracker.common.model.ProofedDay
import de.torvonia.ma.abp.tracker.common.model.ValidatedDay
import de.torvonia.ma.abp.tracker.common.validation.FitnessValidator
import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem
import de.torvonia.ma.abp.tracker.garlerex.usecases.FetchGarlerexDataUseCase
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesData
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import timber.log.Timber
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Decides per day whether Garlerex step totals or recorded activities make the day valid, and emits
 * one ValidatedDay for each such day not already validated.
 */
internal class GarlerexValidator(
        val fetchGarlerexDataUseCase: FetchGarlerexDataUseCase,
        private val fitnessValidator: FitnessValidator,
        private val garlerexMapper: GarlerexMapper,
        private val customization: Customization
) : FitnessTrackerValidator {

    /**
     * Returns a stream that is rebuilt from scratch each time either source emits. A source that
     * emits twice can therefore produce the same days more than once.
     */
    override fun validate(start: Calendar, end: Calendar, previouslyValidated: List<Date>): Observable<ValidatedDay> {

        // Both fetches use the same millisecond bounds, so steps and activities cover an identical
        // window.
        val startNative = start.timeInMillis
        val endNative = end.timeInMillis

        // combineLatest waits until both sources have emitted at least once. After that, every new
        // emission from either side is paired with the latest value of the other and passed to
        // flatMap.
        return Observable.combineLatest(
                fetchGarlerexDataUseCase.getTrainingSessionData(startNative, endNative),
                fetchGarlerexDataUseCase.getDynamicDailyValues(startNative, endNative, GARLEREX_TYPE_STEP_COUNT),
                BiFunction { allActivities: List<DynamicEpochValuesItem?>, stepSeries: List<DailyDynamicValuesItem?> ->
                    Pair(allActivities, stepSeries)
                }
        ).flatMap { (allActivities, stepSeries) ->
            emitValidatedDays(allActivities, Date(startNative).toCalendar(), end, previouslyValidated, stepSeries)
        }
    }

    /**
     * Emits synchronously inside Observable.create and completes once the cursor reaches end. Any
     * exception thrown here, such as a missing step configuration, reaches subscribers through
     * onError, as RxJava's create operator does. The activity streams are flattened once, while
     * grouping by day happens again for every day.
     */
    fun emitValidatedDays(
            allActivities: List<DynamicEpochValuesItem?>,
            start: Calendar,
            end: Calendar,
            previouslyValidated: List<Date>,
            stepSeries: List<DailyDynamicValuesItem?>
    ): Observable<ValidatedDay> = Observable.create { emitter ->

        // collect all activities from all streams
        val activities = allActivities
                .flatMap { it?.dynamicEpochValuesDataSources ?: emptyList() }
                .flatMap { it.data ?: emptyList() }

        // day is a Date created as beginning of day (00:00:00) for the day described by the `cursor` Calendar,
        // the cursor is moved forward one day at a time as long as it is before `end`

        // days that were validated before are skipped, for all other days an event is emitted
        // if the day is valid either by its steps or by its activities

        val cursor = DateUtils.getBeginningOfDay(start)

        var day: Date
        var proofedDay: ProofedDay
        var appearsValidWithSteps: Boolean
        while (cursor.before(end)) {
            day = DateUtils.getBeginningOfDay(cursor.time)

            val dayAsCal = DateUtils.createCal(day.time)
            // Matches by calendar day, not by exact instant, so a previously validated date at any
            // time of day skips this whole day.
            val listContainsDay = previouslyValidated.any {
                DateUtils.isSameDay(dayAsCal, DateUtils.createCal(it.time))
            }
            if (!listContainsDay) {
                // Computed before the step check even though steps win, so activity logging
                // happens for every unskipped day.
                proofedDay = validateActivitiesForDays(activities, day)

                // the amount of steps takes precedence over the activities
                appearsValidWithSteps = validateStepsForDays(stepSeries, day)
                if (appearsValidWithSteps) {
                    // Cloned because the cursor is mutated below. Without the copy, every emitted
                    // ValidatedDay would share one Calendar that ends past end. A day valid by
                    // steps is never flagged as manually entered.
                    emitter.onNext(ValidatedDay(cursor.clone() as Calendar, false))
                } else {
                    if (proofedDay.isValid) {
                        emitter.onNext(ValidatedDay(cursor.clone() as Calendar, proofedDay.manuallyEntered))
                    }
                }
            }
            // Advancing by DAY_OF_YEAR keeps the cursor at the same clock time across month and
            // year boundaries, so each iteration lands on the next calendar day.
            cursor.add(Calendar.DAY_OF_YEAR, 1)
        }
        emitter.onComplete()
    }

    /**
     * Flattens every data source into per-day entries and checks only the first entry whose
     * timestamp falls on currentDay. For example, with a minimum of 8000, a value of 8500.7
     * becomes 8500 and passes, while a missing value counts as 0 and fails.
     */
    private fun validateStepsForDays(
            stepSeries: List<DailyDynamicValuesItem?>,
            currentDay: Date
    ): Boolean {
        if (stepSeries.isEmpty()) {
            Timber.wtf("Empty list of steps")
            return false
        }

        val dailySteps = stepSeries
                .flatMap { it?.dataSources ?: emptyList() }
                .flatMap { it.data ?: emptyList() }

        // When several entries share a day, later ones are ignored. When none matches, the method
        // falls through to false.
        dailySteps.firstOrNull {
            DateUtils.isSameDay(it.timestampUnix?.let { ts -> Date(ts) }, currentDay)
        }?.let {
            Timber.tag("Garlerex").i("Check steps for date: $currentDay")
            val value = it.value?.toInt()
            Timber.tag("Garlerex").i(value.toString())
            return (value ?: 0) >= stepsPerDayMinLimit
        }

        return false
    }

    /**
     * Builds a FitnessDTO for each ended activity of currentDay, then tries several rules in
     * order. A single valid automatic activity comes first, then automatic step totals, then
     * combined consecutive calorie or heart-rate streams. Manual entries can make the day valid,
     * but only with the manuallyEntered flag set.
     */
    private fun validateActivitiesForDays(
            activities: List<DynamicEpochValuesData>,
            currentDay: Date
    ): ProofedDay {
        if (activities.isEmpty()) {
            Timber.wtf("Empty list of activities")
            return ProofedDay(false, false)
        }

        // The grouping key comes from the same getBeginningOfDay call that produces currentDay,
        // which lets the map lookup below match by Date equality.
        val mappedActivityData = activities.groupBy { DateUtils.getBeginningOfDay(Date(it.startTimestampUnix)) }

        // only activities of this day that have an end timestamp
        val activitiesForDay = mappedActivityData[currentDay]?.filter { it.endTimestampUnix != null }
                ?: emptyList()

        val mappedActivity = activitiesForDay.map {
            val startTimestamp = it.startTimestampUnix
            val endTimestamp = it.endTimestampUnix

            Timber.tag("Garlerex").i(
                    "Type: ${it.dynamicValueType} Value: ${it.value} " +
                            "Starttime: ${Date(it.startTimestampUnix)} Duration: ${(endTimestamp?.minus(startTimestamp))?.div(60000)}min." +
                            it.dynamicEpochValuesDetails?.generation
            )

            // Starts every numeric field at zero, so a stream of one value type leaves the others
            // at 0. The checks below treat 0 as absent.
            FitnessDTO(false, 0, 0L, 0f, 0f, 0L, 0L, 0).apply {
                this.exerciseStartTime = startTimestamp
                if (endTimestamp != null) {
                    this.exerciseEndTime = endTimestamp
                    this.duration = endTimestamp - startTimestamp
                } else {
                    Timber.wtf("endTimestampUnix is null")
                }
                // Only the exact generation "manual_entry" marks data as manual. A missing detail
                // object counts as automatic.
                this.isManuallyEnteredData = it.dynamicEpochValuesDetails?.generation == "manual_entry"

                // collect the values for steps, heart rate and calories
                // (value types: 1000 steps, 3000 heart rate, 1011 and 1010 calories)
                if (it.dynamicValueType == GARLEREX_TYPE_STEP_COUNT) {
                    it.value?.let { value ->
                        this.steps = value.toInt()
                    }
                }

                if (it.dynamicValueType == 3000) {
                    it.value?.let { value ->
                        this.meanHeartRate = value.toFloat()
                    }
                }

                if (it.dynamicValueType == 1011) {
                    it.value?.let { value ->
                        this.calorie = value.toFloat()
                    }
                }

                // Because type 1011 is checked first in the same pass, a stream keeps the larger
                // of the two calorie values.
                if (it.dynamicValueType == 1010) {
                    it.value?.let { value ->
                        // use higher value
                        if (this.calorie < value.toFloat()) {
                            this.calorie = value.toFloat()
                        }
                    }
                }
            }
        }

        if (mappedActivity.isEmpty()) {
            return ProofedDay(false, false)
        } else {
            // Manual entries are excluded here, so the segment search later only combines
            // automatically recorded streams.
            val validBPMStreams = mappedActivity.filter { it.meanHeartRate > 0f && !it.isManuallyEnteredData }
            val validCalorieStreams = mappedActivity.filter { it.calorie > 0f && !it.isManuallyEnteredData }

            var hasManuallyEnteredData = false
            mappedActivity
                    .forEach { fitnessDTO ->
                        val exerciseStartTime = fitnessDTO.exerciseStartTime
                        val exerciseEndTime = fitnessDTO.exerciseEndTime
                        val duration = exerciseEndTime - exerciseStartTime
                        if (fitnessDTO.isManuallyEnteredData) {
                            Timber.w("Stream has manuallyEnteredData")
                        }
                        // Duration is well defined here because streams without an end timestamp
                        // were filtered out earlier.
                        val activityIsValid = (isCaloriesBurnedValid(fitnessDTO.calorie, duration)
                                || validateWithBPM(fitnessDTO.meanHeartRate, duration))
                        if (activityIsValid) {
                            if (!fitnessDTO.isManuallyEnteredData) {
                                // The first valid automatic activity ends the evaluation at once.
                                // Valid manual activities only set a flag and the loop continues.
                                return ProofedDay(true, false)
                            }
                            // we can't return here - or we might lose out on having steps or valid streams
                            hasManuallyEnteredData = true
                        }
                    }

            // steps of manually entered activities are not counted here
            val automaticallyRecordedActivitiesSteps: (FitnessDTO) -> Boolean = { it.isManuallyEnteredData }

            // filterNot drops entries whose isManuallyEnteredData is true, so only automatic steps
            // are summed. This limit comes from fitnessConfigDTO, not from the customization-based
            // stepsPerDayMinLimit.
            val totalSteps = mappedActivity
                    .asSequence()
                    .filterNot(automaticallyRecordedActivitiesSteps)
                    .fold(initial = 0) { sum, item -> sum + item.steps }
            if (totalSteps >= fitnessValidator.fitnessConfigDTO.stepsPerDayMinLimit) {
                return ProofedDay(true, false)
            }

            // count the steps of the full list, including manually entered data
            var totalStepsTillNow = 0

            // This second total includes manual steps. If manual steps alone lift the day over the
            // limit, the else branch marks it valid but manually entered.
            mappedActivity.forEach {
                totalStepsTillNow += it.steps
            }

            // Reached only when no manual activity was valid and even all steps together stay
            // below the limit. Consecutive automatic streams are then tried, calories first and
            // heart rate second.
            if (!hasManuallyEnteredData && totalStepsTillNow < fitnessValidator.fitnessConfigDTO.stepsPerDayMinLimit) {
                // combine consecutive streams to find a valid activity segment
                val validActivities = run {
                    // expect that we might only have calories or only bpm streams to evaluate
                    if (validCalorieStreams.isNotEmpty()) {
                        // For each calorie stream, later streams are added one by one. Calories
                        // accumulate, and durationTotal runs from this stream's start to the
                        // current stream's end. For example, 40 kcal at 10:00 plus a 30 kcal
                        // stream ending 10:20 gives 70 kcal over 20 minutes.
                        val calorieMinutesValid = validCalorieStreams.any { stream ->
                            val streamIndex = validCalorieStreams.indexOf(stream)
                            var calories = stream.calorie
                            var durationTotal = 0L

                            val startTime = stream.exerciseStartTime

                            // Only streams after this one in list order are combined, and the
                            // search stops at the first combination that meets the calorie rule.
                            val foundIndex = validCalorieStreams.subList(streamIndex + 1, validCalorieStreams.size)
                                    // instead of finding first valid one, find a calorie segment
                                    .any { nextStream ->
                                        durationTotal = nextStream.exerciseEndTime - startTime
                                        calories += nextStream.calorie
                                        (calories >= fitnessValidator.fitnessConfigDTO.caloriesPerActivityMinLimit) && (
                                                (durationTotal <= fitnessValidator.fitnessConfigDTO.caloriesTimeLimit) // within the time limit
                                                        || // OR
                                                        ((fitnessValidator.fitnessConfigDTO.caloriesTimeLimit * calories / durationTotal)
                                                                >=
                                                                fitnessValidator.fitnessConfigDTO.caloriesPerActivityMinLimit)
                                                        )
                                    }

                            if (foundIndex) {
                                val min = TimeUnit.MILLISECONDS.toMinutes(durationTotal)
                                val sec = TimeUnit.MILLISECONDS.toSeconds(durationTotal) - TimeUnit.MINUTES.toSeconds(min)
                                String.format(Locale.getDefault(), "%02dm%02ds", min, sec)
                            }

                            // if no segment is found for any stream, "any" returns false

                            foundIndex
                        }
                        calorieMinutesValid
                    } else {
                        false
                    }
                            ||
                            if (validBPMStreams.isNotEmpty()) {
                                // A heart-rate stream qualifies only if its own mean meets
                                // bpmMinLimit and some later qualifying stream ends at least
                                // bpmTimeLimit after its start. Streams in between are not
                                // checked.
                                val allBpmStreams = validBPMStreams.any { bpmDTO ->

                                    val bpmDTOIndex = validBPMStreams.indexOf(bpmDTO)

                                    val bpm = bpmDTO.meanHeartRate
                                    val startTime = bpmDTO.exerciseStartTime

                                    if (bpm < fitnessValidator.fitnessConfigDTO.bpmMinLimit) {
                                        return@any false
                                    }

                                    val foundIndex = validBPMStreams.subList(bpmDTOIndex + 1, validBPMStreams.size)
                                            // find first valid stream
                                            .indexOfFirst { nextStream ->
                                                val valid = nextStream.meanHeartRate >= fitnessValidator.fitnessConfigDTO.bpmMinLimit
                                                        && (nextStream.exerciseEndTime - startTime) >= fitnessValidator.fitnessConfigDTO.bpmTimeLimit
                                                // Logs every candidate tried, not just the one that
                                                // passes.
                                                FitnessValidator.logBpmValidationResult(nextStream.meanHeartRate.toDouble(),
                                                        nextStream.exerciseEndTime - startTime,
                                                        valid)
                                                return@indexOfFirst valid
                                            }

                                    // if no valid stream is found for any stream, "any" returns false

                                    foundIndex != -1
                                }
                                allBpmStreams
                            } else {
                                false
                            }
                }

                // Either segment check alone is enough. This result is never flagged as manually
                // entered because only automatic streams were combined.
                return ProofedDay(validActivities, false)
            } else {
                // the day is only valid because of manually entered data
                return ProofedDay(true, true)
            }
        }
    }

    /**
     * The calories must reach the minimum, and either the duration stays within caloriesTimeLimit
     * or the calories scaled to that limit still reach the minimum. For example, with a minimum of
     * 100 and a limit of 30 minutes, 150 kcal over 40 minutes scales to 112.5 and passes.
     */
    private fun isCaloriesBurnedValid(calorie: Float, duration: Long): Boolean {
        return calorie >= fitnessValidator.fitnessConfigDTO.caloriesPerActivityMinLimit && (
                duration <= fitnessValidator.fitnessConfigDTO.caloriesTimeLimit
                        || fitnessValidator.fitnessConfigDTO.caloriesTimeLimit * calorie / duration
                        >= fitnessValidator.fitnessConfigDTO.caloriesPerActivityMinLimit)
    }

    /**
     * Both conditions are required: the heart rate alone or a long duration alone does not
     * validate an activity.
     */
    private fun validateWithBPM(meanHeartRate: Float, duration: Long): Boolean {
        val valid = meanHeartRate >= fitnessValidator.fitnessConfigDTO.bpmMinLimit && duration >= fitnessValidator.fitnessConfigDTO.bpmTimeLimit
        FitnessValidator.logBpmValidationResult(meanHeartRate.toDouble(), duration, valid)
        return valid
    }

    /**
     * Read once on first use. A missing minSteps makes requireNotNull throw at that point rather
     * than when the validator is built.
     */
    private val stepsPerDayMinLimit by lazy {
        requireNotNull(customization.loadInsurerCustomization()?.fitness?.steps?.minSteps) {
            "customization has invalid steps configuration"
        }.toInt()
    }

    companion object {
        /** The Garlerex value type of step counts. */
        const val GARLEREX_TYPE_STEP_COUNT = 1000
    }
}
