/*
 * Inline value class wrapping one JWT string, mapped to the JSON name connectionJwtToken.
 */
package de.torvonia.common.network.base.jwttoken

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlin.jvm.JvmInline

@JvmInline
@JsonClass(generateAdapter = true)
value class JwtToken(
    @Json(name = "connectionJwtToken")
    val jwtToken: String,
)
