/*
 * Date validator for Material date pickers that accepts dates at or after minDate; it is
 * Parcelable so the picker's constraints can be saved and restored.
 */
package de.torvonia.ma.abp.core.android.ui.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class MinDateValidator(val minDate: Long) : Parcelable, CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean {
        // The bound is inclusive: with minDate 1000, the date 1000 is valid and 999 is not.
        return date >= minDate
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minDate)
    }

    companion object CREATOR : Parcelable.Creator<MinDateValidator> {
        override fun createFromParcel(parcel: Parcel): MinDateValidator {
            // Reads back the single long that writeToParcel wrote.
            return MinDateValidator(parcel.readLong())
        }

        override fun newArray(size: Int): Array<MinDateValidator?> {
            return arrayOfNulls(size)
        }
    }
}
