/*
 * Converts IdmAdapterAuthenticationRequestEntity to and from a JSON object whose only recognised
 * key is regionId. fromJson skips every other key and fails if regionId is null or never appears.
 * toJson writes only that key.
 */
package de.torvonia.common.network.client.oscare24.auth

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class IdmAdapterAuthenticationRequestEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdmAdapterAuthenticationRequestEntity>() {
  private val options: m2_2 = m2_2.k("regionId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(
      String::class.java,
      emptySet(),
      "regionId"
      )

  override fun fromJson(reader: JsonReader): IdmAdapterAuthenticationRequestEntity {
    reader.beginObject()
    var regionId: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit "regionId": null throws here, naming both the Kotlin property and the JSON
        // key.
        0 -> regionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("regionId", "regionId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // regionId is still null here only when the key was absent, for example for an empty object
    // {}.
    return IdmAdapterAuthenticationRequestEntity(
        regionId ?: throw Util.missingProperty("regionId", "regionId", reader)
        )
  }

  override fun toJson(writer: JsonWriter, value_: IdmAdapterAuthenticationRequestEntity?) {
    if (value_ == null) throw NullPointerException ("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("regionId")
    stringAdapter.toJson(writer, value_.regionId)
    writer.endObject()
  }

  override fun toString(): String = ("GeneratedJsonAdapter(" +
      "IdmAdapterAuthenticationRequestEntity" + ")")
}
