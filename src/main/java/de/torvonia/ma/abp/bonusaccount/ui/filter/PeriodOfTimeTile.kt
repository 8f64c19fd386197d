/*
 * Pairs a period-of-time value with its checked flag so a filter tile can be written to a Parcel
 * and rebuilt from one.
 */
package de.torvonia.ma.abp.bonusaccount.ui.filter

import android.os.Parcel
import android.os.Parcelable

import de.torvonia.ma.abp.bonusaccount.PeriodOfTime

data class PeriodOfTimeTile(
    val periodOfTime: PeriodOfTime,
    var isChecked: Boolean
) : Parcelable {

    /**
     * Writes the name first, then the flag as 1 or 0; createFromParcel must read them back in
     * exactly this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(periodOfTime.name)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<PeriodOfTimeTile> {

        override fun createFromParcel(
            parcel: Parcel
        ): PeriodOfTimeTile {
            // valueOf throws on an unknown name and !! throws on a null string, so only parcels
            // written by writeToParcel can be read back.
            return PeriodOfTimeTile(
                PeriodOfTime.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PeriodOfTimeTile?> {
            return arrayOfNulls(size)
        }
    }
}
