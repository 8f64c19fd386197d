/*
 * Carries three required strings read from the JSON keys empfaenger, betreff and text. It writes
 * them to a Parcel as three strings in that order, for the creator from CreatorFactory to read
 * back.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import zj.CreatorFactory

/**
 * No property has a default, so all three keys must be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class TaxIdForm(
    @Json(name = "empfaenger")
    val destination: String,
    @Json(name = "betreff")
    val subject: String,
    @Json(name = "text")
    val taxId: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(destination)
        writeString(subject)
        writeString(taxId)
    }

    companion object {
        // Creator shared by several model classes, selected by index
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<TaxIdForm> = CreatorFactory(14) as Parcelable.Creator<TaxIdForm>
    }
}
