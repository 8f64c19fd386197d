/*
 * Holds one partner record that is read from and written to JSON under the names in its Json
 * annotations. It is Parcelable, so it can be passed between Android components.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcelable

import de.Json
import de.JsonClass

import java.util.Date

import kotlinx.parcelize.Parcelize

/**
 * Only partnerID has to be supplied. Every other parameter has a default, so an instance can be
 * built from the identifier alone, and versionID then falls back to "0".
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class QrCodePartner(
    @Json(name = "partnerID")
    val partnerID: String,
    @Json(name = "massnahmenNummern")
    val massnahmenNummern: String? = null,
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "strasse")
    val strasse: String? = null,
    @Json(name = "plz")
    val plz: String? = null,
    @Json(name = "ort")
    val ort: String? = null,
    @Json(name = "telefon")
    val telefon: String? = null,
    @Json(name = "gueltigVon")
    val gueltigVon: Date? = null,
    @Json(name = "gueltigBis")
    val gueltigBis: Date? = null,
    @Json(name = "positionLat")
    val positionLat: String? = null,
    @Json(name = "positionLon")
    val positionLon: String? = null,
    @Json(name = "sichtbar")
    val sichtbar: Boolean? = null,
    @Json(name = "logoID")
    val logoID: String? = null,
    @Json(name = "versionID")
    val versionID: String = "0"
) : Parcelable
