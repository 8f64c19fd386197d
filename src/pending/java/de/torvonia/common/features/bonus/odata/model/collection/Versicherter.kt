/*
 * Holds nine values for JSON mapping through the generated adapter and for Android Parcel
 * transport; only isPasswordInitial is nullable, and it defaults to null.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import zj.ParcelCreator
import java.util.Date

@JsonClass(generateAdapter = true)
data class Versicherter(
    @Json(name = "ID") val id: String,
    @Json(name = "nachname") val nachname: String,
    @Json(name = "vorname") val vorname: String,
    @Json(name = "geschlecht") val geschlecht: String,
    @Json(name = "geburtsdatum") val geburtsdatum: Date,
    @Json(name = "regionID") val regionID: String,
    @Json(name = "isPasswordInitial") val isPasswordInitial: Boolean? = null,
    @Json(name = "steuerid") val steuerid: String,
    @Json(name = "isRegistriert") val isRegistriert: Boolean
) : Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in declaration order: strings via writeString, the date as Serializable, and
     * booleans as ints, 1 for true and 0 for false.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(id)
            writeString(nachname)
            writeString(vorname)
            writeString(geschlecht)
            writeSerializable(geburtsdatum)
            writeString(regionID)
            // A null value is written as a single 0, otherwise 1 followed by the value
            if (isPasswordInitial == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Traced: true writes 1 then 1, false writes 1 then 0, and null writes only 0, so
                // a reader needs the first int to know whether a second one follows.
                writeInt(if (isPasswordInitial == true) 1 else 0)
            }
            writeString(steuerid)
            writeInt(if (isRegistriert) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Versicherter> = ParcelCreator(17)
    }

}
