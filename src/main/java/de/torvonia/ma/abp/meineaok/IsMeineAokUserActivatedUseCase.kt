/*
 * Answers whether the current user is activated by reading a user-state value from another app's
 * content provider, whose authority comes from the "amgApplicationId" metadata. It first checks a
 * custom permission and returns false at once when that permission is not granted. Otherwise a
 * deferred Single runs the query. No cursor, an empty table or no first row all resolve to false.
 */
package de.torvonia.ma.abp.meineaok

import android.content.Context
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri

import androidx.core.content.ContextCompat

import de.torvonia.ma.abp.environment.Environment

import io.reactivex.Single
import io.reactivex.SingleEmitter

import timber.log.Timber

open class IsMeineAokUserActivatedUseCase (
        val context: Context,
        val getMeineAokPermissionsUseCase: GetMeineAokPermissions,
        val environment: Environment
) {
    open fun isUserActivatedInMeineAok(): Single<Boolean> {

        val permission = MeineAokPermission.READ_USER_STATE
        // The permission name is the provider app's id plus ".permission." plus the enum
        // constant's name, here READ_USER_STATE.
        val amgPermissionGranted = if (ContextCompat.checkSelfPermission(getMeineAokPermissionsUseCase.context,
                        getMeineAokPermissionsUseCase.environment.getMetaData("amgApplicationId").toString() + ".permission." + permission.name)
                == PackageManager.PERMISSION_GRANTED) {
            true
        } else {
            Timber.wtf("AMG permission NOT granted")
            false
        }
        return if (!amgPermissionGranted)
            Single.just(false)
        else {
            // Single.create defers the query until subscription, so each subscriber reads the
            // provider again.
            Single.create { emitter ->
                fetchAndEmit(emitter)
            }
        }
    }

    private fun fetchAndEmit(emitter: SingleEmitter<Boolean>) {

        val values = arrayOf<String>()

        val cursor: Cursor?  = context.contentResolver
                .query(
                        Uri.parse("content://" + environment.getMetaData("amgApplicationId") + ".provider/account"),
                        null,
                        "userState=? AND userState=? ",
                        values,
                        null)
        // use closes the cursor when this block ends; the cancellable below also closes it if the
        // subscriber disposes first.
        cursor?.use {
            // Close the cursor when the subscriber disposes
            emitter.setCancellable(it::close)
            // A missing column gives -1 here, so getInt below would fail and the Single would emit
            // an error instead of false.
            val nColumnIndex = it.getColumnIndex("userState")
            if (it.count>0) {
                if (it.moveToFirst()) {
                    val nData = it.getInt(nColumnIndex)
                    // Only a userState of 2 in the first row yields true; any other value, such as
                    // 0 or 1, yields false.
                    if (nData == 2)
                    {
                        Timber.d(":User is activated")
                        emitter.onSuccess(true)
                    }
                    else {
                        Timber.d(":User is not activated in AMG.")
                        emitter.onSuccess(false)
                    }
                } else emitter.onSuccess(false)
            }
            else {
                Timber.d(":Account table does not contain any entries.")
                emitter.onSuccess(false)
            }
        } ?: run {
            Timber.d(":Returned cursor was null.")
            emitter.onSuccess(false)
        }
    }
}
