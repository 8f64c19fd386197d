/*
 * Adapts a parcelable date-checking rule to the Material date picker's validator interface, so the
 * picker can save and restore it. Validation is forwarded to the wrapped logic, and that logic is
 * the only thing written to the parcel.
 */
package de.torvonia.ma.abp.core.android.ui.util

import android.os.Parcel
import android.os.Parcelable

import com.google.android.material.datepicker.CalendarConstraints

class ConfigurableDateValidator(private val dateValidationLogic: DateValidationLogic) :
    CalendarConstraints.DateValidator {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigurableDateValidator> =
            object : Parcelable.Creator<ConfigurableDateValidator> {
                override fun createFromParcel(inParcel: Parcel): ConfigurableDateValidator {
                    // Reads back the single value that writeToParcel wrote. A null read throws
                    // here, so the wrapped logic must itself be parcelable and restorable with
                    // this class loader.
                    return ConfigurableDateValidator(inParcel.readParcelable<DateValidationLogic>(
                        ConfigurableDateValidator::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<ConfigurableDateValidator?> {
                    return arrayOfNulls(size)
                }
            }
    }


    override fun describeContents(): Int {
        return 0
    }


    /**
     * This must write exactly what createFromParcel reads, in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(dateValidationLogic, flags)
    }


    /**
     * The date is passed on unchanged, and the wrapped logic alone decides whether it can be
     * picked.
     */
    override fun isValid(date: Long): Boolean {
        return dateValidationLogic.isValid(date)
    }

}
