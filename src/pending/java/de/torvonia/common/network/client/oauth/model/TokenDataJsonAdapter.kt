/*
 * Converts TokenData to and from a JSON object keyed token and validity. fromJson hands the token
 * value to Moshi's adapter for Token and requires it to be present and non-null. validity may be
 * absent or null, and then expirationTime stays null. Unknown keys are skipped, and toJson writes
 * token and then validity.
 */
package de.torvonia.common.network.client.oauth.model

import bf.Token
import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class TokenDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TokenData>() {
  private val options: m2_2 = m2_2.k(
      "token",
      "validity"
      )

  private val tokenAdapter: JsonAdapter<Token> = moshi.adapter(
      Token::class.java,
      emptySet(),
      "token"
      )

  /**
   * The boxed Long type lets this adapter return null for a JSON null instead of failing.
   */
  private val expirationTimeAdapter: JsonAdapter<Long?> = moshi.adapter(
      Long::class.javaObjectType,
      emptySet(),
      "expirationTime"
      )

  override fun fromJson(reader: JsonReader): TokenData {
    reader.beginObject()
    var token: Token? = null
    var expirationTime: Long? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = tokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token",
            "token", reader)
        // Unlike token, there is no null check: {"token":…,"validity":null} gives expirationTime
        // null.
        1 -> expirationTime = expirationTimeAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TokenData(
        token ?: throw Util.missingProperty("token", "token", reader),
        expirationTime
        )
  }

  override fun toJson(writer: JsonWriter, value_: TokenData?) {
    if (value_ == null) throw NullPointerException ("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, value_.token)
    writer.name("validity")
    expirationTimeAdapter.toJson(writer, value_.expirationTime)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" + "TokenData" + ")")
}
