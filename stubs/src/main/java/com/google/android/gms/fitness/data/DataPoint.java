// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: one reading of a data type over a time interval, with a value per field.
package com.google.android.gms.fitness.data;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class DataPoint {
    private final DataSource dataSource;
    private final DataType dataType;
    private final long startMillis;
    private final long endMillis;
    private final Map<Field, Value> values = new LinkedHashMap<>();

    public DataPoint(DataSource dataSource, DataType dataType, long startMillis, long endMillis) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    /** Sets a field's value (a number, or text such as a nutrient name). */
    public DataPoint setField(Field field, Object value) {
        values.put(field, new Value(value));
        return this;
    }

    public Value getValue(Field field) {
        Value value = values.get(field);
        if (value == null) throw new IllegalArgumentException("no field " + field + " in " + dataType.getName());
        return value;
    }

    public long getStartTime(TimeUnit unit) { return unit.convert(startMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endMillis, TimeUnit.MILLISECONDS); }

    public DataType getDataType() { return dataType; }

    public DataSource getDataSource() { return dataSource; }

    public DataSource getOriginalDataSource() { return dataSource; }
}
