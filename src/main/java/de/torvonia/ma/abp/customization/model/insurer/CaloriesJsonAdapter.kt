/*
 * Reads and writes Calories as a JSON object with the keys minCalories and interval. fromJson
 * tracks which keys are present in a bitmask. It uses the plain constructor only when both keys
 * appear; otherwise it uses the cached defaults constructor, obtained reflectively.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class CaloriesJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Calories>() {
  private val options: JsonReader.Options = JsonReader.Options.of("minCalories", "interval")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "minCalories")

  @Volatile
  private var constructorRef: Constructor<Calories>? = null

  public override fun fromJson(reader: JsonReader): Calories {
    // These zeros are only placeholders, because for a missing key the mask makes the constructor
    // use its own default and ignore the passed value.
    var minCalories: Int = 0
    var interval: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key may be omitted, but a present key holding JSON null throws, since both
          // properties are non-null Int.
          minCalories = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minCalories",
              "minCalories", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          interval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("interval",
              "interval", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xfffffffc only when bits 0 and 1 were both cleared. For example, if only
    // interval is present the mask is 0xfffffffe, bit 0 stays set, and minCalories gets its
    // default of 0.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Calories(
          minCalories = minCalories,
          interval = interval
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Calories> = this.constructorRef ?:
          Calories::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          minCalories,
          interval,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Calories?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("minCalories")
    intAdapter.toJson(writer, value.minCalories)
    writer.name("interval")
    intAdapter.toJson(writer, value.interval)
    writer.endObject()
  }

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter").append("(").append("Calories").append(")")
  }
}
