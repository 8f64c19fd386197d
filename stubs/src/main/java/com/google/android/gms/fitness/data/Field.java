// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: a field of a data type, by name.
package com.google.android.gms.fitness.data;

public final class Field {
    public static final Field FIELD_STEPS = new Field("steps");
    public static final Field FIELD_CALORIES = new Field("calories");
    public static final Field FIELD_BPM = new Field("bpm");
    public static final Field FIELD_DISTANCE = new Field("distance");
    public static final Field FIELD_ACTIVITY = new Field("activity");
    public static final Field FIELD_DURATION = new Field("duration");
    public static final Field FIELD_INTENSITY = new Field("intensity");
    public static final Field FIELD_LATITUDE = new Field("latitude");
    public static final Field FIELD_LONGITUDE = new Field("longitude");
    public static final Field FIELD_ACCURACY = new Field("accuracy");
    public static final Field FIELD_CONFIDENCE = new Field("confidence");
    public static final Field FIELD_HEIGHT = new Field("height");
    public static final Field FIELD_WEIGHT = new Field("weight");
    public static final Field FIELD_PERCENTAGE = new Field("percentage");
    public static final Field FIELD_VOLUME = new Field("volume");
    public static final Field FIELD_NUTRIENTS = new Field("nutrients");
    public static final Field FIELD_EXERCISE = new Field("exercise");
    public static final Field FIELD_SLEEP_SEGMENT_TYPE = new Field("sleep_segment_type");
    public static final Field FIELD_AVERAGE = new Field("average");
    public static final Field FIELD_MAX = new Field("max");
    public static final Field FIELD_MIN = new Field("min");

    private final String name;

    public Field(String name) { this.name = name; }

    public String getName() { return name; }

    @Override public String toString() { return name; }
}
