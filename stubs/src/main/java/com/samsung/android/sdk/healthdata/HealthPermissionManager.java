// Stand-in for the Samsung Health Data SDK (com.samsung.android.sdk.healthdata), a service of the device that no
// registry serves: it keeps the records a test or a run inserts and answers reads and aggregates from them.
package com.samsung.android.sdk.healthdata;

import android.app.Activity;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class HealthPermissionManager {

    public enum PermissionType { READ }

    public static class PermissionKey {
        private final String dataType;
        private final PermissionType permissionType;

        public PermissionKey(String dataType, PermissionType permissionType) {
            this.dataType = dataType;
            this.permissionType = permissionType;
        }

        public String getDataType() { return dataType; }
        public PermissionType getPermissionType() { return permissionType; }

        @Override
        public boolean equals(Object o) {
            return o instanceof PermissionKey && Objects.equals(dataType, ((PermissionKey) o).dataType)
                    && permissionType == ((PermissionKey) o).permissionType;
        }

        @Override
        public int hashCode() { return Objects.hash(dataType, permissionType); }
    }

    public static class PermissionResult extends HealthResultHolder.BaseResult {
        private final Map<PermissionKey, Boolean> resultMap;

        PermissionResult(Map<PermissionKey, Boolean> resultMap) { this.resultMap = resultMap; }

        public Map<PermissionKey, Boolean> getResultMap() { return resultMap; }
    }

    /** The permissions the user has granted on the device. */
    static final Set<PermissionKey> GRANTED = new HashSet<>();

    public HealthPermissionManager(HealthDataStore store) { }

    /** The user grants what is asked for. */
    public HealthResultHolder<PermissionResult> requestPermissions(Set<PermissionKey> keys, Activity activity) {
        synchronized (HealthDataStore.class) {
            GRANTED.addAll(keys);
        }
        return new HealthResultHolder<>(new PermissionResult(isPermissionAcquired(keys)));
    }

    public Map<PermissionKey, Boolean> isPermissionAcquired(Set<PermissionKey> keys) {
        Map<PermissionKey, Boolean> map = new HashMap<>();
        synchronized (HealthDataStore.class) {
            for (PermissionKey key : keys) map.put(key, GRANTED.contains(key));
        }
        return map;
    }
}
