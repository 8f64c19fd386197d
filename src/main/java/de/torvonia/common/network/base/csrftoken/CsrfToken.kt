/*
 * Wraps one CSRF token string for JSON through a Moshi-generated adapter.
 */
package de.torvonia.common.network.base.csrftoken

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CsrfToken(
    val csrfToken: String,
)
