// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the data types the app reads, with their fields and the type their aggregate yields.
package com.google.android.gms.fitness.data;

import java.util.Arrays;
import java.util.List;

public final class DataType {
    public static final DataType AGGREGATE_HEART_RATE_SUMMARY = new DataType("com.google.heart_rate.summary", null, Field.FIELD_AVERAGE, Field.FIELD_MAX, Field.FIELD_MIN);
    public static final DataType AGGREGATE_LOCATION_BOUNDING_BOX = new DataType("com.google.location.bounding_box", null, Field.FIELD_LATITUDE, Field.FIELD_LONGITUDE);
    public static final DataType AGGREGATE_NUTRITION_SUMMARY = new DataType("com.google.nutrition.summary", null, Field.FIELD_NUTRIENTS);
    public static final DataType TYPE_HEART_RATE_BPM = new DataType("com.google.heart_rate.bpm", AGGREGATE_HEART_RATE_SUMMARY, Field.FIELD_BPM);
    public static final DataType TYPE_STEP_COUNT_DELTA = new DataType("com.google.step_count.delta", null, Field.FIELD_STEPS);
    public static final DataType TYPE_CALORIES_EXPENDED = new DataType("com.google.calories.expended", null, Field.FIELD_CALORIES);
    public static final DataType TYPE_ACTIVITY_SEGMENT = new DataType("com.google.activity.segment", null, Field.FIELD_ACTIVITY);
    public static final DataType TYPE_DISTANCE_DELTA = new DataType("com.google.distance.delta", null, Field.FIELD_DISTANCE);
    public static final DataType TYPE_HEART_POINTS = new DataType("com.google.heart_minutes", null, Field.FIELD_INTENSITY);
    public static final DataType TYPE_LOCATION_SAMPLE = new DataType("com.google.location.sample", AGGREGATE_LOCATION_BOUNDING_BOX, Field.FIELD_LATITUDE, Field.FIELD_LONGITUDE);
    public static final DataType TYPE_MOVE_MINUTES = new DataType("com.google.active_minutes", null, Field.FIELD_DURATION);
    public static final DataType TYPE_WORKOUT_EXERCISE = new DataType("com.google.activity.exercise", null, Field.FIELD_EXERCISE);
    public static final DataType TYPE_HEIGHT = new DataType("com.google.height", null, Field.FIELD_HEIGHT);
    public static final DataType TYPE_WEIGHT = new DataType("com.google.weight", null, Field.FIELD_WEIGHT);
    public static final DataType TYPE_BASAL_METABOLIC_RATE = new DataType("com.google.calories.bmr", null, Field.FIELD_CALORIES);
    public static final DataType TYPE_BODY_FAT_PERCENTAGE = new DataType("com.google.body.fat.percentage", null, Field.FIELD_PERCENTAGE);
    public static final DataType TYPE_HYDRATION = new DataType("com.google.hydration", null, Field.FIELD_VOLUME);
    public static final DataType TYPE_SLEEP_SEGMENT = new DataType("com.google.sleep.segment", null, Field.FIELD_SLEEP_SEGMENT_TYPE);
    // As in the SDK, these aggregates are the delta types themselves.
    public static final DataType AGGREGATE_STEP_COUNT_DELTA = TYPE_STEP_COUNT_DELTA;
    public static final DataType AGGREGATE_CALORIES_EXPENDED = TYPE_CALORIES_EXPENDED;
    public static final DataType AGGREGATE_DISTANCE_DELTA = TYPE_DISTANCE_DELTA;
    public static final DataType AGGREGATE_HEART_POINTS = TYPE_HEART_POINTS;
    public static final DataType AGGREGATE_MOVE_MINUTES = TYPE_MOVE_MINUTES;

    private final String name;
    private final DataType aggregateType;
    private final List<Field> fields;

    private DataType(String name, DataType aggregateType, Field... fields) {
        this.name = name;
        this.aggregateType = aggregateType;
        this.fields = Arrays.asList(fields);
    }

    public String getName() { return name; }

    public List<Field> getFields() { return fields; }

    /** The type an aggregate of this type yields (the type itself for sums). */
    public DataType getAggregateType() { return aggregateType != null ? aggregateType : this; }

    @Override public String toString() { return "DataType{" + name + fields + "}"; }
}
