/*
 * Lists the Samsung Health data types the connector handles, each pairing the platform's data type
 * identifier string with a query style, SESSION or DISCRETE. The identifier is what the health
 * store passes to observers and what the network handler puts at the front of its preference keys,
 * and initWith maps such an identifier back to its constant.
 */
package com.garlerex.connector.shealth.model

/**
 * stringValue must stay unique across constants, because initWith and the stored upload timestamps
 * are keyed on it.
 */
enum class SHealthDataType(val stringValue: String, type: SHealthQueryType) {
  SLEEP("com.samsung.health.sleep", type = SHealthQueryType.SESSION),
  SLEEP_STAGE("com.samsung.health.sleep_stage", type = SHealthQueryType.SESSION),
  STEP_COUNT("com.samsung.health.step_count",type = SHealthQueryType.SESSION),
  HEART_RATE("com.samsung.health.heart_rate", type = SHealthQueryType.SESSION),
  WEIGHT("com.samsung.health.weight", type = SHealthQueryType.DISCRETE),
  HEIGHT("com.samsung.health.height", type = SHealthQueryType.DISCRETE),
  FLOORS_CLIMBED("com.samsung.health.floors_climbed", type = SHealthQueryType.SESSION),
  WAIST_CIRCUMFERENCE("com.samsung.health.waist_circum", type = SHealthQueryType.DISCRETE),
  TOTAL_PROTEIN("com.samsung.health.total_protein", type = SHealthQueryType.DISCRETE),
  BODY_MUSCLE("com.samsung.health.body_muscle", type = SHealthQueryType.DISCRETE),
  BODY_FAT("com.samsung.health.body_fat", type = SHealthQueryType.DISCRETE),
  FOOD_INTAKE("com.samsung.health.food_intake", type = SHealthQueryType.DISCRETE),
  FOOD_INFO("com.samsung.health.food_info", type = SHealthQueryType.DISCRETE),
  EXERCISE("com.samsung.health.exercise", type = SHealthQueryType.SESSION),
  OXYGEN_SATURATION("com.samsung.health.oxygen_saturation", type = SHealthQueryType.SESSION),
  ELECTROCARDIOGRAM("com.samsung.health.electrocardiogram", type = SHealthQueryType.SESSION),
  BODY_TEMPERATURE("com.samsung.health.body_temperature", type = SHealthQueryType.DISCRETE),
  BLOOD_PRESSURE("com.samsung.health.blood_pressure", type = SHealthQueryType.DISCRETE),
  HBA1C("com.samsung.health.hba1c", type = SHealthQueryType.DISCRETE),
  BLOOD_GLUCOSE("com.samsung.health.blood_glucose", type = SHealthQueryType.DISCRETE);

  companion object {
    /**
     * Resolves by exact, case-sensitive equality with each constant's stringValue:
     * "com.samsung.health.weight" gives WEIGHT, while an unlisted name or different casing gives
     * null, which the observer skips without notifying its listener.
     */
    fun initWith(string: String): SHealthDataType? = when(string) {
      // Branches run in a different order from the declarations, but every identifier is distinct,
      // so order never changes the result; a new constant needs its own branch here or it resolves
      // to null.
      SLEEP_STAGE.stringValue -> SLEEP_STAGE
      STEP_COUNT.stringValue -> STEP_COUNT
      HEART_RATE.stringValue -> HEART_RATE
      WEIGHT.stringValue -> WEIGHT
      HEIGHT.stringValue -> HEIGHT
      FLOORS_CLIMBED.stringValue -> FLOORS_CLIMBED
      SLEEP.stringValue -> SLEEP
      WAIST_CIRCUMFERENCE.stringValue -> WAIST_CIRCUMFERENCE
      TOTAL_PROTEIN.stringValue -> TOTAL_PROTEIN
      BODY_MUSCLE.stringValue -> BODY_MUSCLE
      BODY_FAT.stringValue -> BODY_FAT
      FOOD_INTAKE.stringValue -> FOOD_INTAKE
      FOOD_INFO.stringValue -> FOOD_INFO
      EXERCISE.stringValue -> EXERCISE
      OXYGEN_SATURATION.stringValue -> OXYGEN_SATURATION
      ELECTROCARDIOGRAM.stringValue -> ELECTROCARDIOGRAM
      BODY_TEMPERATURE.stringValue -> BODY_TEMPERATURE
      BLOOD_PRESSURE.stringValue -> BLOOD_PRESSURE
      HBA1C.stringValue -> HBA1C
      BLOOD_GLUCOSE.stringValue -> BLOOD_GLUCOSE
      else -> null
    }
  }
}
