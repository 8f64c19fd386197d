/*
 * Holds the jwtToken and userType strings of the authentication response, which Moshi parses from
 * JSON and Android passes between components as a Parcelable.
 */
package de.torvonia.common.network.client.oscare24.auth

import android.os.Parcel
import android.os.Parcelable
import de.Json
import de.JsonClass
import zj.ParcelableCreator

@JsonClass(generateAdapter = true)
data class IdmAdapterAuthenticationResponseEntity(
  @Json(name = "jwtToken")
  val jwtToken: String,
  @Json(name = "userType")
  val userType: String
) : Parcelable {
  override fun describeContents(): Int = 0

  override
  fun writeToParcel(
    out: Parcel,
    flags: Int
  ) {
    // jwtToken is written before userType, so whatever reads the parcel back must read the two
    // strings in the same order.
    out.writeString(jwtToken)
    out.writeString(userType)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<IdmAdapterAuthenticationResponseEntity> = ParcelableCreator(22)
  }
}
