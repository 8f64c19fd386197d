/*
 * Holds a status record for JSON and Parcelable transport. Most fields are required, and only
 * ogsAktivMethod has a default, null.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcelable

import de.Json
import de.JsonClass

import kotlinx.parcelize.Parcelize

/**
 * regionID may be null but has no default, so every constructor call must pass it explicitly.
 */
@JsonClass(generateAdapter = true)
@Parcelize
data class Status(
    @Json(name = "statusmeldung")
    val statusmeldung: Statusmeldung,
    @Json(name = "benutzername")
    val benutzername: String,
    @Json(name = "hatPasswortfrage")
    val hatPasswortfrage: Boolean,
    @Json(name = "hatRegtan")
    val hatRegtan: Boolean,
    @Json(name = "ogsAktiv")
    val ogsAktiv: Boolean,
    @Json(name = "ogsAktivMethod")
    val ogsAktivMethod: String?= null,
    @Json(name = "zweiFaktorAuthAktiv")
    val zweiFaktorAuthAktiv: Boolean,
    @Json(name = "regionID")
    val regionID: String?
) : Parcelable
