/*
 * Holds one bank connection as seven strings, each tied to a JSON key by its @Json name. It can be
 * passed between Android components as a Parcel or through Java serialization. writeToParcel
 * writes the fields in declaration order, and the companion's CREATOR rebuilds instances from a
 * parcel.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import java.io.Serializable
import zj.BankverbindungCreator

@JsonClass(generateAdapter = true)
data class Bankverbindung(
    /**
     * Key der Bankverbindung
     */
    @Json(name = "bankverbindungID")
    val bankverbindungID: String,

    /**
     * Name der Bank
     */
    @Json(name = "bankname")
    val bankname: String,

    /**
     * Bankleitzahl für nationale Bankverbindungen
     */
    @Json(name = "blz")
    val blz: String,

    /**
     * IBAN für internationale Bankverbindungen
     */
    @Json(name = "IBAN")
    val iban: String,

    /**
     * Swift-Code für internationale Bankverbindungen
     */
    @Json(name = "SWIFT")
    val swift: String,

    /**
     * Kontonummer für nationale Verbindungen
     */
    @Json(name = "bankkonto")
    val bankkonto: String,

    /**
     * Name des Inhabers
     */
    @Json(name = "kontoinhaber")
    val kontoinhaber: String
) : Parcelable, Serializable {
    /**
     * Returning 0 means the parcel carries no special contents such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields go out in a fixed order, and the CREATOR must read them back in the same order.
     * Reordering or adding a field here without changing the reader shifts every later value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(bankverbindungID)
            writeString(bankname)
            writeString(blz)
            writeString(iban)
            writeString(swift)
            writeString(bankkonto)
            writeString(kontoinhaber)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Bankverbindung> = BankverbindungCreator(1)
    }
}
