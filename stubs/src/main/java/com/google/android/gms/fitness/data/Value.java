// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the value of one field of a data point.
package com.google.android.gms.fitness.data;

public final class Value {
    private final Object value;

    public Value(Object value) { this.value = value; }

    public int asInt() { return ((Number) value).intValue(); }

    @Override public String toString() { return String.valueOf(value); }
}
