/*
 * Declares a fixed catalogue of epoch data types as shared constants, each built by passing an
 * integer id and a ValueType to Dynamic. Callers read them through the interface name, such as
 * Epoch.HEART_RATE, so this list is where ids and their value types are paired. No two entries
 * here share an id, so a new entry needs an unused one to keep each id tied to a single type.
 */
package com.garlerex.connector.sdk.model.data

// Epoch data types, each a fixed id together with the type of its values.
interface Epoch {

    /**
     * Because the constants live in the interface's companion object, each Dynamic is created once
     * and callers use Epoch.X without any instance.
     */
    companion object {

        val STEPS = Dynamic(1000, ValueType.DOUBLE)

        /**
         * Ids 1110 to 1119 form a block of ten flags, all BOOLEAN. The walk, run and bike flags
         * (1115, 1116, 1117) share their last digit with the distance and duration entries for the
         * same activity, for example 1715, 1725 and 1825 for walk.
         */
        val DOFFED_BINARY = Dynamic(1111, ValueType.BOOLEAN)

        val SITTING_BINARY = Dynamic(1119, ValueType.BOOLEAN)

        val WALK_BINARY = Dynamic(1115, ValueType.BOOLEAN)

        val RUN_BINARY = Dynamic(1116, ValueType.BOOLEAN)

        val BIKE_BINARY = Dynamic(1117, ValueType.BOOLEAN)

        val TRANSPORT_BINARY = Dynamic(1118, ValueType.BOOLEAN)

        val SLEEP_BINARY = Dynamic(1112, ValueType.BOOLEAN)

        val ACTIVE_BINARY = Dynamic(1114, ValueType.BOOLEAN)

        val REST_BINARY = Dynamic(1113, ValueType.BOOLEAN)

        val CHARGE_BINARY = Dynamic(1110, ValueType.BOOLEAN)

        /**
         * ACTIVITY_TYPE and its two detail entries use the consecutive ids 1200 to 1202, all LONG.
         */
        val ACTIVITY_TYPE = Dynamic(1200, ValueType.LONG)

        /**
         * ACTIVITY has a negative id and the AGGREGATED type. LOCATION follows the same form with
         * -2, and no positive-id entry is AGGREGATED.
         */
        val ACTIVITY = Dynamic(-1, ValueType.AGGREGATED)

        val ACTIVITY_TYPE_DETAIL_1 = Dynamic(1201, ValueType.LONG)

        val ACTIVITY_TYPE_DETAIL_2 = Dynamic(1202, ValueType.LONG)

        /**
         * LATITUDE and LONGITUDE sit at the adjacent ids 1401 and 1402, both DOUBLE.
         */
        val LATITUDE = Dynamic(1401, ValueType.DOUBLE)

        val LONGITUDE = Dynamic(1402, ValueType.DOUBLE)

        val HEART_RATE = Dynamic(3000, ValueType.LONG)

        val INTERBEAT_INTERVALS = Dynamic(3029, ValueType.STRING)

        val MUSCLE_MASS = Dynamic(5021, ValueType.LONG)

        val LOCATION = Dynamic(-2, ValueType.AGGREGATED)

        val WEIGHT = Dynamic(5020, ValueType.DOUBLE)

        val FAT_MASS = Dynamic(5024, ValueType.LONG)

        val FAT_FREE_MASS = Dynamic(5023, ValueType.LONG)

        val HYDRATION = Dynamic(5043, ValueType.DOUBLE)

        val BLOOD_GLUCOSE = Dynamic(3302, ValueType.DOUBLE)

        val ELEVATION_GAIN = Dynamic(1003, ValueType.DOUBLE)

        val HBA1C = Dynamic(3303, ValueType.DOUBLE)

        val COVERED_DISTANCE = Dynamic(1001, ValueType.DOUBLE)

        val COVERED_DISTANCE_WALK = Dynamic(1715, ValueType.DOUBLE)

        val COVERED_DISTANCE_RUN = Dynamic(1716, ValueType.DOUBLE)

        val COVERED_DISTANCE_BIKE = Dynamic(1717, ValueType.DOUBLE)

        val HEIGHT = Dynamic(5030, ValueType.LONG)

        val HEART_POINTS = Dynamic(3028, ValueType.LONG)

        val BURNED_CALORIES = Dynamic(1010, ValueType.DOUBLE)

        val ACTIVE_BURNED_CALORIES = Dynamic(1011, ValueType.DOUBLE)

        val ACTIVE_WORKOUT_DURATION = Dynamic(1824, ValueType.LONG)

        val ACTIVE_WALK_DURATION = Dynamic(1825, ValueType.LONG)

        val ACTIVE_RUN_DURATION = Dynamic(1826, ValueType.LONG)

        val ACTIVE_BIKE_DURATION = Dynamic(1827, ValueType.LONG)

        val FLOORS_CLIMBED = Dynamic(1002, ValueType.LONG)

        val COVERED_DISTANCE_WALK_MANUAL = Dynamic(1725, ValueType.DOUBLE)

        val COVERED_DISTANCE_RUN_MANUAL = Dynamic(1726, ValueType.DOUBLE)

        val COVERED_DISTANCE_BIKE_MANUAL = Dynamic(1727, ValueType.DOUBLE)

        val SPO2 = Dynamic(3002, ValueType.DOUBLE)

        val BLOOD_PRESURE_SYSTOLIC = Dynamic(3301, ValueType.LONG)

        val BLOOD_PRESURE_DIASTOLIC = Dynamic(3300, ValueType.LONG)

        val BODY_TEMPERATURE = Dynamic(5040, ValueType.DOUBLE)

        /**
         * The sleep stage flags use ids 2000 to 2006, all BOOLEAN, and 2004 is not assigned in
         * this list.
         */
        val SLEEP_STATE_BINARY = Dynamic(2000, ValueType.BOOLEAN)

        val SLEEP_LIGHT_BINARY = Dynamic(2005, ValueType.BOOLEAN)

        val SLEEP_DEEP_BINARY = Dynamic(2003, ValueType.BOOLEAN)

        val SLEEP_REM_BINARY = Dynamic(2002, ValueType.BOOLEAN)

        val SLEEP_BED_BINARY = Dynamic(2001, ValueType.BOOLEAN)

        val SLEEP_AWAKE_BINARY = Dynamic(2006, ValueType.BOOLEAN)

        /**
         * AMBIENT_LIGHT and SCREEN_BRIGHTNESS take the negative ids -3 and -4 with type LONG.
         * Their average and variance entries use the positive ids 7015 to 7018 with type DOUBLE.
         */
        val AMBIENT_LIGHT = Dynamic(-3, ValueType.LONG)

        val AMBIENT_LIGHT_AVERAGE = Dynamic(7015, ValueType.DOUBLE)

        val AMBIENT_LIGHT_VARIANCE = Dynamic(7016, ValueType.DOUBLE)

        val SCREEN_BRIGHTNESS = Dynamic(-4, ValueType.LONG)

        val SCREEN_BRIGHTNESS_AVERAGE = Dynamic(7017, ValueType.DOUBLE)

        val SCREEN_BRIGHTNESS_VARIANCE = Dynamic(7018, ValueType.DOUBLE)

        val APP_USAGE_TIME = Dynamic(7013, ValueType.STRING)

        val RMSSD = Dynamic(3100, ValueType.DOUBLE)

        val BATTERY_LEVEL = Dynamic(7010, ValueType.LONG)

        val CONSUMED_PROTEIN = Dynamic(8005, ValueType.DOUBLE)

        val HOURLY_APP_USAGE_TIME = Dynamic(7012, ValueType.LONG)

        /**
         * The tapping test entries occupy 6101 to 6105, all LONG. They are declared in a different
         * order from their ids: count is 6102 and regularity is 6101.
         */
        val TAPPING_TEST_COUNT = Dynamic(6102, ValueType.LONG)

        val TAPPING_TEST_REGULARITY = Dynamic(6101, ValueType.LONG)

        val TAPPING_TEST_BALANCE = Dynamic(6103, ValueType.LONG)

        val TAPPING_TEST_STRENGTH_AVERAGE = Dynamic(6104, ValueType.LONG)

        val TAPPING_TEST_STRENGTH_VARIATION = Dynamic(6105, ValueType.LONG)


    }
}
