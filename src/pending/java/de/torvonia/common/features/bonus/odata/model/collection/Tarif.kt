/*
 * Holds one JSON record with a required tarifID and five optional keys, and flattens it into an
 * Android Parcel. Reading the parcel back is done by the creator from CreatorFactory, so the
 * sequence written in writeToParcel is the format both sides must share.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import java.util.Date
import zj.CreatorFactory

@JsonClass(generateAdapter = true)
data class Tarif(
    @Json(name = "tarifID")
    val tarifId: String,
    @Json(name = "moeglichesAnmeldeende")
    val moeglichesAnmeldeende: Int? = null,
    @Json(name = "tarifname")
    val tarifname: String? = null,
    @Json(name = "werbetext")
    val werbetext: String? = null,
    @Json(name = "fruehesterStart")
    val fruehesterStart: Date? = null,
    @Json(name = "isStatusLevelRelevant")
    val isStatusLevelRelevant: Boolean? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The order of writes here is the parcel layout; inserting, removing or reordering one shifts
     * every later field the creator reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(tarifId)
        // Nullable values are written as a presence flag followed by the value
        if (moeglichesAnmeldeende == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(moeglichesAnmeldeende)
        }
        writeString(tarifname)
        writeString(werbetext)
        writeSerializable(fruehesterStart)
        // The Boolean uses the same flag scheme, followed by 1 or 0: null writes 0, false writes 1
        // then 0, and true writes 1 then 1.
        if (isStatusLevelRelevant == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isStatusLevelRelevant) 1 else 0)
        }
    }

    companion object {
        // Creator shared by several model classes, selected by index
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Tarif> = CreatorFactory(13) as Parcelable.Creator<Tarif>
    }
}
