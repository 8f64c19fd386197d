// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: a request for live data points of one data type.
package com.google.android.gms.fitness.request;

import com.google.android.gms.fitness.data.DataType;
import java.util.concurrent.TimeUnit;

public final class SensorRequest {
    private DataType dataType;

    private SensorRequest() { }

    public DataType getDataType() { return dataType; }

    public static final class Builder {
        private final SensorRequest request = new SensorRequest();

        public Builder setDataType(DataType type) { request.dataType = type; return this; }

        /** The stand-in has no sensor to sample, so the rate is not kept. */
        public Builder setSamplingRate(long interval, TimeUnit unit) { return this; }

        public SensorRequest build() {
            if (request.dataType == null) throw new IllegalStateException("no data type");
            return request;
        }
    }
}
