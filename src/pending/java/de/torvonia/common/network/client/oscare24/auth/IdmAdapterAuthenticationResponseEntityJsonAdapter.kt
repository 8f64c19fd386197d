/*
 * Converts IdmAdapterAuthenticationResponseEntity to and from a JSON object keyed jwtToken and
 * userType. fromJson matches keys by their index in options and skips unknown ones. It builds the
 * entity only when both strings were present and non-null. toJson writes jwtToken and then
 * userType.
 */
package de.torvonia.common.network.client.oscare24.auth

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class IdmAdapterAuthenticationResponseEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdmAdapterAuthenticationResponseEntity>() {
  private val options: m2_2 = m2_2.k(
      "jwtToken",
      "userType"
      )

  /**
   * Although it is labelled jwtToken, this one instance also reads and writes userType.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "jwtToken"
      )

  override fun fromJson(reader: JsonReader): IdmAdapterAuthenticationResponseEntity {
    reader.beginObject()
    var jwtToken: String? = null
    var userType: String? = null
    while (reader.hasNext()) {
      // Indexes 0 and 1 follow the order of the options list above.
      when (reader.selectName(options)) {
        0 -> jwtToken = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("jwtToken", "jwtToken", reader)
        1 -> userType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userType",
            "userType", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"jwtToken":"t"} leaves userType null, so construction throws a missing-property
    // error for userType.
    return IdmAdapterAuthenticationResponseEntity(
        jwtToken ?: throw Util.missingProperty("jwtToken", "jwtToken", reader),
        userType ?: throw Util.missingProperty("userType", "userType", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: IdmAdapterAuthenticationResponseEntity?) {
    if (value_ == null) throw NullPointerException ("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("jwtToken")
    stringAdapter.toJson(writer, value_.jwtToken)
    writer.name("userType")
    stringAdapter.toJson(writer, value_.userType)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" +
      "IdmAdapterAuthenticationResponseEntity" + ")")
}
