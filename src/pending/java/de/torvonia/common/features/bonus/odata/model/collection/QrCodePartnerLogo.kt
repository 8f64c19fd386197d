/*
 * Pairs a partner's logoID with its image string for JSON and Parcelable transport; both are
 * required.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import android.os.Parcelable

import de.Json
import de.JsonClass

import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class QrCodePartnerLogo(
    @Json(name = "logoID")
    val logoID: String,
    @Json(name = "image")
    val image: String
) : Parcelable
