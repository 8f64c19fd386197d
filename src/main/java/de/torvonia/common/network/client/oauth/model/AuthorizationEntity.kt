/*
 * Holds a parsed OAuth token response: the access token, its validity read from expires_in, and
 * the refresh token.
 */
package de.torvonia.common.network.client.oauth.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthorizationEntity(
  @Json(name = "access_token")
  val accessToken: String,
  @Json(name = "expires_in")
  val accessTokenValidity: Long,
  @Json(name = "refresh_token")
  val refreshToken: String
)
