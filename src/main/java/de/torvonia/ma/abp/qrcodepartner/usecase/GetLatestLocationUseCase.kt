/*
 * Fetches the device's last known location as an RxJava Single and copies each outcome into a
 * shared BehaviorSubject. A permission check runs first, and the fused provider's cached location
 * is read only if either location permission is granted. Success publishes the value and any
 * failure publishes Optional.None, so the subject always gets an update while the caller still
 * receives the error.
 */
package de.torvonia.ma.abp.qrcodepartner.usecase

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.core.rxjava.Optional
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class GetLatestLocationUseCase(
    private val context: Context,
    private val checkPermissionUseCase: CheckPermissionUseCase,
    private val latestLocationSubject: BehaviorSubject<Optional<Location>>
) {

    /**
     * Built lazily, on the first location request.
     */
    private val locationService: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(context)
    }

    private val locationPermissions = listOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    @SuppressLint("MissingPermission")
    fun getLastLocation() = checkPermissionUseCase.isAnyPermissionGranted(locationPermissions)
        .flatMap {
            if (it) {
                Single.create<Optional<Location>> { emitter ->
                    val lastLocationTask = locationService.lastLocation
                    lastLocationTask
                        .addOnCompleteListener {
                            if (it.isSuccessful) {
                                // A successful task can carry no location when none is cached, and
                                // that becomes Optional.None rather than an error.
                                emitter.onSuccess(
                                    it.result?.let { Optional.Some(it) } ?: Optional.None)
                            } else {
                                emitter.onError(it.exception ?: Exception("Unknown error"))
                            }
                        }
                }
            } else {
                // A missing permission surfaces as an error, which the doOnError below turns into
                // None in the subject, so partners then sort by name.
                Single.error<Optional<Location>>(
                    IllegalStateException("No location permission granted!"))
            }
        }
        .doOnSuccess {
            latestLocationSubject.onNext(it)
        }
        .doOnError { latestLocationSubject.onNext(Optional.None) }
}
