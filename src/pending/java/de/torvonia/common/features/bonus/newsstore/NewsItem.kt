/*
 * Models a news entry that Moshi can read from JSON and that can travel in a Parcel. It has a
 * validity window from validFrom to validUntil and mutable isNew and isDeleted flags.
 */
package de.torvonia.common.features.bonus.newsstore

import android.os.Parcel
import android.os.Parcelable
import json.Json
import json.JsonClass
import java.time.Instant
import news.NewsItemCreator
import news.NewsType

/**
 * Application representation of an incoming news item.
 */
@JsonClass(generateAdapter = true)
data class NewsItem(
    @Json(name = "entryId") val entryId: String,
    @Json(name = "title") val title: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "link") val link: String? = null,
    @Json(name = "validFrom") val validFrom: Instant = Instant.now(),
    @Json(name = "validUntil") val validUntil: Instant = Instant.MAX,
    @Json(name = "type") val type: NewsType,
    @Json(name = "isNew") var isNew: Boolean = false,
    @Json(name = "isDeleted") var isDeleted: Boolean = false
) : Parcelable {
    /**
     * Deleted items are never valid; otherwise both ends count, so with validFrom = validUntil = T
     * only now = T passes.
     */
    fun isValidAt(now: Instant) = if (isDeleted) false else now <= validUntil && now >= validFrom
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // Fields are written in a fixed order, the type as its enum name and the flags as 1 or
            // 0, and whatever reads the parcel must take them back in this same order.
            writeString(entryId)
            writeString(title)
            writeString(description)
            writeString(link)
            writeSerializable(validFrom)
            writeSerializable(validUntil)
            writeString(type.name)
            writeInt(if (isNew) 1 else 0)
            writeInt(if (isDeleted) 1 else 0)
        }
    }

    override fun describeContents() = 0

    override fun toString() = entryId

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsItem> = NewsItemCreator(0)
    }
}
