/*
 * Reads and writes GesundPlus as a JSON object with four optional keys. fromJson stores each
 * recognised value and clears one mask bit per key seen. When all four keys arrived, it calls the
 * constructor directly; otherwise it passes the mask to the synthetic defaults constructor, looked
 * up once by reflection and kept in constructorRef, so absent fields take their declared defaults.
 * toJson emits every key in the same order as options.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

import t9.Types

class GesundPlusJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GesundPlus>() {
  /**
   * Case numbers in fromJson follow this order, from title as 0 to massnahmen_kategorie_ids as 3.
   */
  private val options: m2_2 = m2_2.k("title", "factor", "html",
      "massnahmen_kategorie_ids")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * The boxed Double type lets null be read and written for factor.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "factor")

  /**
   * Builds the List of boxed Int type so that element values are read as integers.
   */
  private val massnahmenKategorieIdsAdapter: JsonAdapter<List<Int>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(),
      "massnahmenKategorieIds")

  @Volatile
  private var constructorRef: Constructor<GesundPlus>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("GesundPlus").append(')') }

  override fun fromJson(reader: JsonReader): GesundPlus {
    var title: String? = null
    var factor: Double? = null
    var html: String? = null
    var massnahmenKategorieIds: List<Int>? = null
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          title = stringAdapter.fromJson(reader)
          // No branch checks for null, because all four fields are nullable, so an explicit JSON
          // null is stored and still counts as present.
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          factor = doubleAdapter.fromJson(reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          html = stringAdapter.fromJson(reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          massnahmenKategorieIds = massnahmenKategorieIdsAdapter.fromJson(reader)
          mask = mask and 0x00000008.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means bits 0 to 3 were all cleared. With only title and factor given, mask ends
    // as 0xfffffffc (-4), and html and the list fall back to their defaults.
    return if (mask == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      GesundPlus(
        title = title,
        factor = factor,
        html = html,
        massnahmenKategorieIds = massnahmenKategorieIds
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("DEPRECATION")
      val localConstructor: Constructor<GesundPlus> = this.constructorRef ?:
          GesundPlus::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaObjectType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      // Argument order must match the declaration of GesundPlus, followed by the mask and a null
      // marker.
      localConstructor.newInstance(
        title,
        factor,
        html,
        massnahmenKategorieIds,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GesundPlus?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("factor")
    doubleAdapter.toJson(writer, value_.factor)
    writer.name("html")
    stringAdapter.toJson(writer, value_.html)
    writer.name("massnahmen_kategorie_ids")
    massnahmenKategorieIdsAdapter.toJson(writer, value_.massnahmenKategorieIds)
    writer.endObject()
  }
}
