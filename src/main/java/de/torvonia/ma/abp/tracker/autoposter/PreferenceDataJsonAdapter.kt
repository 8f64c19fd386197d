/*
 * Reads and writes PreferenceData as a JSON object with four long timestamps through Moshi.
 * fromJson clears one bit in a mask for each known key it reads. If all four keys were present, it
 * calls the normal constructor. Otherwise it calls the defaults-taking constructor, which it finds
 * by reflection once and then caches. toJson always writes all four keys in a fixed order.
 */
package de.torvonia.ma.abp.tracker.autoposter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceData>() {
  /**
   * The order of these names sets the selectName indices 0 to 3 that fromJson's when matches on.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("lastFitnessUpdate",
      "lastWarningShownDate", "lastNativeFitnessUpdate", "helperDate")

  /**
   * Shared by the three non-null fields; a JSON null for any of them makes fromJson throw through
   * Util.unexpectedNull instead of storing a value.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "lastFitnessUpdate")

  /**
   * The boxed Long type lets lastWarningShownDate take a JSON null, so that field alone has no
   * null check.
   */
  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "lastWarningShownDate")

  /**
   * Filled lazily by the first fromJson that misses a key; Volatile makes the cached constructor
   * visible to other threads, and two threads racing may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(${"PreferenceData"})"

  override fun fromJson(reader: JsonReader): PreferenceData {
    var _reader = reader
    var lastFitnessUpdate: Long = 0L
    var lastWarningShownDate: Long? = null
    var lastNativeFitnessUpdate: Long = 0L
    var helperDate: Long = 0L
    // Starts with every bit set; reading key i clears bit i. For example, with only
    // lastFitnessUpdate and helperDate present, bits 0 and 3 are cleared and mask0 ends as
    // 0xfffffff6, so the defaults path runs.
    var mask0 = -1
    _reader.beginObject()
    while (_reader.hasNext()) {
      when (_reader.selectName(options)) {
        0 -> {
          lastFitnessUpdate = longAdapter.fromJson(_reader) ?: throw
              Util.unexpectedNull("lastFitnessUpdate", "lastFitnessUpdate", _reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastWarningShownDate = nullableLongAdapter.fromJson(_reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          lastNativeFitnessUpdate = longAdapter.fromJson(_reader) ?: throw
              Util.unexpectedNull("lastNativeFitnessUpdate", "lastNativeFitnessUpdate", _reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          helperDate = longAdapter.fromJson(_reader) ?: throw
              Util.unexpectedNull("helperDate", "helperDate", _reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          _reader.skipName()
          // Unknown keys and their whole values are dropped, so extra fields do not fail parsing.
          _reader.skipValue()
        }
      }
    }
    _reader.endObject()
    // This value means bits 0 to 3 are all cleared, so every parameter was read from JSON.
    return if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      PreferenceData(
          lastFitnessUpdate = lastFitnessUpdate,
          lastWarningShownDate = lastWarningShownDate,
          lastNativeFitnessUpdate = lastNativeFitnessUpdate,
          helperDate = helperDate
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?: PreferenceData::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType, Long::class.javaObjectType, Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The set bits in mask0 tell the constructor to use Kotlin defaults for those parameters, so
      // the 0L or null placeholders held for absent keys are not used.
      localConstructor.newInstance(
          lastFitnessUpdate,
          lastWarningShownDate,
          lastNativeFitnessUpdate,
          helperDate,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PreferenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lastFitnessUpdate")
    longAdapter.toJson(writer, value_.lastFitnessUpdate)
    writer.name("lastWarningShownDate")
    nullableLongAdapter.toJson(writer, value_.lastWarningShownDate)
    writer.name("lastNativeFitnessUpdate")
    longAdapter.toJson(writer, value_.lastNativeFitnessUpdate)
    writer.name("helperDate")
    longAdapter.toJson(writer, value_.helperDate)
    writer.endObject()
  }
}
