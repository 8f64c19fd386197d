/*
 * Holds one category record of four required properties, colorID, bildID, id (JSON name ID) and
 * name, made parcelable and handled by a generated JSON adapter.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcelable

import de.Json
import de.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class Massnahmenkategorie(
    @Json(name = "colorID")
    val colorID: String,
    @Json(name = "bildID")
    val bildID: String,
    @Json(name = "ID")
    val id: Int,
    @Json(name = "name")
    val name: String
) : Parcelable
