/*
 * Wraps an optional info text and the list read from the fotocouponList key, defaulting to null
 * and an empty list when either is not supplied.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import android.os.Parcelable

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class PhotoCoupons(
    @Json(name = "info")
    val info: String? = null,
    @Json(name = "fotocouponList")
    val coupons: List<PhotoCoupon> = emptyList()
) : Parcelable
