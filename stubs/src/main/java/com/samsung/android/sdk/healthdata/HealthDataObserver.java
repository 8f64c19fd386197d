// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

import android.os.Handler;

public abstract class HealthDataObserver {
    String dataType;

    public HealthDataObserver(Handler handler) { }

    public abstract void onChange(String dataTypeName);

    public static void addObserver(HealthDataStore store, String dataType, HealthDataObserver observer) {
        synchronized (HealthDataStore.class) {
            observer.dataType = dataType;
            HealthDataStore.OBSERVERS.add(observer);
        }
    }

    public static void removeObserver(HealthDataStore store, HealthDataObserver observer) {
        synchronized (HealthDataStore.class) {
            HealthDataStore.OBSERVERS.remove(observer);
        }
    }
}
