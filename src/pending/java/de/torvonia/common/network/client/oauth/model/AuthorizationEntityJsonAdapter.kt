/*
 * Converts AuthorizationEntity to and from a JSON object keyed access_token, expires_in and
 * refresh_token. fromJson reads the object in one pass and matches each key by its position in
 * options, so the key order in the input does not matter. It keeps the values in nullable locals
 * and builds the entity only after the object closes. A key given an explicit null fails at once,
 * and a key that never appears fails at the end. toJson writes the three keys in a fixed order.
 */
package de.torvonia.common.network.client.oauth.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class AuthorizationEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AuthorizationEntity>() {
  /**
   * These positions are the indexes 0, 1 and 2 in fromJson's when; reordering this list without
   * changing the branches sends values into the wrong fields.
   */
  private val options: m2_2 = m2_2.k(
      "access_token",
      "expires_in",
      "refresh_token"
      )

  /**
   * This one instance reads and writes both accessToken and refreshToken.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "accessToken"
      )

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(
      Long::class.java,
      emptySet(),
      "accessTokenValidity"
      )

  override fun fromJson(reader: JsonReader): AuthorizationEntity {
    reader.beginObject()
    var accessToken: String? = null
    var accessTokenValidity: Long? = null
    var refreshToken: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> accessToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessToken", "access_token", reader)
        1 -> accessTokenValidity = longAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("accessTokenValidity", "expires_in", reader)
        2 -> refreshToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("refreshToken", "refresh_token", reader)
        -1 -> {
          // A key outside options yields -1; skipping its name and value lets the response carry
          // extra fields.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"access_token":"a","refresh_token":"r"} gets through the loop but throws here for
    // expires_in.
    return AuthorizationEntity(
        accessToken ?: throw Util.missingProperty("accessToken", "access_token", reader),
        accessTokenValidity?.toLong() ?: throw Util.missingProperty("accessTokenValidity",
            "expires_in", reader),
        refreshToken ?: throw Util.missingProperty("refreshToken", "refresh_token", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: AuthorizationEntity?) {
    if (value_ == null) throw NullPointerException ("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("access_token")
    stringAdapter.toJson(writer, value_.accessToken)
    writer.name("expires_in")
    longAdapter.toJson(writer, value_.accessTokenValidity)
    writer.name("refresh_token")
    stringAdapter.toJson(writer, value_.refreshToken)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" + "AuthorizationEntity" + ")")
}
