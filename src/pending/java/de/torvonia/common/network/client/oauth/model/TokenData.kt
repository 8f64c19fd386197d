/*
 * Pairs a Token with an optional expiration time read from the JSON key validity.
 */
package de.torvonia.common.network.client.oauth.model

import bf.Token
import de.Json
import de.JsonClass

@JsonClass(generateAdapter = true)
data class TokenData(
  @Json(name = "token")
  val token: Token,
  @Json(name = "validity")
  val expirationTime: Long?
)
