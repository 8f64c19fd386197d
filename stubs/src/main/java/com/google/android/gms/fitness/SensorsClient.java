// Stand-in for Google Play services Fitness (com.google.android.gms.fitness), a service of the device that no registry
// serves: live sensor listeners, kept until removed; this device has no sensor that sends them points.
package com.google.android.gms.fitness;

import com.google.android.gms.fitness.request.OnDataPointListener;
import com.google.android.gms.fitness.request.SensorRequest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class SensorsClient {
    static final Map<OnDataPointListener, SensorRequest> LISTENERS = new ConcurrentHashMap<>();

    public Task<Void> add(SensorRequest request, OnDataPointListener listener) {
        LISTENERS.put(listener, request);
        return Tasks.forResult(null);
    }

    public Task<Boolean> remove(OnDataPointListener listener) { return Tasks.forResult(LISTENERS.remove(listener) != null); }
}
