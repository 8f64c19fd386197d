/*
 * Holds the bonus account header values (the amount text, the optional points text and two payout
 * flags) and lets them travel through an Android Parcel.
 */
package de.torvonia.ma.abp.bonusaccount.model

import android.os.Parcel
import android.os.Parcelable

data class BonusAccountHeaderVM(
    val amountWithUnit: String,
    val pointsWithUnit: String?,
    val isPayoutPossible: Boolean,
    val isPayoutAmountPositive: Boolean
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel writes, so changing one order without the other
     * shifts values; a null amountWithUnit makes !! throw, and any nonzero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amountWithUnit)
        parcel.writeString(pointsWithUnit)
        parcel.writeInt(if (isPayoutPossible) 1 else 0)
        parcel.writeInt(if (isPayoutAmountPositive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this CREATOR field to rebuild instances when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<BonusAccountHeaderVM> {
        override fun createFromParcel(parcel: Parcel): BonusAccountHeaderVM {
            return BonusAccountHeaderVM(parcel)
        }

        override fun newArray(size: Int): Array<BonusAccountHeaderVM?> {
            return arrayOfNulls(size)
        }
    }
}
