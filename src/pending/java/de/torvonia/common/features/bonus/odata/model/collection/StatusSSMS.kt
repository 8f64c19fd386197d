/*
 * Immutable record of six required values, which StatusSSMSJsonAdapter reads from JSON under the
 * keys named in its @Json annotations. It is written to a Parcel with the nested Statusmeldung
 * first.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import parcel.ParcelableCreator

@JsonClass(generateAdapter = true)
data class StatusSSMS(
    @Json(name = "statusmeldung") val statusmeldung: Statusmeldung,
    @Json(name = "benutzername") val benutzername: String,
    @Json(name = "hatGeraetcode") val hatGeraetcode: Boolean,
    @Json(name = "hatNurAbgelaufeneGeraetecodes") val hatNurAbgelaufeneGeraetecodes: Boolean,
    @Json(name = "regionID") val regionID: String,
    @Json(name = "activationMethod") val activationMethod: String,
) : Parcelable {
  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR: Parcelable.Creator<StatusSSMS> =
        ParcelableCreator(11) as Parcelable.Creator<StatusSSMS>
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Parcel data is read back in write order, so this field order must match the reading side.
   * Booleans are written as Int 1 or 0.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    statusmeldung.writeToParcel(out, flags)
    out.writeString(benutzername)
    out.writeInt(if (hatGeraetcode) 1 else 0)
    out.writeInt(if (hatNurAbgelaufeneGeraetecodes) 1 else 0)
    out.writeString(regionID)
    out.writeString(activationMethod)
  }
}
