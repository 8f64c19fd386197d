/*
 * Combines TimeProvider with Android Parcelable, so such a provider can be written to a Parcel.
 */
package de.torvonia.ma.abp.core.android.utils;

import android.os.Parcelable;

import de.torvonia.ma.abp.core.TimeProvider;

public interface ParcelableTimeProvider extends TimeProvider, Parcelable {}
