/*
 * Maps Heartrate to and from JSON, with one Int adapter shared by all four fields. fromJson reads
 * known keys, rejects explicit nulls and clears a mask bit for each key found. The object is then
 * built directly when all four keys were present, or through the cached reflective defaults
 * constructor otherwise. toJson always writes the four keys.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

class HeartrateJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Heartrate>() {
  private val options: m2_2 = m2_2.k("minHeartrate", "interval",
      "maxTimeGap", "maxExemptions")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "minHeartrate")

  @Volatile
  private var constructorRef: Constructor<Heartrate>? = null

  /**
   * Capacity 31 is 21 for "GeneratedJsonAdapter(", 9 for "Heartrate" and 1 for ")".
   */
  override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(")
      .append("Heartrate").append(')') }

  override fun fromJson(reader: JsonReader): Heartrate {
    // Locals start at 0 rather than null, so the !! below cannot fail, and the reflective call
    // always receives a non-null Int, even for absent keys.
    var minHeartrate: Int? = 0
    var interval: Int? = 0
    var maxTimeGap: Int? = 0
    var maxExemptions: Int? = 0
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A present key holding null throws instead of falling back to 0; only an absent key
          // gets the default.
          minHeartrate = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "minHeartrate", "minHeartrate", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          interval = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("interval",
              "interval", reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          maxTimeGap = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "maxTimeGap", "maxTimeGap", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          maxExemptions = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "maxExemptions", "maxExemptions", reader)
          mask = mask and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // For example, input with only interval clears bit 1, leaving 0xfffffffd (-3), so the
    // reflective branch runs and the other three fields take their default of 0.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Heartrate(
        minHeartrate = minHeartrate!!,
        interval = interval!!,
        maxTimeGap = maxTimeGap!!,
        maxExemptions = maxExemptions!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<Heartrate> = this.constructorRef ?:
          Heartrate::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // The zeros passed for absent fields are not used, because their set mask bits tell the
      // synthetic constructor to apply the declared defaults.
      localConstructor.newInstance(
        minHeartrate,
        interval,
        maxTimeGap,
        maxExemptions,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Heartrate?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minHeartrate")
    intAdapter.toJson(writer, value_.minHeartrate)
    writer.name("interval")
    intAdapter.toJson(writer, value_.interval)
    writer.name("maxTimeGap")
    intAdapter.toJson(writer, value_.maxTimeGap)
    writer.name("maxExemptions")
    intAdapter.toJson(writer, value_.maxExemptions)
    writer.endObject()
  }
}
