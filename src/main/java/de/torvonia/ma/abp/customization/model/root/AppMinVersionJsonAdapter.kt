/*
 * Reads and writes AppMinVersion as JSON with a single required android key and ignores any other
 * keys. A JSON null for android fails at once, while a missing key fails only after the object has
 * closed.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppMinVersionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppMinVersion>() {
  private val options: JsonReader.Options = JsonReader.Options.of("android")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "android")

  override fun fromJson(reader: JsonReader): AppMinVersion {
    // Stays nullable until the end so that an absent key can be told apart and reported by
    // missingProperty.
    var android: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> android = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android",
            "android", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The constructor derives minVersion from android, and toJson writes only android because
    // minVersion is a computed property.
    return AppMinVersion(
        android = android ?: throw Util.missingProperty("android", "android", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: AppMinVersion?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("android")
    stringAdapter.toJson(writer, value.android)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AppMinVersion)"
}
