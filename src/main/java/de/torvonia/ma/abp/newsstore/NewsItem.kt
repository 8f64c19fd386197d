/*
 * Models one news entry that Moshi reads from and writes to JSON under its field names, and that
 * Android can pass in a Parcel. Whether the entry is shown is decided by a deletion flag and a
 * validity window. The Parcel write and read sides must keep the same field order.
 */
package de.torvonia.ma.abp.newsstore

import android.os.Parcel
import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import java.time.Instant

@JsonClass(generateAdapter = true)
data class NewsItem(
    @Json(name = "entryId") val entryId: String,
    @Json(name = "title") var title: String? = null,
    @Json(name = "description") var description: String? = null,
    @Json(name = "link") var link: String? = null,
    @Json(name = "validFrom") var validFrom: Instant = Instant.now(),
    @Json(name = "validUntil") var validUntil: Instant = Instant.MAX,
    @Json(name = "type") val type: NewsType,
    @Json(name = "isNew") var isNew: Boolean = false,
    @Json(name = "isDeleted") var isDeleted: Boolean = false,
) : Parcelable {

    @JsonClass(generateAdapter = false)
    enum class NewsType {
        WELCOME,
        NEW_YEAR,
        NEW_STATUSLEVEL,
        MASSNAHME,
        WARTUNG,
        BEFRAGUNG,
        FIT,
        FITNESSTIP,
        FITNESSACTIVATION
    }

    /**
     * Both ends of the window are inclusive, and a deleted item is hidden at any time. For
     * example, with validUntil at 10:00, a now of exactly 10:00 still returns true.
     */
    fun isVisibleNow(now: Instant): Boolean {
        if (isDeleted) return false
        return now >= validFrom && now <= validUntil
    }

    /**
     * Returns only the id, so logs and string joins show just entryId. The data class equals and
     * hashCode still compare every field.
     */
    override fun toString(): String {
        return entryId
    }

    /**
     * The order here must match createFromParcel field by field. The Booleans are written as 1 or
     * 0 and the enum as its constant name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entryId)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(link)
        parcel.writeSerializable(validFrom)
        parcel.writeSerializable(validUntil)
        parcel.writeString(type.name)
        parcel.writeInt(if (isNew) 1 else 0)
        parcel.writeInt(if (isDeleted) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NewsItem> {
        /**
         * Fields are read back in the order writeToParcel wrote them. A null entryId or type name
         * fails the !! check, and a type name with no matching constant makes valueOf throw
         * IllegalArgumentException.
         */
        override fun createFromParcel(parcel: Parcel): NewsItem {
            return NewsItem(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as Instant,
                parcel.readSerializable() as Instant,
                NewsType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<NewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
