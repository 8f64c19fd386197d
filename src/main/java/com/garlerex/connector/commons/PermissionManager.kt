/*
 * Checks and requests Android runtime permissions for an activity. check reports whether every
 * listed permission is already granted, and request asks for the whole set at once under
 * PERMISSION_REQUEST_CODE.
 */
package com.garlerex.connector.commons

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

@Keep
object PermissionManager {
    const val PERMISSION_REQUEST_CODE = 100

    fun check(activity: AppCompatActivity, permissions: Array<String>): Boolean {
        permissions.forEach { permission ->
            if (ContextCompat.checkSelfPermission(activity.applicationContext, permission) < 0) {
                return false
            }
        }
        return true
    }

    fun request(activity: AppCompatActivity, permissions: Array<String>) {
        for (permission in permissions) {
            // The full array is requested once, at the first permission with no rationale to show;
            // if every permission wants a rationale, nothing is requested.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(
                    activity,
                    permission
                )
            ) {

                ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    PERMISSION_REQUEST_CODE
                )
                break
            }
        }
    }
}
