/*
 * Holds what the choose-insurer screen shows: the insurer names, whether the full list is
 * expanded, and the selected name. Parcelable is implemented by hand so the state fits in a
 * Bundle.
 */
package de.torvonia.ma.abp.chooseinsurer.ui

import android.os.Parcel
import android.os.Parcelable

data class ChooseInsurerViewState(
    val insurersNames: List<String>,
    val showAllInsurers: Boolean,
    val selectedInsurer: String?
) : Parcelable {
    /**
     * Reads the fields in the same order that writeToParcel writes them. The flag travels as an
     * Int, where 1 means true and 0 means false.
     */
    constructor(parcel: Parcel) : this(
        parcel.createStringArrayList(),
        parcel.readInt() != 0,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(insurersNames)
        parcel.writeInt(if (showAllInsurers) 1 else 0)
        parcel.writeString(selectedInsurer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChooseInsurerViewState> {
        override fun createFromParcel(parcel: Parcel): ChooseInsurerViewState {
            return ChooseInsurerViewState(parcel)
        }

        override fun newArray(size: Int): Array<ChooseInsurerViewState?> {
            return arrayOfNulls(size)
        }
    }
}
