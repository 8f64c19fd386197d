/*
 * Pairs a coupon title with its URL; both keys are required strings, and the object can travel in
 * a Parcel.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PhotoCoupon(
    @Json(name = "title")
    val title: String,
    @Json(name = "url")
    val url: String
) : Parcelable
