/*
 * Reads and writes PreferenceData as a JSON object with five named fields through Moshi, using one
 * delegate adapter per field type. fromJson records in a bitmask which fields appeared. When all
 * five were present it calls the primary constructor; otherwise it calls the synthetic defaults
 * constructor, cached after the first lookup, so missing fields take the data class defaults.
 * toJson writes all five fields in one fixed order.
 */
package de.torvonia.ma.abp.biometric

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class PreferenceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceData>() {
  /**
   * The index order here must match the when branches in fromJson: selectName returns 0 for
   * fingerprintActivated up to 4 for fingerprintCode, and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("fingerprintActivated",
      "fingerprintActivatedByKasse", "fingerprintDialogShown", "initializationVector",
      "fingerprintCode")

  /**
   * Shared by fingerprintActivated and fingerprintDialogShown.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "fingerprintActivated")

  /**
   * Boxed Boolean type, so a JSON null is accepted for fingerprintActivatedByKasse and kept as
   * null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "fingerprintActivatedByKasse")

  /**
   * Shared by initializationVector and fingerprintCode.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "initializationVector")

  /**
   * Volatile so a constructor found on one thread is seen by others; two threads racing only
   * repeat the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceData>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PreferenceData").append(')') }

  override fun fromJson(reader: JsonReader): PreferenceData {
    // -1 has all 32 bits set, and each field read clears one bit, from bit 0 for
    // fingerprintActivated up to bit 4 for fingerprintCode. A bit still set tells the defaults
    // constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    var fingerprintActivated: Boolean = false
    var fingerprintActivatedByKasse: Boolean? = null
    var fingerprintDialogShown: Boolean = false
    var initializationVector: String? = null
    var fingerprintCode: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value lets extra keys in stored JSON be ignored.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a non-null field fails here instead of falling back to the default.
          fingerprintActivated = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fingerprintActivated", "fingerprintActivated", reader)

          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          fingerprintActivatedByKasse = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          fingerprintDialogShown = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fingerprintDialogShown", "fingerprintDialogShown",
              reader)

          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          initializationVector = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("initializationVector", "initializationVector", reader)

          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          fingerprintCode = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("fingerprintCode", "fingerprintCode", reader)

          mask0 = mask0 and 0xffffffef.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is -1 with the low five bits cleared, reached only when every field was read. For
    // example, reading only fingerprintActivated and fingerprintCode leaves 0xffffffee, so the
    // defaults path runs.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, use the constructor directly
      PreferenceData(
          fingerprintActivated = fingerprintActivated,
          fingerprintActivatedByKasse = fingerprintActivatedByKasse,
          fingerprintDialogShown = fingerprintDialogShown,
          initializationVector = initializationVector as String,
          fingerprintCode = fingerprintCode as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor with the mask of set values.
      val localConstructor: Constructor<PreferenceData> = this.constructorRef ?:
          PreferenceData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, String::class.java,
          String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stored so later reads skip the reflective lookup.
        this.constructorRef = it
      }
      // The last two arguments are the mask and the marker slot. Any parameter whose bit is still
      // set gets its declared default, so a null initializationVector here becomes an empty
      // string.
      localConstructor.newInstance(
          fingerprintActivated,
          fingerprintActivatedByKasse,
          fingerprintDialogShown,
          initializationVector,
          fingerprintCode,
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
    writer.name("fingerprintActivated")
    booleanAdapter.toJson(writer, value_.fingerprintActivated)
    writer.name("fingerprintActivatedByKasse")
    nullableBooleanAdapter.toJson(writer, value_.fingerprintActivatedByKasse)
    writer.name("fingerprintDialogShown")
    booleanAdapter.toJson(writer, value_.fingerprintDialogShown)
    writer.name("initializationVector")
    stringAdapter.toJson(writer, value_.initializationVector)
    writer.name("fingerprintCode")
    stringAdapter.toJson(writer, value_.fingerprintCode)
    writer.endObject()
  }
}
