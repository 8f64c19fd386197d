/*
 * Carries the four values of a transaction request, both for JSON through the generated adapter
 * and for Android Parcel transport.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import zj.ParcelCreator
import java.math.BigDecimal
import java.util.Date

@JsonClass(generateAdapter = true)
data class TransaktionRequest(
    @Json(name = "policeID") val policeID: String,
    @Json(name = "betrag") val betrag: BigDecimal,
    @Json(name = "antragsDatum") val antragsDatum: Date,
    @Json(name = "bankID") val bankID: String
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Fields go out in declaration order, with the amount and the date as Serializable objects;
     * whatever reads the parcel must take them in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.run {
            writeString(policeID)
            writeSerializable(betrag)
            writeSerializable(antragsDatum)
            writeString(bankID)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransaktionRequest> = ParcelCreator(16)
    }
}
