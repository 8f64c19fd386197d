/*
 * Defines a fixed catalogue of daily metric kinds, each a shared Dynamic built from an integer id
 * and a ValueType, kept as private companion values and read through a matching getter. initWith
 * is the reverse lookup: it compares an incoming integer against the type of each listed value and
 * returns that same instance. Because the lookup covers only some of the values declared below, a
 * kind can be reachable through its getter but not through initWith. Negative ids are used for the
 * aggregate-named kinds and for the two AGGREGATED kinds.
 */
package com.garlerex.connector.sdk.model.data

interface Daily {

    companion object {

        /**
         * Returns the daily type whose id equals [type], or null if no such type is known.
         */
        fun initWith(type: Int): Dynamic? {
            // The when checks its branches from top to bottom and returns on the first match, so
            // if two values ever shared a type, the earlier branch would win. An id that no branch
            // names gives null. This includes ids of values declared in this companion but left
            // out of the list: SLEEP_START, SLEEP_END, STEPS_AGGREGATE, BURNED_CALORIES_AGGREGATE,
            // ACTIVE_BURNED_CALORIES, NUTRITION and LOCATION. A new kind must be added here as
            // well as below, or initWith will not resolve it.
            return when (type) {
                COVERED_DISTANCE.type -> COVERED_DISTANCE
                ELEVATION_GAIN.type -> ELEVATION_GAIN
                FLOORS_CLIMBED.type -> FLOORS_CLIMBED
                ESTIMATED_BMR.type -> ESTIMATED_BMR
                FAT_MASS.type -> FAT_MASS
                FAT_RATIO.type -> FAT_RATIO
                MUSCLE_MASS.type -> MUSCLE_MASS
                REST.type -> REST
                ACTIVE.type -> ACTIVE
                WALK.type -> WALK
                RUN.type -> RUN
                BIKE.type -> BIKE
                TRANSPORT.type -> TRANSPORT
                LATITUDE.type -> LATITUDE
                LONGITUDE.type -> LONGITUDE
                STEPS.type -> STEPS
                BURNED_CALORIES.type -> BURNED_CALORIES
                STEPS_MANUAL.type -> STEPS_MANUAL
                // HEART_RATE_AGGREGATE is the only aggregate-named value listed, so its id
                // resolves while the STEPS and BURNED_CALORIES aggregates return null.
                HEART_RATE_AGGREGATE.type -> HEART_RATE_AGGREGATE
                HEART_POINTS.type -> HEART_POINTS
                SCREEN_TIME.type -> SCREEN_TIME
                SLEEP_DURATION.type -> SLEEP_DURATION
                SLEEP_IN_BED.type -> SLEEP_IN_BED
                HEART_RATE.type -> HEART_RATE
                HYDRATION.type -> HYDRATION
                WEIGHT.type -> WEIGHT
                HEIGHT.type -> HEIGHT
                WAIST_CIRCUMFERENCE.type -> WAIST_CIRCUMFERENCE
                CONSUMED_CALORIES.type -> CONSUMED_CALORIES
                CONSUMED_PROTEIN.type -> CONSUMED_PROTEIN
                CONSUMED_FAT.type -> CONSUMED_FAT
                CONSUMED_SATURATED_FAT.type -> CONSUMED_SATURATED_FAT
                CONSUMED_UNSATURATED_FAT.type -> CONSUMED_UNSATURATED_FAT
                CONSUMED_TRANS_FAT.type -> CONSUMED_TRANS_FAT
                CONSUMED_VITAMIN_A.type -> CONSUMED_VITAMIN_A
                CONSUMED_VITAMIN_C.type -> CONSUMED_VITAMIN_C
                CONSUMED_CHOLESTEROL.type -> CONSUMED_CHOLESTEROL
                CONSUMED_SODIUM.type -> CONSUMED_SODIUM
                CONSUMED_POTASSIUM.type -> CONSUMED_POTASSIUM
                CONSUMED_FIBER.type -> CONSUMED_FIBER
                CONSUMED_IRON.type -> CONSUMED_IRON
                CONSUMED_CARBOHYDRATES.type -> CONSUMED_CARBOHYDRATES
                CONSUMED_SUGAR.type -> CONSUMED_SUGAR
                CONSUMED_CALCIUM.type -> CONSUMED_CALCIUM
                else -> null
            }
        }

        /**
         * Companion values are initialised in declaration order when the companion is first used,
         * before any initWith call can run, so every value compared there already exists. Each
         * kind is one shared instance, so the getter and initWith hand out the same object.
         */
        private val HEART_RATE = Dynamic(3000, ValueType.LONG)
        fun getHEART_RATE() = HEART_RATE

        /**
         * SLEEP_DURATION and SLEEP_IN_BED are the only sleep kinds initWith resolves. The
         * date-typed SLEEP_START and SLEEP_END below it does not resolve.
         */
        private val SLEEP_DURATION: Dynamic = Dynamic(2000, ValueType.LONG)
        fun getSLEEP_DURATION() = SLEEP_DURATION

        private val SLEEP_IN_BED: Dynamic = Dynamic(2001, ValueType.LONG)
        fun getSLEEP_IN_BED() = SLEEP_IN_BED

        /**
         * These two use ValueType.DATE, while the other sleep kinds use LONG.
         */
        private val SLEEP_START: Dynamic = Dynamic(2100, ValueType.DATE)
        fun getSLEEP_START() = SLEEP_START

        private val SLEEP_END: Dynamic = Dynamic(2101, ValueType.DATE)
        fun getSLEEP_END() = SLEEP_END

        /**
         * The id is the negative of HEART_RATE's 3000. STEPS_AGGREGATE (-1000) and
         * BURNED_CALORIES_AGGREGATE (-1010) mirror STEPS and BURNED_CALORIES in the same way.
         */
        private val HEART_RATE_AGGREGATE = Dynamic(-3000, ValueType.LONG)
        fun getHEART_RATE_AGGREGATE() = HEART_RATE_AGGREGATE

        private val HEART_POINTS = Dynamic(3028, ValueType.LONG)
        fun getHEART_POINTS() = HEART_POINTS

        private val STEPS = Dynamic(1000, ValueType.LONG)
        fun getSTEPS() = STEPS

        private val STEPS_MANUAL = Dynamic(1090, ValueType.LONG)
        fun getSTEPS_MANUAL() = STEPS_MANUAL

        private val STEPS_AGGREGATE = Dynamic(-1000, ValueType.LONG)
        fun getSTEPS_AGGREGATE() = STEPS_AGGREGATE

        private val ACTIVE = Dynamic(1114, ValueType.LONG)
        fun getACTIVE() = ACTIVE

        /**
         * LATITUDE and LONGITUDE are DOUBLE, so they can hold fractional coordinates, and initWith
         * resolves both.
         */
        private val LATITUDE = Dynamic(1401, ValueType.DOUBLE)
        fun getLATITUDE() = LATITUDE

        private val LONGITUDE = Dynamic(1402, ValueType.DOUBLE)
        fun getLONGITUDE() = LONGITUDE

        private val BURNED_CALORIES = Dynamic(1010, ValueType.LONG)
        fun getBURNED_CALORIES() = BURNED_CALORIES

        private val BURNED_CALORIES_AGGREGATE = Dynamic(-1010, ValueType.LONG)
        fun getBURNED_CALORIES_AGGREGATE() = BURNED_CALORIES_AGGREGATE

        /**
         * ACTIVE_BURNED_CALORIES sits next to BURNED_CALORIES (1010) in id, but initWith does not
         * list it, so initWith(1011) returns null.
         */
        private val ACTIVE_BURNED_CALORIES = Dynamic(1011, ValueType.LONG)
        fun getACTIVE_BURNED_CALORIES() = ACTIVE_BURNED_CALORIES

        private val ESTIMATED_BMR = Dynamic(1015, ValueType.LONG)
        fun getESTIMATED_BMR() = ESTIMATED_BMR

        private val HYDRATION = Dynamic(5043, ValueType.DOUBLE)
        fun getHYDRATION() = HYDRATION

        /**
         * NUTRITION and LOCATION are the only AGGREGATED kinds, and their ids (-2 and -1) fall
         * outside the positive ranges. Neither id resolves through initWith.
         */
        private val NUTRITION = Dynamic(-2, ValueType.AGGREGATED)
        fun getNUTRITION() = NUTRITION

        private val SCREEN_TIME = Dynamic(7012, ValueType.LONG)
        fun getSCREEN_TIME() = SCREEN_TIME

        private val TRANSPORT = Dynamic(1118, ValueType.LONG)
        fun getTRANSPORT() = TRANSPORT

        private val WALK = Dynamic(1115, ValueType.LONG)
        fun getWALK() = WALK

        private val RUN = Dynamic(1116, ValueType.LONG)
        fun getRUN() = RUN

        private val BIKE = Dynamic(1117, ValueType.LONG)
        fun getBIKE() = BIKE

        private val MUSCLE_MASS = Dynamic(5021, ValueType.LONG)
        fun getMUSCLE_MASS() = MUSCLE_MASS

        private val FAT_MASS = Dynamic(5024, ValueType.LONG)
        fun getFAT_MASS() = FAT_MASS

        private val FAT_RATIO = Dynamic(5025, ValueType.LONG)
        fun getFAT_RATIO() = FAT_RATIO

        /**
         * WEIGHT is DOUBLE, while the other body kinds around it (HEIGHT, MUSCLE_MASS, FAT_MASS,
         * FAT_RATIO, WAIST_CIRCUMFERENCE) are LONG.
         */
        private val WEIGHT = Dynamic(5020, ValueType.DOUBLE)
        fun getWEIGHT() = WEIGHT

        private val HEIGHT = Dynamic(5030, ValueType.LONG)
        fun getHEIGHT() = HEIGHT

        private val WAIST_CIRCUMFERENCE = Dynamic(5027, ValueType.LONG)
        fun getWAIST_CIRCUMFERENCE() = WAIST_CIRCUMFERENCE

        /**
         * COVERED_DISTANCE and ELEVATION_GAIN are DOUBLE, while FLOORS_CLIMBED, a whole count, is
         * LONG.
         */
        private val COVERED_DISTANCE = Dynamic(1001, ValueType.DOUBLE)
        fun getCOVERED_DISTANCE() = COVERED_DISTANCE

        private val ELEVATION_GAIN = Dynamic(1002, ValueType.DOUBLE)
        fun getELEVATION_GAIN() = ELEVATION_GAIN

        private val FLOORS_CLIMBED = Dynamic(1003, ValueType.LONG)
        fun getFLOORS_CLIMBED() = FLOORS_CLIMBED

        //Nutrition
        private val CONSUMED_CALORIES = Dynamic(8000, ValueType.LONG)
        fun getCONSUMED_CALORIES() = CONSUMED_CALORIES

        /**
         * Nutrition ids run from 8000 to 8045 with gaps and are not declared in id order. Lookup
         * goes through each value's type, not its position, so the order does not matter.
         * CONSUMED_CALORIES above is LONG, and every other nutrient is DOUBLE.
         */
        private val CONSUMED_PROTEIN = Dynamic(8005, ValueType.DOUBLE)
        fun getCONSUMED_PROTEIN() = CONSUMED_PROTEIN

        private val CONSUMED_FAT = Dynamic(8001, ValueType.DOUBLE)
        fun getCONSUMED_FAT() = CONSUMED_FAT

        private val CONSUMED_SATURATED_FAT = Dynamic(8002, ValueType.DOUBLE)
        fun getCONSUMED_SATURATED_FAT() = CONSUMED_SATURATED_FAT

        private val CONSUMED_UNSATURATED_FAT = Dynamic(8045, ValueType.DOUBLE)
        fun getCONSUMED_UNSATURATED_FAT() = CONSUMED_UNSATURATED_FAT

        private val CONSUMED_TRANS_FAT = Dynamic(8043, ValueType.DOUBLE)
        fun getCONSUMED_TRANS_FAT() = CONSUMED_TRANS_FAT

        private val CONSUMED_VITAMIN_A = Dynamic(8023, ValueType.DOUBLE)
        fun getCONSUMED_VITAMIN_A() = CONSUMED_VITAMIN_A

        private val CONSUMED_VITAMIN_C = Dynamic(8032, ValueType.DOUBLE)
        fun getCONSUMED_VITAMIN_C() = CONSUMED_VITAMIN_C

        private val CONSUMED_CHOLESTEROL = Dynamic(8016, ValueType.DOUBLE)
        fun getCONSUMED_CHOLESTEROL() = CONSUMED_CHOLESTEROL

        private val CONSUMED_SODIUM = Dynamic(8013, ValueType.DOUBLE)
        fun getCONSUMED_SODIUM() = CONSUMED_SODIUM

        private val CONSUMED_POTASSIUM = Dynamic(8012, ValueType.DOUBLE)
        fun getCONSUMED_POTASSIUM() = CONSUMED_POTASSIUM

        private val CONSUMED_FIBER = Dynamic(8009, ValueType.DOUBLE)
        fun getCONSUMED_FIBER() = CONSUMED_FIBER

        private val CONSUMED_IRON = Dynamic(8011, ValueType.DOUBLE)
        fun getCONSUMED_IRON() = CONSUMED_IRON

        private val CONSUMED_CARBOHYDRATES = Dynamic(8003, ValueType.DOUBLE)
        fun getCONSUMED_CARBOHYDRATES() = CONSUMED_CARBOHYDRATES

        private val CONSUMED_SUGAR = Dynamic(8004, ValueType.DOUBLE)
        fun getCONSUMED_SUGAR() = CONSUMED_SUGAR

        private val CONSUMED_CALCIUM = Dynamic(8010, ValueType.DOUBLE)
        fun getCONSUMED_CALCIUM() = CONSUMED_CALCIUM

        /**
         * LOCATION can only be obtained through this getter, since initWith(-1) falls through to
         * null.
         */
        private val LOCATION = Dynamic(-1, ValueType.AGGREGATED)
        fun getLOCATION() = LOCATION
    }
}
