// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

import java.util.HashMap;
import java.util.Map;

public class HealthData {
    private final Map<String, Object> values = new HashMap<>();

    public void putLong(String key, long value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }

    public Object get(String key) { return values.get(key); }

    private Number number(String key) {
        Object v = values.get(key);
        return v instanceof Number ? (Number) v : 0;
    }

    public long getLong(String key) { return number(key).longValue(); }
    public double getDouble(String key) { return number(key).doubleValue(); }
    public int getInt(String key) { return number(key).intValue(); }
    public String getString(String key) { Object v = values.get(key); return v == null ? null : v.toString(); }
    public byte[] getBlob(String key) { Object v = values.get(key); return v instanceof byte[] ? (byte[]) v : null; }
}
