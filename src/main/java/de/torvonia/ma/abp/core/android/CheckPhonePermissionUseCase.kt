/*
 * Wraps a permission check in a Single: below API 26 (O) it emits true without asking the system,
 * and from O on it emits whether READ_PHONE_STATE is granted to the given Context.
 */
package de.torvonia.ma.abp.core.android

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import io.reactivex.Single

class CheckPhonePermissionUseCase(
    private val context: Context
) {

    fun isPhonePermissionGrantedForSelrira(): Single<Boolean> {
        return Single.just(
            android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O
                    || ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
        )
    }
}
