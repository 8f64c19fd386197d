/*
 * Reads and writes TaxId objects as JSON by matching each key against a fixed options table and
 * handing each value to an adapter taken from the Moshi instance. fromJson keeps local variables
 * with the same defaults as the data class, fills them while walking the object, and builds the
 * TaxId only after the object closes. toJson emits all four keys in a fixed order.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TaxIdJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaxId>() {
  /**
   * The position of each name here is the index that selectName returns, so this order must match
   * the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("destination", "betreff",
      "info_file", "info_file_version")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "destination")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "subject")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "infoFileVersion")

  override fun fromJson(reader: JsonReader): TaxId {
    var destination: Int? = null
    var subject: String? = null
    var infoFileName: String? = null
    // Starts at 0, so an absent info_file_version yields 0 like the data class default; only an
    // explicit JSON null throws.
    var infoFileVersion: Int = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For these three fields, both an absent key and a JSON null leave the value null.
        0 -> destination = nullableIntAdapter.fromJson(reader)
        1 -> subject = nullableStringAdapter.fromJson(reader)
        2 -> infoFileName = nullableStringAdapter.fromJson(reader)
        3 -> infoFileVersion = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("infoFileVersion", "info_file_version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TaxId(
        destination = destination,
        subject = subject,
        infoFileName = infoFileName,
        infoFileVersion = infoFileVersion
    )
  }

  override fun toJson(writer: JsonWriter, value: TaxId?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("destination")
    nullableIntAdapter.toJson(writer, value.destination)
    writer.name("betreff")
    nullableStringAdapter.toJson(writer, value.subject)
    writer.name("info_file")
    nullableStringAdapter.toJson(writer, value.infoFileName)
    writer.name("info_file_version")
    intAdapter.toJson(writer, value.infoFileVersion)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TaxId)"
}
