/*
 * Carries a chosen activity category and its title between Android components through a Parcel.
 * Writing and reading must keep the same order: the enum constant's name first, then the title.
 */
package de.torvonia.ma.abp.activities

import android.os.Parcel
import android.os.Parcelable

data class SelectedActivityCategory(
    val activityCategory: ActivityCategory,
    val categoryTitle: String
) : Parcelable {

    /**
     * valueOf throws if the stored name matches no constant, and !! throws when a string is
     * missing from the parcel.
     */
    constructor(parcel: Parcel) : this(
        ActivityCategory.valueOf(parcel.readString()!!),
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activityCategory.name)
        parcel.writeString(categoryTitle)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SelectedActivityCategory> {
            override fun createFromParcel(parcel: Parcel): SelectedActivityCategory {
                return SelectedActivityCategory(parcel)
            }

            override fun newArray(size: Int): Array<SelectedActivityCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
}
