/*
 * Collects read-only permission keys for requested data types in one process-wide set, and maps a
 * key back to its data type by matching its data type string.
 */
package com.garlerex.connector.shealth.client.connection

import com.samsung.android.sdk.healthdata.HealthPermissionManager
import com.garlerex.connector.shealth.model.SHealthDataType

object SHealthPermissionKeyManager {

    val permissionType = HealthPermissionManager.PermissionType.READ

    /**
     * Keys pile up across add calls, and nothing here removes them.
     */
    val permissionKeys = HashSet<HealthPermissionManager.PermissionKey>()

    fun add(requestedTypes: List<SHealthDataType>) {
        requestedTypes.forEach {
            permissionKeys.add(HealthPermissionManager.PermissionKey(it.stringValue, permissionType))
        }
    }

    /**
     * Scans all SHealthDataType values in order and returns null when none has a stringValue equal
     * to the key's dataType.
     */
    fun getTypeFor(key: HealthPermissionManager.PermissionKey): SHealthDataType? {
        return SHealthDataType.values().toList().find {
            it.stringValue == key.dataType
        }
    }
}
