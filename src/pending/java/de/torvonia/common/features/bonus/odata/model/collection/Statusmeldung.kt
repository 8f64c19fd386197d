/*
 * Status message of four strings whose JSON keys are capitalised (Type, Id, Number, Message) while
 * the properties are lowercase; StatusmeldungJsonAdapter maps between the two.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import parcel.ParcelableCreator

@JsonClass(generateAdapter = true)
data class Statusmeldung(
    @Json(name = "Type") val type: String,
    @Json(name = "Id") val id: String,
    @Json(name = "Number") val number: String,
    @Json(name = "Message") val message: String
) : Parcelable {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Statusmeldung> =
            ParcelableCreator(12) as Parcelable.Creator<Statusmeldung>
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Written as four strings in this order, and StatusSSMS writes this block before its own
     * fields.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(id)
        out.writeString(number)
        out.writeString(message)
    }
}
