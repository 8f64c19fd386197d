/*
 * Converts AcceptableFile to and from a JSON object using Moshi's streaming reader and writer.
 * fromJson reads keys in any order into nullable locals and builds the object only after the JSON
 * object closes. toJson writes all five fields in a fixed order. Each field type goes through an
 * adapter obtained once from the supplied Moshi at construction.
 */
package de.torvonia.ma.abp.tos

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class AcceptableFileJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptableFile>() {
  /**
   * The position in this list is the index selectName returns, so the when branches 0 to 4 depend
   * on this exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "fileName", "version",
      "source", "accepted")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "version")

  private val sourceAdapter: JsonAdapter<Source> = moshi.adapter(Source::class.java, emptySet(),
      "source")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "accepted")

  public override fun fromJson(reader: JsonReader): AcceptableFile? {
    var name: String? = null
    var fileName: String? = null
    var version: Int? = null
    var source: Source? = null
    // Starts as false, not null, so a missing accepted key yields false, while an explicit JSON
    // null still throws in the loop.
    var accepted: Boolean? = false
    reader.beginObject()
    while (reader.hasNext()) {
      // An unmatched key returns -1 and is skipped with its value, so extra fields are tolerated.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "fileName", reader)
        2 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version",
            reader)
        3 -> source = sourceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("source", "source",
            reader)
        4 -> accepted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("accepted",
            "accepted", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key absent from the object throws here, and a repeated key keeps its last value.
    return AcceptableFile(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "fileName", reader),
        version = version ?: throw Util.missingProperty("version", "version", reader),
        source = source ?: throw Util.missingProperty("source", "source", reader),
        accepted = accepted ?: false
    )
  }

  /**
   * Writing null directly fails, so nullable values need a nullSafe wrapper.
   */
  public override fun toJson(writer: JsonWriter, value: AcceptableFile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("fileName")
    stringAdapter.toJson(writer, value.fileName)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.name("source")
    sourceAdapter.toJson(writer, value.source)
    writer.name("accepted")
    booleanAdapter.toJson(writer, value.accepted)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("AcceptableFile").append(')')
    }
}
