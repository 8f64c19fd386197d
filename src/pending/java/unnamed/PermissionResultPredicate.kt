/*
 * RxJava predicate over permission results, where id picks which permission and request code a
 * PermissionTypeResult must carry to pass. Most cases pass when any listed type equals one
 * permission and the request code matches. Case 1 instead needs code 1000 plus one permission, or
 * two from API 29 on. Ids 2 and 3 test the same pair, as do 4 to 6. Any other id throws, and input
 * that is not a PermissionTypeResult fails the cast.
 */
package unnamed

import android.os.Build

import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult

import io.reactivex.functions.Predicate

class PermissionResultPredicate(private val id: Int): Predicate<kotlin.Any> {

    override fun test(t: Any): Boolean = when(id) {
        // The code check sits inside any, so an empty types list fails even when the code matches.
        0 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.CAMERA" && result.permissionResult.requestCode == 5711 }
        }
        // body sensors, plus activity recognition from API 29 on
        1 -> (t as PermissionTypeResult).let { result ->
            result.permissionResult.requestCode == 1000 && (if (Build.VERSION.SDK_INT < 29) {
                result.types.any { it == "android.permission.BODY_SENSORS" }
            } else {
                // Both permissions must appear in types; either one alone fails.
                result.types.any { it == "android.permission.BODY_SENSORS" } &&
                    result.types.any { it == "android.permission.ACTIVITY_RECOGNITION" }
            })
        }
        2 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.READ_PHONE_STATE" && result.permissionResult.requestCode == 2000 }
        }
        3 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.READ_PHONE_STATE" && result.permissionResult.requestCode == 2000 }
        }
        4 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.ACCESS_FINE_LOCATION" && result.permissionResult.requestCode == 54321 }
        }
        5 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.ACCESS_FINE_LOCATION" && result.permissionResult.requestCode == 54321 }
        }
        6 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.ACCESS_FINE_LOCATION" && result.permissionResult.requestCode == 54321 }
        }
        // Request code 4711 here and 5711 in case 0 keep the two camera results apart.
        7 -> (t as PermissionTypeResult).let { result ->
            result.types.any { it == "android.permission.CAMERA" && result.permissionResult.requestCode == 4711 }
        }
        else -> throw NullPointerException()
    }
}
