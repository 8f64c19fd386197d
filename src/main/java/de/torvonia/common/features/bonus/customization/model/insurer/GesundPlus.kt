/*
 * Data model read from and written to JSON and passed between Android components as a Parcelable.
 * Every field is nullable and defaults to null, so any key may be absent.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class GesundPlus(
    @Json(name = "title")
    val title: String? = null,

    @Json(name = "factor")
    val factor: Double? = null,

    @Json(name = "html")
    val html: String? = null,

    @Json(name = "massnahmen_kategorie_ids")
    val massnahmenKategorieIds: List<Int>? = null
) : Parcelable
