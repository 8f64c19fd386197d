// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: the data points of one data type from one source.
package com.google.android.gms.fitness.data;

import java.util.ArrayList;
import java.util.List;

public final class DataSet {
    private final DataSource dataSource;
    private final DataType dataType;
    private final List<DataPoint> dataPoints;

    public DataSet(DataSource dataSource, DataType dataType, List<DataPoint> dataPoints) {
        this.dataSource = dataSource;
        this.dataType = dataType;
        this.dataPoints = new ArrayList<>(dataPoints);
    }

    public boolean isEmpty() { return dataPoints.isEmpty(); }

    public List<DataPoint> getDataPoints() { return dataPoints; }

    public DataType getDataType() { return dataType; }

    public DataSource getDataSource() { return dataSource; }
}
