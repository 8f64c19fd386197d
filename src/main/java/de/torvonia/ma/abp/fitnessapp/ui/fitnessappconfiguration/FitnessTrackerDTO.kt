/*
 * Holds a tracker id and whether that tracker is connected, as an immutable value that can go
 * through a Parcel. writeToParcel writes the enum name and then the flag as 1 or 0, and CREATOR
 * reads them back in that same order. equals and hashCode both use the two fields, so two DTOs
 * match only when the id and the connected flag are equal.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId

class FitnessTrackerDTO(
    val fitnessTrackerId: FitnessTrackerId,
    val connected: Boolean
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match createFromParcel, which reads the string first and then the
        // int.
        parcel.writeString(fitnessTrackerId.name)
        parcel.writeInt(if (connected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is FitnessTrackerDTO -> {
                this === other || this.fitnessTrackerId == other.fitnessTrackerId && this.connected == other.connected
            }
            else -> {
                false
            }
        }
    }

    override fun hashCode(): Int {
        var result = fitnessTrackerId.hashCode()
        // Uses the same two fields as equals, so equal DTOs always hash equally; the connected
        // flag adds 1 or 0 after the id hash is multiplied by 31.
        result = 31 * result + if (connected) 1 else 0
        return result
    }

    override fun toString(): String {
        return "FitnessTrackerDTO(fitnessTrackerId=$fitnessTrackerId, connected=$connected)"
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FitnessTrackerDTO> {
            override fun createFromParcel(parcel: Parcel): FitnessTrackerDTO {
                return FitnessTrackerDTO(
                    FitnessTrackerId.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0
                )
            }

            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            override fun newArray(size: Int): Array<FitnessTrackerDTO?> {
                return arrayOfNulls(size)
            }
        }
    }
}
