/*
 * Maintenance notice read from JSON. active defaults to 0 and message to null, while from and to
 * have no default and must be given.
 */
package de.torvonia.ma.abp.customization.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Maintenance (
	@Json(name = "active") val active: Int = 0,
	@Json(name = "message") val message: String? = null,
	@Json(name = "from") var from: String,
	@Json(name = "to") var to: String,
)
