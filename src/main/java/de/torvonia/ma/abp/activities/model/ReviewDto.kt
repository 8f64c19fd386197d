/*
 * Holds one activity review (activity, date, optional text and photo Uri) and writes it to and
 * rebuilds it from a Parcel, so it can travel inside a Bundle.
 */
package de.torvonia.ma.abp.activities.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import de.torvonia.ma.abp.activities.ActivityDto
import java.time.LocalDate

data class ReviewDto (
        val activity: ActivityDto.Activity,
        val selectedDate: LocalDate,
        val freeText: String?,
        val photoPath: Uri?
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(activity, flags)
        parcel.writeSerializable(selectedDate)
        parcel.writeString(freeText)
        parcel.writeParcelable(photoPath, flags)
    }

    companion object CREATOR : Parcelable.Creator<ReviewDto> {
        /**
         * Reads the fields in the same order writeToParcel wrote them (activity, date, text,
         * photo), so changing either side alone misreads the Parcel. The activity is forced
         * non-null with !!, so a missing one throws here, while text and photo may come back null.
         */
        override fun createFromParcel(parcel: Parcel): ReviewDto {
            return ReviewDto(
                    parcel.readParcelable(ReviewDto::class.java.classLoader)!!,
                    parcel.readSerializable() as LocalDate,
                    parcel.readString(),
                    parcel.readParcelable(ReviewDto::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<ReviewDto?> {
            return arrayOfNulls(size)
        }
    }
}
