/*
 * Converts between JSON objects and Massnahmenkategorie values, requiring all four properties.
 * fromJson collects each matched value into a local, skipping unknown names, and builds the object
 * only after the closing brace, throwing if any property was null or absent; toJson writes the
 * same four names back in order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

internal class MassnahmenkategorieJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Massnahmenkategorie>() {
  /**
   * Positions 0 to 3 here are the branch numbers tested in fromJson; the JSON name ID is uppercase
   * while the property is id.
   */
  private val options: m2_2 = m2_2.k("colorID", "bildID", "ID", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "colorID")

  /**
   * Requested with the primitive Int type because id is non-null; a JSON null still surfaces as a
   * null result, which fromJson turns into an exception.
   */
  private val integerAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * 41 is the exact length: 21 for the prefix, 19 for Massnahmenkategorie and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("Massnahmenkategorie").append(')') }

  override fun fromJson(reader: JsonReader): Massnahmenkategorie {
    var colorId: String? = null
    var bildId: String? = null
    var id: Int? = null
    var name: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // Each branch overwrites its local, so a repeated name keeps only its last value; -1 marks
      // any name not in options.
      when (reader.selectName(options)) {
        0 -> colorId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("colorID", "colorID",
            reader)
        1 -> bildId = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("bildID", "bildID",
            reader)
        // The error passes the property name id and the JSON name ID, so both spellings are
        // available when this field fails.
        2 -> id = integerAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("id", "ID", reader)
        3 -> name = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("name", "name", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // There are no defaults or mask here: a property whose name never appeared is still null at
    // this point and raises missingProperty, while one that arrived as JSON null already failed
    // inside the loop.
    return Massnahmenkategorie(
        colorID = colorId ?: throw JsonUtil.missingProperty("colorID", "colorID", reader),
        bildID = bildId ?: throw JsonUtil.missingProperty("bildID", "bildID", reader),
        id = id ?: throw JsonUtil.missingProperty("id", "ID", reader),
        name = name ?: throw JsonUtil.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Massnahmenkategorie?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("colorID")
    stringAdapter.toJson(writer, value_.colorID)
    writer.name("bildID")
    stringAdapter.toJson(writer, value_.bildID)
    // Written with the uppercase JSON name rather than the property name id, so the output reads
    // back through options position 2.
    writer.name("ID")
    integerAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
