/*
 * Carries a payout amount text and a StatusDto through an Android Parcel; writeToParcel writes the
 * string and then the StatusDto, and Creator must read them in that same order.
 */
package de.torvonia.ma.abp.dashboard

import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.statuslevel.StatusDto

data class StatusAndPointsDto(
    val payoutAmountWithUnit: String,
    val statusDto: StatusDto,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.payoutAmountWithUnit)
        parcel.writeParcelable(this.statusDto, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StatusAndPointsDto> = Creator()
    }

    class Creator : Parcelable.Creator<StatusAndPointsDto> {

        override fun createFromParcel(parcel: Parcel) = StatusAndPointsDto(
            parcel.readString()!!,
            parcel.readParcelable<StatusDto>(StatusAndPointsDto::class.java.classLoader) as StatusDto
        )

        override fun newArray(size: Int) = arrayOfNulls<StatusAndPointsDto?>(size)
    }
}
