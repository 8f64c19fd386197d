/*
 * Holds the saved partner list as the single JSON property qrpartner.
 */
package de.torvonia.ma.abp.qrcodepartner.preferences

import com.squareup.moshi.JsonClass
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

@JsonClass(generateAdapter = true)
data class PreferenceData(
  val qrpartner: List<QrCodePartner>
)
