/*
 * Describes one recommended app read from JSON: title, short text, icon, two store links and a URL
 * scheme, all required non-null strings; @Parcelize lets it travel in a Parcel.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class AppRecommendation(
    @Json(name = "title")
    val title: String,
    @Json(name = "short_text")
    val shortText: String,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "app_store_url")
    val appStoreUrl: String,
    @Json(name = "play_store_url")
    val playStoreUrl: String,
    @Json(name = "url_scheme")
    val urlScheme: String,
) : Parcelable
