/*
 * Holds an optional bank ID, a required start date and a required tariff ID, for JSON through a
 * generated adapter and for Parcel transfer.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable

import de.Json
import de.JsonClass

import zj.PoliceRequestCreator

import java.util.Date

@JsonClass(generateAdapter = true)
data class PoliceRequest(
    @Json(name = "bankID") val bankID: String? = null,
    @Json(name = "einschreibeBeginn") val einschreibeBeginn: Date,
    @Json(name = "tarifID") val tarifID: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // Writes the fields in declaration order, with the date as a Serializable; a reader must
        // consume them in exactly this order.
        parcel.run {
            writeString(bankID)
            writeSerializable(einschreibeBeginn)
            writeString(tarifID)
        }
    }

    companion object {
        @JvmField val CREATOR = PoliceRequestCreator(7)
    }
}
