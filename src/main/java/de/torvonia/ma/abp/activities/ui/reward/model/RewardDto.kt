/*
 * Carries an activity reward between screens as a Parcelable: type, massnahmeId, points and
 * amount. The parcel constructor reads the fields in the same order writeToParcel writes them, so
 * the two must change together.
 */
package de.torvonia.ma.abp.activities.ui.reward.model

import android.os.Parcel
import android.os.Parcelable

import java.math.BigDecimal

data class RewardDto(
        val activityType: ActivityType,
        val massnahmeId: Int,
        val pointsReward: Int,
        val amountReward: BigDecimal) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readParcelable<ActivityType>(RewardDto::class.java.classLoader)!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readSerializable() as BigDecimal) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(activityType, flags)
        parcel.writeInt(massnahmeId)
        parcel.writeInt(pointsReward)
        // The BigDecimal goes as Serializable, which keeps its scale, so a 0.00 amount stays 0.00
        // after the round trip.
        parcel.writeSerializable(amountReward)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RewardDto> {
        override fun createFromParcel(parcel: Parcel): RewardDto {
            return RewardDto(parcel)
        }

        override fun newArray(size: Int): Array<RewardDto?> {
            return arrayOfNulls(size)
        }
    }
}
