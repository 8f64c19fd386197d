/*
 * Holds one recent activity entry that Android can pass between components as a Parcelable.
 * writeToParcel and the Parcel constructor must keep the same field order: name, date, category
 * name, then nachweis.
 */
package de.torvonia.ma.abp.dashboard.ui.viewmodel

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.odata.model.collection.Nachweis

data class LastActivityVM(
    val name: String,
    val date: String,
    val type: ActivityCategory,
    val nachweis: Nachweis
) : Parcelable {

    /**
     * Reads the fields in the order writeToParcel writes them. A null string or parcelable throws
     * through !!, and an unknown category name makes enumValueOf throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        enumValueOf<ActivityCategory>(parcel.readString()!!),
        parcel.readParcelable(LastActivityVM::class.java.classLoader)!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(date)
        parcel.writeString(type.name)
        parcel.writeParcelable(nachweis, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LastActivityVM> {
            override fun createFromParcel(parcel: Parcel): LastActivityVM {
                return LastActivityVM(parcel)
            }

            override fun newArray(size: Int): Array<LastActivityVM?> {
                return arrayOfNulls(size)
            }
        }
    }
}
