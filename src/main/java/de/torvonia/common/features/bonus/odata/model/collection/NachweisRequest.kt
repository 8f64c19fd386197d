/*
 * Holds the nine values of one request, with nullable defaults on freitext, bildAnhang,
 * bildAnhangType and qrCodeId. Moshi maps each property to the JSON key named in its @Json
 * annotation. The Parcelable members let Android copy an instance by writing and reading the nine
 * values in one fixed order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.util.Date
import java.util.UUID

@JsonClass(generateAdapter = true)
data class NachweisRequest(
    @Json(name = "datum")
    val datum: Date,

    @Json(name = "massnahmenID")
    val massnahmenID: Int,

    @Json(name = "massnahmenText")
    val massnahmenText: String,

    @Json(name = "freitext")
    val freitext: String? = null,

    @Json(name = "bildAnhang")
    val bildAnhang: String? = null,

    @Json(name = "bildAnhangType")
    val bildAnhangType: String? = null,

    @Json(name = "policeID")
    val policeID: String,

    @Json(name = "vorgang")
    val vorgang: UUID,

    @Json(name = "qrcodeID")
    val qrCodeId: String? = null
): Parcelable {
    /**
     * Reads values in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later field. The `as String` casts throw if massnahmenText or policeID come
     * back null, while the other strings may be null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readSerializable() as Date,
        parcel.readInt(),
        parcel.readString() as String,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() as String,
        parcel.readSerializable() as UUID,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(datum)
        parcel.writeInt(massnahmenID)
        parcel.writeString(massnahmenText)
        parcel.writeString(freitext)
        parcel.writeString(bildAnhang)
        parcel.writeString(bildAnhangType)
        parcel.writeString(policeID)
        parcel.writeSerializable(vorgang)
        parcel.writeString(qrCodeId)
    }

    /**
     * 0 declares that no special objects such as file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this CREATOR to rebuild instances; newArray returns an array of nulls for the
     * caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<NachweisRequest> {
        override fun createFromParcel(parcel: Parcel): NachweisRequest {
            return NachweisRequest(parcel)
        }

        override fun newArray(size: Int): Array<NachweisRequest?> {
            return arrayOfNulls(size)
        }
    }
}
