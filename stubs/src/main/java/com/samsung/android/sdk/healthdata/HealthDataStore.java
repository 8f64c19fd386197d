// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HealthDataStore {

    public interface ConnectionListener {
        void onConnected();
        void onConnectionFailed(HealthConnectionErrorResult error);
        void onDisconnected();
    }

    /** The records on the device, by data type; filled with {@link #insert}. */
    static final Map<String, List<HealthData>> RECORDS = new HashMap<>();
    static final List<HealthDataObserver> OBSERVERS = new ArrayList<>();

    private final ConnectionListener listener;
    private boolean connected;

    public HealthDataStore(Context context, ConnectionListener listener) {
        this.listener = listener;
    }

    public void connectService(long timeoutMs) {
        connected = true;
        listener.onConnected();
    }

    public void disconnectService() {
        if (connected) {
            connected = false;
            listener.onDisconnected();
        }
    }

    /** Puts a record on the device, as Samsung Health does when it measures, and tells the observers. */
    public static synchronized void insert(String dataType, HealthData data) {
        RECORDS.computeIfAbsent(dataType, k -> new ArrayList<>()).add(data);
        for (HealthDataObserver observer : new ArrayList<>(OBSERVERS)) {
            if (dataType.equals(observer.dataType)) observer.onChange(dataType);
        }
    }

    public static synchronized void clear() {
        RECORDS.clear();
        OBSERVERS.clear();
        HealthPermissionManager.GRANTED.clear();
    }
}
