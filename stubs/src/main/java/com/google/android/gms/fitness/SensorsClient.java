// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: live sensor listeners, kept until removed; a test or a run hands them new points with deliver().
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SensorsClient {
    static final Map<OnDataPointListener, SensorRequest> LISTENERS = new ConcurrentHashMap<>();

    /** A new reading: every listener registered for its data type receives it. */
    public static void deliver(DataPoint point) {
        for (Map.Entry<OnDataPointListener, SensorRequest> entry : LISTENERS.entrySet()) {
            if (entry.getValue().getDataType() == point.getDataType()) entry.getKey().onDataPoint(point);
        }
    }

    public Task<Void> add(SensorRequest request, OnDataPointListener listener) {
        LISTENERS.put(listener, request);
        return Tasks.forResult(null);
    }

    public Task<Boolean> remove(OnDataPointListener listener) { return Tasks.forResult(LISTENERS.remove(listener) != null); }
}
