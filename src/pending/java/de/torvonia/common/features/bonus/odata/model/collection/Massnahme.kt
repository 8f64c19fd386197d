/*
 * Holds one Massnahme record: it is decoded from JSON by a Moshi-generated adapter and travels
 * between Android components as a Parcelable. writeToParcel writes every property in a fixed
 * order, and the Parcel constructor reads them back in that same order, so the two must always
 * change together. getFieldValue exposes four properties as strings looked up by a capitalised
 * field name, and the require methods turn an absent text or point value into an exception.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import fieldvalue.FieldValueProvider
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Only massnahmenID and tarifID lack defaults, so JSON without them fails to decode; the three
 * description/label strings default to an empty string rather than null, and every other property
 * defaults to null when absent.
 */
@JsonClass(generateAdapter = true)
data class Massnahme (
    @Json(name = "massnahmenID")                    val massnahmenID: Int,
    @Json(name = "tarifID")                         val tarifID: String,
    @Json(name = "massnahmentext")                  val massnahmentext: String? = null,
    @Json(name = "massnahmenbeschreibungLang")      val massnahmenbeschreibungLang: String = "",
    @Json(name = "kategorietext")                   val kategorietext: String? = null,
    @Json(name = "isBildBenoetigt")                 val isBildBenoetigt: Boolean? = null,
    @Json(name = "isFreitextBenoetigt")             val isFreitextBenoetigt: Boolean? = null,
    @Json(name = "freitextLabel")                   val freitextLabel: String = "",
    @Json(name = "haeufigkeitDerDurchfuehrung")     val haeufigkeitDerDurchfuehrung: BigDecimal? = null,
    @Json(name = "gueltigVon")                      val gueltigVon: Date? = null,
    @Json(name = "gueltigBis")                      val gueltigBis: Date? = null,
    @Json(name = "alterVon")                        val alterVon: Short? = null,
    @Json(name = "alterBis")                        val alterBis: Short? = null,
    @Json(name = "geschlecht")                      val geschlecht: Short? = null,
    @Json(name = "isEinmaligBenoetigt")             val isEinmaligBenoetigt: Boolean? = null,
    @Json(name = "grundNichtErbringungNumerisch")   val grundNichtErbringungNumerisch: Short? = null,
    @Json(name = "betrag")                          val betrag: BigDecimal? = null,
    @Json(name = "punkte")                          val punkte: Int? = null,
    @Json(name = "newsText")                        val newsText: String? = null,
    @Json(name = "newsLink")                        val newsLink: String? = null,
    @Json(name = "newsGueltigVon")                  val newsGueltigVon: Date? = null,
    @Json(name = "newsGueltigBis")                  val newsGueltigBis: Date? = null,
    @Json(name = "bildHinweisText")                 val bildHinweisText: String? = null,
    @Json(name = "massnahmenkategorieID")           val massnahmenkategorieID: Int? = null,
    @Json(name = "massnahmenbeschreibung")          val massnahmenbeschreibung: String = "",
    @Json(name = "isErbringungMoeglich")            val isErbringungMoeglich: Boolean? = null,
    @Json(name = "statusLevelPunkte")               val statusLevelPunkte: Int? = null,
    @Json(name = "maxEinreichungenKalendermonat")   val maxEinreichungenKalendermonat: Int? = null,
    @Json(name = "ueberAppEinreichbar")             val ueberAppEinreichbar: Boolean? = null,
    ) : Parcelable, FieldValueProvider {

    // Returns massnahmentext, or throws IllegalArgumentException when it is null, for callers that
    // cannot continue without a text.
    fun requireMassnahmentext(): String = massnahmentext ?: throw IllegalArgumentException("Massnahme.massnahmentext cannot be null here")
    // Returns punkte, or throws IllegalArgumentException when it is null; a value of zero is
    // returned normally.
    fun requirePunkte(): Int = punkte ?: throw IllegalArgumentException("Massnahme.punte cannot be null here")

    // Reads values in exactly the order writeToParcel writes them; adding, removing or reordering
    // one property on either side shifts every later read. Each nullable Boolean or number was
    // written as a presence flag followed by its value, so a null costs one int and a set value
    // two.
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        parcel.readString().orEmpty(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            // A stored false arrives as flag 1 then 0, giving 0 != 0, which is false; a stored
            // true arrives as 1, 1 and yields true.
            parcel.readInt() != 0
        },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        parcel.readString().orEmpty(),
        parcel.readSerializable() as BigDecimal?,
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        if (parcel.readInt() != 0) { parcel.readInt().toShort() } else { null },
        if (parcel.readInt() != 0) { parcel.readInt().toShort() } else { null },
        if (parcel.readInt() != 0) { parcel.readInt().toShort() } else { null },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() != 0) { parcel.readInt().toShort() } else { null },
        parcel.readSerializable() as BigDecimal?,
        if (parcel.readInt() != 0) { parcel.readInt() } else { null },
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as Date?,
        parcel.readSerializable() as Date?,
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt()
        },
        parcel.readString().orEmpty(),
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        },
        if (parcel.readInt() != 0) { parcel.readInt() } else { null },
        if (parcel.readInt() != 0) { parcel.readInt() } else { null },
        if (parcel.readInt() == 0) {
            null
        } else {
            parcel.readInt() != 0
        }
    )

    // Every nullable Boolean or number is preceded by a 0/1 presence flag, while strings and
    // Serializable values carry their own null marker, so they need no flag.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(massnahmenID)
        parcel.writeString(tarifID)
        parcel.writeString(massnahmentext)
        parcel.writeString(massnahmenbeschreibungLang)
        parcel.writeString(kategorietext)
        if (isBildBenoetigt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isBildBenoetigt) 1 else 0)
        }
        if (isFreitextBenoetigt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isFreitextBenoetigt) 1 else 0)
        }
        parcel.writeString(freitextLabel)
        // BigDecimal and Date go through Java serialization; a null is written as a null
        // serializable and comes back as null, which the constructor's nullable casts accept.
        parcel.writeSerializable(haeufigkeitDerDurchfuehrung)
        parcel.writeSerializable(gueltigVon)
        parcel.writeSerializable(gueltigBis)
        if (alterVon == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Smart cast after the null check lets the Short be widened to Int directly; the
            // reader narrows it back with toShort.
            parcel.writeInt(alterVon.toInt())
        }
        if (alterBis == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(alterBis.toInt())
        }
        if (geschlecht == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(geschlecht.toInt())
        }
        if (isEinmaligBenoetigt == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isEinmaligBenoetigt) 1 else 0)
        }
        if (grundNichtErbringungNumerisch == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(grundNichtErbringungNumerisch.toInt())
        }
        parcel.writeSerializable(betrag)
        if (punkte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // punkte of zero writes 1 then 0, which the reader keeps distinct from a null punkte,
            // which writes only 0.
            parcel.writeInt(punkte)
        }
        parcel.writeString(newsText)
        parcel.writeString(newsLink)
        parcel.writeSerializable(newsGueltigVon)
        parcel.writeSerializable(newsGueltigBis)
        parcel.writeString(bildHinweisText)
        if (massnahmenkategorieID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(massnahmenkategorieID)
        }
        // massnahmenbeschreibung is non-null and written as a string, so the reader substitutes an
        // empty string if null is read.
        parcel.writeString(massnahmenbeschreibung)
        if (isErbringungMoeglich == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isErbringungMoeglich) 1 else 0)
        }
        if (statusLevelPunkte == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusLevelPunkte)
        }
        if (maxEinreichungenKalendermonat == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxEinreichungenKalendermonat)
        }
        if (ueberAppEinreichbar == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ueberAppEinreichbar) 1 else 0)
        }
    }

    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int { return 0 }

    // Field names are matched case-sensitively, so "gueltigBis" or null falls to the else branch
    // and returns null. Dates are formatted as yyyy-MM-dd. A missing gueltigBis yields
    // "9999-99-99", which compares as a string after any formatted date, and a missing gueltigVon
    // yields "0000-00-00", which compares before one. The two texts are upper-cased with German
    // locale rules, and a null text stays null.
    override fun getFieldValue(fieldName: String?): String? =
        when(fieldName) {
            "GueltigBis"     -> gueltigBis?.let { SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).format(it) } ?: "9999-99-99"
            "GueltigVon"     -> gueltigVon?.let { SimpleDateFormat("yyyy-MM-dd", Locale.GERMANY).format(it) } ?: "0000-00-00"
            "Kategorietext"  -> kategorietext?.uppercase(Locale.GERMANY)
            "Massnahmentext" -> massnahmentext?.uppercase(Locale.GERMANY)
            else -> null
        }

    // Android looks up the static CREATOR field; naming the companion CREATOR gives the class that
    // field.
    companion object CREATOR : Parcelable.Creator<Massnahme> {
        override fun createFromParcel(parcel: Parcel): Massnahme {
            return Massnahme(parcel)
        }

        /**
         * Returns an array of the given size with every slot null.
         */
        override fun newArray(size: Int): Array<Massnahme?> {
            return arrayOfNulls(size)
        }
    }
}
