/*
 * Checks runtime permissions as deferred Rx results. A single check runs only on subscription.
 */
package de.torvonia.ma.abp.core.android.utils

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Observable
import io.reactivex.Single

class CheckPermissionUseCase(
    private val context: Context,
) {

    /**
     * Every permission in the list is checked, with no short-circuit, and the results are ORed
     * from a seed of false. An empty list yields false, and one granted entry yields true.
     */
    fun isAnyPermissionGranted(manifestPermissions: List<String>): Single<Boolean> {
        return Observable.fromIterable(
            manifestPermissions
        )
            .flatMap {
                isPermissionGranted(it)
                    .toObservable()
            }
            .reduce(false) { previous, next: Boolean ->
                previous || next
            }
    }

    fun isPermissionGranted(manifestPermission: String): Single<Boolean> {
        return Single.fromCallable {
            val result = ContextCompat.checkSelfPermission(
                context,
                manifestPermission
            )
            return@fromCallable result == PackageManager.PERMISSION_GRANTED
        }
    }
}
