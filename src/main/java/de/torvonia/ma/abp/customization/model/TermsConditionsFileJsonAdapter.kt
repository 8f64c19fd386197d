/*
 * Converts TermsConditionsFile to and from a JSON object whose keys name, file_name and version
 * are all required. fromJson stores each value in its own local while it scans the object, so the
 * keys may come in any order. It builds the instance only after endObject. toJson writes the three
 * keys back in a fixed order, and both directions share the String and Int delegate adapters that
 * Moshi supplies.
 */
package de.torvonia.ma.abp.customization.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION")
public class TermsConditionsFileJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TermsConditionsFile>() {
  /**
   * Index order here is what selectName returns below: 0 for name, 1 for file_name, 2 for version,
   * and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "file_name", "version")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "version")

  public override fun fromJson(reader: JsonReader): TermsConditionsFile {
    var name: String? = null
    var fileName: String? = null
    var version: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and an explicit JSON null fails at once
      // instead of being treated as absent.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> fileName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fileName",
            "file_name", reader)
        2 -> version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
            "version", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null and fails here with a missing-property
    // error.
    return TermsConditionsFile(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        fileName = fileName ?: throw Util.missingProperty("fileName", "file_name",
            reader),
        version = version ?: throw Util.missingProperty("version", "version", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TermsConditionsFile?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("file_name")
    stringAdapter.toJson(writer, value.fileName)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter").append("(").append("TermsConditionsFile").append(")")
  }
}
