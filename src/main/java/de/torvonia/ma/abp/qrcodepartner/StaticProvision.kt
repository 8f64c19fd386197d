/*
 * Top-level providers for the partner QR code feature. They build the reactive subjects and the
 * preference store that the feature shares. A BehaviorSubject replays its latest value to each new
 * subscriber.
 */
package de.torvonia.ma.abp.qrcodepartner

import android.location.Location

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.filestorage.StorageFactory
import de.torvonia.ma.abp.modelstore.DefaultModelStore
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.qrcodepartner.model.PartnerSearchState
import de.torvonia.ma.abp.qrcodepartner.preferences.PreferenceData

import io.reactivex.subjects.BehaviorSubject

/**
 * A southwest and a northeast corner, in that order, as LatLngBounds expects.
 */
val GERMANY_BOUNDS =
    LatLngBounds(LatLng(47.3024876979, 5.98865807458), LatLng(54.9831041530, 15.0169958839))

/**
 * Starts as Optional.None, so subscribers get a value at once, before any location is known.
 */
fun provideLatestLocationSubject(): BehaviorSubject<Optional<Location>> =
    BehaviorSubject.createDefault(Optional.None)

fun providePreferenceStore(
    fileStorageFactory: StorageFactory,
    modelStoreFactory: ModelStoreFactory
): DefaultModelStore<PreferenceData> {
    // Stores preferences in an internal file named "qrcodepartner-preferences".
    return modelStoreFactory.createStore(
        fileStorageFactory.createInternal("qrcodepartner-preferences", false),
        PreferenceData::class.java
    )
}

/**
 * Has no initial value, so subscribers get nothing until the first search state is published.
 */
fun provideSearchStateSubject(): BehaviorSubject<PartnerSearchState> =
    BehaviorSubject.create()
