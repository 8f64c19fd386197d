// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: a history read of raw and aggregated data types over a time range, optionally in time buckets.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DataReadRequest {
    private final List<DataType> dataTypes = new ArrayList<>();
    private final List<DataType> aggregatedDataTypes = new ArrayList<>();
    private long startMillis;
    private long endMillis;
    private long bucketMillis;

    private DataReadRequest() { }

    public List<DataType> getDataTypes() { return dataTypes; }

    public List<DataType> getAggregatedDataTypes() { return aggregatedDataTypes; }

    public long getStartTime(TimeUnit unit) { return unit.convert(startMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endMillis, TimeUnit.MILLISECONDS); }

    /** The bucket length in milliseconds, 0 when the read is not bucketed. */
    public long getBucketDuration(TimeUnit unit) { return unit.convert(bucketMillis, TimeUnit.MILLISECONDS); }

    public static final class Builder {
        private final DataReadRequest request = new DataReadRequest();

        public Builder enableServerQueries() { return this; }

        public Builder read(DataType type) { request.dataTypes.add(type); return this; }

        public Builder aggregate(DataType type) { request.aggregatedDataTypes.add(type); return this; }

        public Builder bucketByTime(int duration, TimeUnit unit) { request.bucketMillis = unit.toMillis(duration); return this; }

        public Builder setTimeRange(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        public DataReadRequest build() {
            if (request.startMillis <= 0 || request.endMillis < request.startMillis) throw new IllegalStateException("invalid time range");
            if (request.dataTypes.isEmpty() && request.aggregatedDataTypes.isEmpty()) throw new IllegalStateException("nothing to read");
            return request;
        }
    }
}
