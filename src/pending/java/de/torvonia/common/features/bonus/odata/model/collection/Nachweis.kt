/*
 * Holds one record read from JSON, where only id is required and every other field defaults to
 * null. Helpers turn nullable fields into usable values: zero for a missing amount or point count,
 * and an exception for a missing date or measure id. formatField renders four named fields as
 * text, and writeToParcel flattens all nineteen fields into a Parcel in declaration order. Reading
 * a parcel back goes through the ModelCreator cast in CREATOR rather than through code in this
 * class.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import formatting.FormattableFields
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import parceling.ModelCreator
import status.NachweisStatus

/**
 * erstellungsDatum is the only var, and data class equals and hashCode include it, so changing it
 * while the object sits in a hash-based set or map breaks lookups.
 */
@JsonClass(generateAdapter = true)
data class Nachweis(
    @Json(name = "ID") val id: String,
    @Json(name = "tarifID") val tarifID: String? = null,
    @Json(name = "datum") val datum: Date? = null,
    @Json(name = "punkte") val punkte: String? = null,
    @Json(name = "betrag") val betrag: BigDecimal? = null,
    @Json(name = "massnahmenID") val massnahmenID: Int? = null,
    @Json(name = "massnahmenText") val massnahmenText: String? = null,
    @Json(name = "kategorieText") val kategorieText: String? = null,
    @Json(name = "freitext") val freitext: String? = null,
    @Json(name = "bildAnhang") val bildAnhang: String? = null,
    @Json(name = "statusNumerisch") val statusNumerisch: Int? = null,
    @Json(name = "bildAnhangType") val bildAnhangType: String? = null,
    @Json(name = "erstellungsDatum") var erstellungsDatum: Date? = null,
    @Json(name = "freitextLabel") val freitextLabel: String? = null,
    @Json(name = "massnahmenkategorieID") val massnahmenkategorieID: Int? = null,
    @Json(name = "vorgang") val vorgang: UUID? = null,
    @Json(name = "ablehnungsgrundNumerisch") val ablehnungsgrundNumerisch: Int? = null,
    @Json(name = "ablehnungsgrundKlartext") val ablehnungsgrundKlartext: String? = null,
    @Json(name = "qrcodeID") val qrCodeId: String? = null
) : Parcelable, FormattableFields {

    companion object {
        @Suppress("unused", "UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Nachweis> = ModelCreator(4) as Parcelable.Creator<Nachweis>
    }

    fun getBetragOrZero(): BigDecimal = betrag ?: BigDecimal.ZERO

    /**
     * Null gives 0, but text that is not a plain integer, such as "12.5", makes toInt throw
     * NumberFormatException.
     */
    fun parsePunkte(): Int = if (punkte != null) punkte.toInt() else 0

    fun isGenehmigt(): Boolean = NachweisStatus.STATUS_GENEHMIGT.value == statusNumerisch

    /**
     * Same pattern as requireMassnahmenId: a missing value throws IllegalArgumentException with a
     * fixed message instead of a NullPointerException.
     */
    fun requireDatum() =
        datum ?: throw IllegalArgumentException("Nachweis.datum cannot be null here")

    fun requireMassnahmenId() =
        massnahmenID ?: throw IllegalArgumentException("Nachweis.massnahmenID cannot be null here")

    override fun describeContents(): Int = 0

    override fun formatField(fieldName: String?): String? {
        var fieldValue: String? = null

        // Unknown names, a null datum and null texts all return null. Text is upper-cased with
        // German rules, so "ß" becomes "SS". Betrag is zero-padded to ten characters with two
        // decimals and a comma, so 12.5 gives "0000012,50" and a null amount gives "0000000,00".
        when (fieldName) {
            "Datum" -> datum?.let {
                fieldValue = SimpleDateFormat("yyyy-MM-dd",
                    Locale.GERMANY).format(it)
            }
            "MassnahmenText" -> fieldValue =
                massnahmenText?.uppercase(Locale.GERMANY)
            "KategorieText" -> fieldValue =
                kategorieText?.uppercase(Locale.GERMANY)
            "Betrag" -> fieldValue = String.format(Locale.GERMANY, "%010.2f", (betrag?.toDouble() ?: 0.0))
        }
        return fieldValue
    }

    /**
     * A Parcel keeps no field names, so this write order is the whole format. Each nullable Int
     * becomes a flag, 0 for null, or 1 followed by the value, and any reader must consume exactly
     * this sequence.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(tarifID)
        out.writeSerializable(datum)
        out.writeString(punkte)
        out.writeSerializable(betrag)
        if (massnahmenID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(massnahmenID)
        }
        out.writeString(massnahmenText)
        out.writeString(kategorieText)
        out.writeString(freitext)
        out.writeString(bildAnhang)
        if (statusNumerisch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(statusNumerisch)
        }
        out.writeString(bildAnhangType)
        out.writeSerializable(erstellungsDatum)
        out.writeString(freitextLabel)
        if (massnahmenkategorieID == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(massnahmenkategorieID)
        }
        out.writeSerializable(vorgang)
        if (ablehnungsgrundNumerisch != null) {
            out.writeInt(1)
            out.writeInt(ablehnungsgrundNumerisch)
        } else {
            out.writeInt(0)
        }
        out.writeString(ablehnungsgrundKlartext)
        out.writeString(qrCodeId)
    }
}
