/*
 * Holds one JSON record with a required transaktionID and ten optional fields, and can travel both
 * as an Android Parcel and through Java serialization. writeToParcel fixes the field order that
 * the creator from CreatorFactory reads back.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import java.io.Serializable
import java.math.BigDecimal
import java.util.Date
import zj.CreatorFactory

@JsonClass(generateAdapter = true)
data class Transaktion(
    @Json(name = "transaktionID")
    val transaktionID: String,
    @Json(name = "policeID")
    val policeID: String? = null,
    @Json(name = "betrag")
    val betrag: BigDecimal? = null,
    @Json(name = "IBAN")
    val iban: String? = null,
    @Json(name = "kontoinhaber")
    val kontoinhaber: String? = null,
    @Json(name = "BIC")
    val bic: String? = null,
    @Json(name = "statusText")
    val statusText: String? = null,
    @Json(name = "statusNumerisch")
    val statusNumerisch: Int? = null,
    @Json(name = "antragsDatum")
    val antragsDatum: Date? = null,
    @Json(name = "bankName")
    val bankName: String? = null,
    @Json(name = "bankID")
    val bankID: String? = null,
) : Parcelable, Serializable {
    /**
     * Meant for callers at a point where the date must be set. A null date throws
     * IllegalArgumentException with this message instead of returning.
     */
    fun requireAntragsDatum(): Date = requireNotNull(antragsDatum) { "AntragsDatum must not be null here" }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(transaktionID)
        writeString(policeID)
        // BigDecimal and Date go through writeSerializable rather than a typed write, so the
        // creator must read them with the matching call.
        writeSerializable(betrag)
        writeString(iban)
        writeString(kontoinhaber)
        writeString(bic)
        writeString(statusText)
        // Presence flag followed by the value
        if (statusNumerisch == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(statusNumerisch)
        }
        writeSerializable(antragsDatum)
        writeString(bankName)
        writeString(bankID)
    }

    companion object {
        // Creator shared by several model classes, selected by index
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Transaktion> = CreatorFactory(15) as Parcelable.Creator<Transaktion>
    }
}
