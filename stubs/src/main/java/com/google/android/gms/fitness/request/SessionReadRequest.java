// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: a read of the sessions in a time interval, with the data types to read within them.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class SessionReadRequest {
    private final List<DataType> dataTypes = new ArrayList<>();
    private long startMillis;
    private long endMillis;

    private SessionReadRequest() { }

    public List<DataType> getDataTypes() { return dataTypes; }

    public long getStartTime(TimeUnit unit) { return unit.convert(startMillis, TimeUnit.MILLISECONDS); }

    public long getEndTime(TimeUnit unit) { return unit.convert(endMillis, TimeUnit.MILLISECONDS); }

    public static final class Builder {
        private final SessionReadRequest request = new SessionReadRequest();

        public Builder enableServerQueries() { return this; }

        public Builder readSessionsFromAllApps() { return this; }

        public Builder includeSleepSessions() { return this; }

        public Builder read(DataType type) { request.dataTypes.add(type); return this; }

        public Builder setTimeInterval(long start, long end, TimeUnit unit) {
            request.startMillis = unit.toMillis(start);
            request.endMillis = unit.toMillis(end);
            return this;
        }

        public SessionReadRequest build() {
            if (request.endMillis < request.startMillis) throw new IllegalStateException("invalid time interval");
            return request;
        }
    }
}
