/*
 * Converts FitnessTips to and from JSON by hand, key by key. fromJson collects each known key into
 * a nullable local and tracks in an int mask which defaulted parameters were seen. It then builds
 * the object with the normal constructor, or, when url was absent, with the synthetic defaults
 * constructor found by reflection and cached in constructorRef. toJson writes all four keys in a
 * fixed order, using field adapters taken from the Moshi passed at construction.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

class FitnessTipsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FitnessTips>() {
  /**
   * The order of these names fixes the case numbers in fromJson, from number_reached as 0 to url
   * as 3.
   */
  private val options: m2_2 = m2_2.k("number_reached", "title",
      "text", "url")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "numberReached")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<FitnessTips>? = null

  /**
   * Capacity 33 is the exact length: 21 for "GeneratedJsonAdapter(", 11 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("FitnessTips").append(')') }

  override fun fromJson(reader: JsonReader): FitnessTips {
    var numberReached: Int? = null
    var title: String? = null
    var text: String? = null
    var url: String? = null
    // Each set bit stands for a constructor parameter that should take its default. Only url,
    // parameter 3 and bit 0x8, has a default here.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected at once, while a missing key is only caught later,
          // when the object is built.
          numberReached = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "numberReached", "number_reached", reader)
        }
        1 -> {
          title = stringAdapter.fromJson(reader)
          if (title == null) {
              throw JsonUtil.unexpectedNull("title", "title", reader)
          }
        }
        2 -> {
          text = stringAdapter.fromJson(reader)
          if (text == null) {
              throw JsonUtil.unexpectedNull("text", "text", reader)
          }
        }
        3 -> {
          url = nullableStringAdapter.fromJson(reader)
          // Clearing bit 3 records that url came from the input, even if its value was null, so
          // its default is not applied.
          mask = mask and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff7 is -1 with bit 3 cleared, meaning url was present. For example,
    // {"number_reached":2,"title":"a","text":"b"} leaves mask at -1 and takes the reflective
    // branch.
    return if (mask == 0xfffffff7.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      FitnessTips(
        numberReached = numberReached ?: throw JsonUtil.missingProperty("numberReached",
              "number_reached", reader),
        title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
        text = text ?: throw JsonUtil.missingProperty("text", "text", reader),
        url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<FitnessTips> = this.constructorRef ?:
          FitnessTips::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Arguments are checked left to right, so when several keys are missing the error names
      // number_reached first. The trailing mask and null marker fill the two extra parameters of
      // the synthetic constructor.
      localConstructor.newInstance(
        numberReached ?: throw JsonUtil.missingProperty("numberReached", "number_reached",
            reader),
        title ?: throw JsonUtil.missingProperty("title", "title", reader),
        text ?: throw JsonUtil.missingProperty("text", "text", reader),
        url,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FitnessTips?): Unit {
    if (value_ == null) {
      // toJson does not accept null itself, so callers must wrap the adapter in nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("number_reached")
    intAdapter.toJson(writer, value_.numberReached)
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
