/*
 * Translates Google Fit data into the SDK's value records, each tagged with Source.GFIT_NATIVE. It
 * does this through fixed lookup tables: an activity table keyed by Google's numeric activity id,
 * and paired lists that split platform DataType constants and GFitDataType values into epoch reads
 * and daily reads. A caller can use isEpoch or isDaily to place a GFitDataType, and getEpochType
 * to choose the Dynamic for a platform DataType. Activity segments, location samples and nutrition
 * fields are then expanded into EpochValue or DailyValue records by the get…Value helpers. Those
 * helpers keep no state of their own and read only these lists.
 */
package com.garlerex.connector.module_gfit.data

import com.google.android.gms.fitness.data.DataType
import com.garlerex.connector.sdk.core.Source
import com.garlerex.connector.sdk.model.Daily
import com.garlerex.connector.sdk.model.DailyValue
import com.garlerex.connector.sdk.model.Dynamic
import com.garlerex.connector.sdk.model.EpochValue
import com.garlerex.connector.sdk.model.Intraday
import com.garlerex.connector.sdk.model.ValueType

import java.util.Date

internal object SupportedDataTypes {

    /**
     * The positional constructor order is activityTypeDetail2, then activityTypeDetail1, then
     * activityType, then dynamicType, and every row in activityTypes is written in that order.
     * Reordering these properties would silently swap the codes in each row. Only dynamicType is
     * non-null. Each nullable code that is present adds one extra EpochValue in getActivityValues,
     * so a row yields between one and four values.
     */
    data class ActivityType(
        val key: String,
        val googleId: Int,
        val activityTypeDetail2: Int?,
        val activityTypeDetail1: Int?,
        val activityType: Int?,
        val dynamicType: Int
    )

    /**
     * Lookups scan this list from the start by googleId, so row order matters. The ids are not
     * contiguous: 5, 6 and 107 have no row, and 100 appears on two rows. When ids repeat,
     * getActivityValues always resolves to the earlier row, Yoga, so the later Guided Breathing
     * row is never what it returns. The key strings are display text only, and nothing in this
     * object looks rows up by them.
     */
    @JvmField
    val activityTypes = arrayListOf(
        ActivityType("In vehicle", 0, null, null, 108, 1118),
        ActivityType("Biking", 1, 307, 207, 107, 1117),
        ActivityType("On foot", 2, null, null, 104, 1114),
        ActivityType("Still (not moving)", 3, null, null, 103, 1113),
        ActivityType("Unknown (unable to detect activity)", 4, null, null, 104, 1114),
        ActivityType("Walking", 7, 305, 205, 105, 1115),
        ActivityType("Running", 8, 306, 206, 106, 1116),
        ActivityType("Aerobics", 9, null, 212, 104, 1114),
        ActivityType("Badminton", 10, 346, 211, 104, 1114),
        ActivityType("Baseball", 11, null, 211, 104, 1114),
        ActivityType("Basketball", 12, 343, 211, 104, 1114),
        ActivityType("Biathlon", 13, 307, 207, 107, 1117),
        ActivityType("Handbiking", 14, 307, 207, 107, 1117),
        ActivityType("Mountain biking", 15, 307, 207, 107, 1117),
        ActivityType("Road biking", 16, 307, 207, 107, 1117),
        ActivityType("Spinning", 17, 337, 207, 107, 1117),
        ActivityType("Stationary biking", 18, 307, 207, 107, 1117),
        ActivityType("Utility biking", 19, 307, 207, 107, 1117),
        ActivityType("Boxing", 20, 350, 213, 104, 1114),
        ActivityType("Calisthenics", 21, null, 212, 104, 1114),
        ActivityType("Circuit training", 22, null, 212, 104, 1114),
        ActivityType("Cricket", 23, null, 211, 106, 1116),
        ActivityType("Dancing", 24, 327, 216, 104, 1114),
        ActivityType("Elliptical", 25, null, 212, 104, 1114),
        ActivityType("Fencing", 26, null, 213, 104, 1114),
        ActivityType("Football (American)", 27, 349, 211, 106, 1116),
        ActivityType("Football (Australian)", 28, 349, 211, 106, 1116),
        ActivityType("Football (Soccer)", 29, 340, 211, 106, 1116),
        ActivityType("Frisbee", 30, null, 211, 104, 1114),
        ActivityType("Gardening", 31, null, null, 104, 1114),
        ActivityType("Golf", 32, 348, 211, 105, 1115),
        ActivityType("Gymnastics", 33, 313, 212, 104, 1114),
        ActivityType("Handball", 34, 341, 211, 104, 1114),
        ActivityType("Hiking", 35, 324, 205, 105, 1115),
        ActivityType("Hockey", 36, null, 211, 105, 1115),
        ActivityType("Horseback riding", 37, 329, 216, 107, 1117),
        ActivityType("Housework", 38, null, null, 104, 1114),
        ActivityType("Jumping rope", 39, null, 212, 104, 1114),
        ActivityType("Kayaking", 40, null, 214, 104, 1114),
        ActivityType("Kettlebell training", 41, null, 212, 104, 1114),
        ActivityType("Kickboxing", 42, null, 213, 104, 1114),
        ActivityType("Kitesurfin", 43, 334, 214, 104, 1114),
        ActivityType("Martial arts", 44, 351, 213, 104, 1114),
        ActivityType("Meditation", 45, null, null, 103, 1113),
        ActivityType("Mixed martial arts", 46, null, 213, 104, 1114),
        ActivityType("P90X exercises", 47, null, 212, 104, 1114),
        ActivityType("Paragliding", 48, null, null, 104, 1114),
        ActivityType("Pilates", 49, null, 212, 104, 1114),
        ActivityType("Polo", 50, null, 211, 104, 1114),
        ActivityType("Racquetball", 51, null, 211, 104, 1114),
        ActivityType("Rock climbing", 52, null, 216, 105, 1115),
        ActivityType("Rowing", 53, 335, 214, 104, 1114),
        ActivityType("Rowing machine", 54, 335, 214, 104, 1114),
        ActivityType("Rugby", 55, null, 211, 104, 1114),
        ActivityType("Jogging", 56, null, 206, 106, 1116),
        ActivityType("Running on sand", 57, 306, 206, 106, 1116),
        ActivityType("Running (treadmill)", 58, 306, 206, 106, 1116),
        ActivityType("Sailing", 59, 336, 214, 104, 1114),
        ActivityType("Scuba diving", 60, null, 214, 104, 1114),
        ActivityType("Skateboarding", 61, 328, 216, 106, 1116),
        ActivityType("Skating", 62, 328, 216, 106, 1116),
        ActivityType("Cross skating", 63, 328, 216, 106, 1116),
        ActivityType("Inline skating (rollerblading)", 64, 328, 216, 104, 1114),
        ActivityType("Skiing", 65, 330, 215, 107, 1117),
        ActivityType("Back-country skiing", 66, 333, 215, 107, 1117),
        ActivityType("Cross-country skiing", 67, 333, 215, 107, 1117),
        ActivityType("Downhill skiing", 68, 330, 215, 107, 1117),
        ActivityType("Kite skiing", 69, 330, 215, 107, 1117),
        ActivityType("Roller skiing", 70, 330, 215, 107, 1117),
        ActivityType("Sledding", 71, null, 215, 107, 1117),
        ActivityType("Sleeping", 72, null, null, 102, 1112),
        ActivityType("Snowboarding", 73, 331, 215, 107, 1117),
        ActivityType("Snowmobile", 74, null, 215, 107, 1117),
        ActivityType("Snowshoeing", 75, null, 215, 107, 1117),
        ActivityType("Squash", 76, null, 211, 104, 1114),
        ActivityType("Stair climbing", 77, 326, 216, 105, 1115),
        ActivityType("Stair-climbing machine", 78, 326, 216, 105, 1115),
        ActivityType("Stand-up paddleboarding", 79, null, 214, 104, 1114),
        ActivityType("Strength training", 80, 313, 212, 104, 1114),
        ActivityType("Surfing", 81, 334, 214, 104, 1114),
        ActivityType("Swimming", 82, 321, 214, 104, 1114),
        ActivityType("Swimming (swimming pool)", 83, 321, 214, 104, 1114),
        ActivityType("Swimming (open water)", 84, 321, 214, 104, 1114),
        ActivityType("Table tennis (ping pong)", 85, 345, 211, 104, 1114),
        ActivityType("Team sports", 86, null, 211, 104, 1114),
        ActivityType("Tennis", 87, 344, 211, 106, 1116),
        ActivityType("Treadmill (walking or running)", 88, 306, 206, 106, 1116),
        ActivityType("Volleyball", 89, 347, 211, 104, 1114),
        ActivityType("Volleyball (beach)", 90, 347, 211, 104, 1114),
        ActivityType("Volleyball (indoor)", 91, 347, 211, 104, 1114),
        ActivityType("Wakeboarding", 92, null, 214, 104, 1114),
        ActivityType("Walking (fitness)", 93, 305, 205, 105, 1115),
        ActivityType("Nording walking", 94, 338, 205, 105, 1115),
        ActivityType("Walking (treadmill)", 95, 305, 205, 105, 1115),
        ActivityType("Waterpolo", 96, null, 214, 104, 1114),
        ActivityType("Weightlifting", 97, 313, 212, 104, 1114),
        ActivityType("Wheelchair", 98, null, 105, 105, 1115),
        ActivityType("Windsurfing", 99, 334, 214, 104, 1114),
        ActivityType("Yoga", 100, 323, 212, 104, 1114),
        ActivityType("Zumba", 101, 360, 212, 104, 1114),
        ActivityType("Diving", 102, 322, 214, 104, 1114),
        ActivityType("Ergometer", 103, null, 212, 107, 1117),
        ActivityType("Ice skating", 104, 332, 216, 104, 1114),
        ActivityType("Indoor skating", 105, 328, 216, 106, 1116),
        ActivityType("Curling", 106, 211, 211, 104, 1114),
        ActivityType("Other (unclassified fitness activity)", 108, null, null, 104, 1114),
        ActivityType("Light sleep", 109, null, null, 102, 2005),
        ActivityType("Deep sleep", 110, null, null, 102, 2003),
        ActivityType("REM sleep", 111, null, null, 102, 2002),
        ActivityType("Awake (during sleep cycle)", 112, null, null, 103, 2006),
        ActivityType("Crossfit", 113, 313, 212, 104, 1114),
        ActivityType("HIIT", 114, null, 212, 104, 1114),
        ActivityType("Interval Training", 115, null, 216, 104, 1114),
        ActivityType("Walking (stroller)", 116, null, 205, 105, 1115),
        ActivityType("Elevator", 117, null, null, 103, 1113),
        ActivityType("Escalator", 118, null, null, 103, 1113),
        ActivityType("Archery", 119, null, null, 104, 1114),
        ActivityType("Softball", 120, null, 211, 106, 1116),
        ActivityType("Guided Breathing", 100, null, 323, 103, 1113)
    )

    /**
     * These are the platform constants for intraday, per-sample reads. getEpochType has a branch
     * for each of these eleven constants, so it returns non-null for every entry here. TYPE_HEIGHT
     * and TYPE_WEIGHT also appear in dailySdkTypes.
     */
    @JvmField
    val epochSdkTypes = arrayListOf(
        DataType.TYPE_HEART_RATE_BPM,
        DataType.TYPE_STEP_COUNT_DELTA,
        DataType.TYPE_CALORIES_EXPENDED,
        DataType.TYPE_ACTIVITY_SEGMENT,
        DataType.TYPE_DISTANCE_DELTA,
        DataType.TYPE_HEART_POINTS,
        DataType.TYPE_LOCATION_SAMPLE,
        DataType.TYPE_MOVE_MINUTES,
        DataType.TYPE_WORKOUT_EXERCISE,
        DataType.TYPE_HEIGHT,
        DataType.TYPE_WEIGHT
    )

    /**
     * This list has the same eleven kinds of data as epochSdkTypes, in the same order, so a
     * position names matching data in both lists. isEpoch checks membership here by name, not
     * against the platform list.
     */
    @JvmField
    val epochGarlerexTypes = arrayListOf(
        GFitDataType.TYPE_HEART_RATE_BPM,
        GFitDataType.TYPE_STEP_COUNT_DELTA,
        GFitDataType.TYPE_CALORIES_EXPENDED,
        GFitDataType.TYPE_ACTIVITY_SEGMENT,
        GFitDataType.TYPE_DISTANCE_DELTA,
        GFitDataType.TYPE_HEART_POINTS,
        GFitDataType.TYPE_LOCATION_SAMPLE,
        GFitDataType.TYPE_MOVE_MINUTES,
        GFitDataType.TYPE_WORKOUT_EXERCISE,
        GFitDataType.TYPE_HEIGHT,
        GFitDataType.TYPE_WEIGHT
    )

    /**
     * These are the platform DataType constants for daily reads. They are not looked up against
     * dailyGarlerexTypes anywhere in this object.
     */
    @JvmField
    val dailySdkTypes = arrayListOf(
        DataType.TYPE_BASAL_METABOLIC_RATE,
        DataType.TYPE_BODY_FAT_PERCENTAGE,
        DataType.AGGREGATE_CALORIES_EXPENDED,
        DataType.AGGREGATE_DISTANCE_DELTA,
        DataType.AGGREGATE_HEART_POINTS,
        DataType.AGGREGATE_HEART_RATE_SUMMARY,
        DataType.TYPE_HEIGHT,
        DataType.TYPE_WEIGHT,
        DataType.TYPE_HYDRATION,
        DataType.AGGREGATE_LOCATION_BOUNDING_BOX,
        DataType.AGGREGATE_MOVE_MINUTES,
        DataType.AGGREGATE_NUTRITION_SUMMARY,
        DataType.AGGREGATE_STEP_COUNT_DELTA,
        DataType.TYPE_SLEEP_SEGMENT
    )

    /**
     * isDaily checks membership in this list. TYPE_HEART_POINTS, TYPE_HEIGHT and TYPE_WEIGHT are
     * in both this list and epochGarlerexTypes, so isEpoch and isDaily both return true for those
     * three. Callers must not treat the two checks as mutually exclusive.
     */
    @JvmField
    val dailyGarlerexTypes = arrayListOf(
        GFitDataType.TYPE_ESTIMATED_BMR,
        GFitDataType.TYPE_BODY_FAT_PERCENTAGE,
        GFitDataType.AGGREGATE_CALORIES_EXPENDED,
        GFitDataType.AGGREGATE_DISTANCE_DELTA,
        GFitDataType.AGGREGATE_HEART_RATE_SUMMARY,
        GFitDataType.TYPE_HEART_POINTS,
        GFitDataType.TYPE_HEIGHT,
        GFitDataType.TYPE_WEIGHT,
        GFitDataType.TYPE_HYDRATION,
        GFitDataType.AGGREGATE_LOCATION_BOUNDING_BOX,
        GFitDataType.AGGREGATE_MOVE_MINUTES,
        GFitDataType.AGGREGATE_NUTRITION_SUMMARY,
        GFitDataType.AGGREGATE_STEP_COUNT_DELTA,
        GFitDataType.TYPE_SLEEP_SEGMENT
    )

    // A flag value for the matched activity, followed by its activity type codes (1200, 1201, 1202) when present
    internal fun getActivityValues(
        userId: String,
        googleId: Long,
        startTime: Date,
        endTime: Date
    ): List<EpochValue> {
        // Long.toInt keeps only the low 32 bits, so for example 4294967297L becomes 1 and matches
        // Biking. first throws NoSuchElementException when no row matches, as with googleId 5 or
        // 107, so callers must pass only ids that are in the table.
        val activityType = activityTypes.first { it.googleId == googleId.toInt() }
        // The flag value is always the first element. For Walking (googleId 7), for example, the
        // flag uses dynamic 1115, and then 1200→105, 1201→205 and 1202→305 follow, giving four
        // values in all.
        val list = arrayListOf(
            EpochValue.create(
                userId = userId,
                cdsKey = startTime,
                unitDate = endTime,
                dataSource = Source.GFIT_NATIVE,
                dynamic = Dynamic(activityType.dynamicType, ValueType.BOOLEAN),
                value = true
            )
        )
        // The values are appended in the order activityType, then detail1, then detail2, which is
        // the reverse of the constructor order. For In vehicle (googleId 0), only this block runs,
        // so the list holds two values: the flag and 1200→108.
        activityType.activityType?.let {
            list.add(
                EpochValue.create(
                    userId = userId,
                    cdsKey = startTime,
                    unitDate = endTime,
                    dataSource = Source.GFIT_NATIVE,
                    dynamic = Dynamic(1200, ValueType.LONG),
                    value = it.toLong()
                )
            )
        }
        // Detail1 gets its own record under dynamic 1201, but only when the row sets it. For
        // Aerobics (googleId 9), for example, this block adds 212 while the detail2 block adds
        // nothing.
        activityType.activityTypeDetail1?.let {
            list.add(
                EpochValue.create(
                    userId = userId,
                    cdsKey = startTime,
                    unitDate = endTime,
                    dataSource = Source.GFIT_NATIVE,
                    dynamic = Dynamic(1201, ValueType.LONG),
                    value = it.toLong()
                )
            )
        }
        // Detail2 is added last, under 1202. Every value shares the same userId, the same start
        // and end times and the same source, so the values differ only in their Dynamic and value.
        activityType.activityTypeDetail2?.let {
            list.add(
                EpochValue.create(
                    userId = userId,
                    cdsKey = startTime,
                    unitDate = endTime,
                    dataSource = Source.GFIT_NATIVE,
                    dynamic = Dynamic(1202, ValueType.LONG),
                    value = it.toLong()
                )
            )
        }
        // The list is never empty, because the flag value is always added. It is a fresh ArrayList
        // on each call, so callers may modify it freely.
        return list
    }

    /**
     * when compares each type with equals against the platform constants. Any DataType outside
     * these branches gives null, including every daily aggregate in dailySdkTypes, such as
     * AGGREGATE_STEP_COUNT_DELTA. This lets a caller use null to skip types it cannot map to
     * intraday data.
     */
    internal fun getEpochType(type: DataType): Dynamic? = when (type) {
        DataType.TYPE_HEART_RATE_BPM -> Intraday.Companion.LONG_3000
        DataType.TYPE_STEP_COUNT_DELTA -> Intraday.Companion.DOUBLE_1000
        DataType.TYPE_CALORIES_EXPENDED -> Intraday.Companion.DOUBLE_1011
        // Activity segments and workout exercises both map to one shared Dynamic. Per-activity
        // values come from getActivityValues and not from this mapping.
        DataType.TYPE_ACTIVITY_SEGMENT, DataType.TYPE_WORKOUT_EXERCISE -> Intraday.Companion.AGGREGATED_NEGATIVE_1
        DataType.TYPE_DISTANCE_DELTA -> Intraday.Companion.DOUBLE_1001
        DataType.TYPE_HEART_POINTS -> Intraday.Companion.LONG_3028
        DataType.TYPE_MOVE_MINUTES -> Intraday.Companion.BOOLEAN_1114
        // Location samples get their own Dynamic here, while individual coordinates are converted
        // separately by getLocationValue.
        DataType.TYPE_LOCATION_SAMPLE -> Intraday.Companion.AGGREGATED_NEGATIVE_2
        DataType.TYPE_HEIGHT -> Intraday.Companion.LONG_5030
        DataType.TYPE_WEIGHT -> Intraday.Companion.DOUBLE_5020
        else -> null
    }

    /**
     * This matches the field name exactly and is case-sensitive, so only "latitude" and
     * "longitude" produce a value, and any other name, such as "accuracy", gives null. It passes
     * startTime and endTime in the same order as getActivityValues, and the coordinate goes
     * through unchanged as the record's value.
     */
    internal fun getLocationValue(
        userId: String,
        code: String,
        startTime: Date,
        endTime: Date,
        coordinate: Double
    ): EpochValue? = when (code) {
        "latitude" -> EpochValue.create(userId, startTime, endTime, Source.GFIT_NATIVE, Intraday.Companion.DOUBLE_1401, coordinate)
        "longitude" -> EpochValue.create(
            userId,
            startTime,
            endTime,
            Source.GFIT_NATIVE,
            Intraday.Companion.DOUBLE_1402, coordinate
        )

        else -> null
    }

    /**
     * This matches nutrient keys exactly and case-sensitively, including the dotted names such as
     * "fat.total" and "carbs.total". Keys not listed here, such as "Fat.total" or "vitamin_d",
     * give null, so a caller walking through a nutrition summary skips them. Only "calories" uses
     * a LONG Daily descriptor, and every other nutrient uses a DOUBLE one. Each record is keyed by
     * a single date, not a time range.
     */
    internal fun getNutritionValue(userId: String, code: String, date: Date): DailyValue? = when (code) {
        "calories" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.LONG_8000, code)
        "sugar" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8004, code)
        "carbs.total" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8003, code)
        "protein" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8005, code)
        "fat.saturated" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8002, code)
        "fat.unsaturated" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8045, code)
        "fat.trans" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8043, code)
        "fat.total" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8001, code)
        "cholesterol" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8016, code)
        "sodium" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8013, code)
        "potassium" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8012, code)
        "dietary_fiber" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8009, code)
        "calcium" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8010, code)
        "iron" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8011, code)
        "vitamin_a" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8023, code)
        "vitamin_c" -> DailyValue.create(userId, date, Source.GFIT_NATIVE, Daily.DOUBLE_8032, code)
        else -> null
    }

    /**
     * Compares names ignoring case instead of by identity, so any GFitDataType whose name equals a
     * listed one counts. A name that is not in epochGarlerexTypes gives false.
     */
    internal fun isEpoch(type: GFitDataType): Boolean = epochGarlerexTypes.any { it.name.equals(type.name, true) }

    /**
     * Same name-based, case-insensitive check against dailyGarlerexTypes. It is false for every type
     * listed only in epochGarlerexTypes.
     */
    internal fun isDaily(type: GFitDataType): Boolean = dailyGarlerexTypes.any { it.name.equals(type.name, true) }
}
