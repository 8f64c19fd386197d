/*
 * Converts Status to and from an eight-key JSON object, and each value goes through an adapter
 * obtained from Moshi at construction. fromJson gathers values into nullable locals in any key
 * order. After the object ends it checks the required ones, then builds Status either directly or
 * through a constructor found by reflection that takes a default mask. toJson writes all eight
 * keys in a fixed order. The cached constructor is the only state shared between calls.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import json.JsonUtil

class StatusJsonAdapter(moshi: Moshi) : JsonAdapter<Status>() {
  /**
   * Branch numbers in fromJson are positions in this list, so reordering names here without
   * renumbering the branches puts values into the wrong fields. The JSON key and the property are
   * both regionID.
   */
  private val options: m2_2 = m2_2.k("statusmeldung", "benutzername",
      "hatPasswortfrage", "hatRegtan", "ogsAktiv", "ogsAktivMethod", "zweiFaktorAuthAktiv",
      "regionID")

  private val statusmeldungAdapter: JsonAdapter<Statusmeldung> =
      moshi.adapter(Statusmeldung::class.java, emptySet(), "statusmeldung")

  private val benutzernameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "benutzername")

  /**
   * Serves all five Boolean fields, not only hatPasswortfrage, in both fromJson and toJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hatPasswortfrage")

  // ogsAktivMethod can be either a string - or null
  private val ogsAktivMethodAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ogsAktivMethod")

  @Volatile
  private var constructorRef: Constructor<Status>? = null

  override fun fromJson(reader: JsonReader): Status {
    var statusmeldung: Statusmeldung? = null
    var benutzername: String? = null
    var hatPasswortfrage: Boolean? = null
    var hatRegtan: Boolean? = null
    var ogsAktiv: Boolean? = null
    var ogsAktivMethod: String? = null
    var zweiFaktorAuthAktiv: Boolean? = null
    var regionId: String? = null

    // All bits start set, and reading ogsAktivMethod clears bit 5 (0x20), which is its parameter
    // position. If the key is absent the mask stays -1; if it is present, even with a null value,
    // the mask becomes 0xffffffdf, which is -33.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null throws here, while an absent key throws only after endObject. A repeated
          // key keeps its last value.
          statusmeldung = statusmeldungAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "statusmeldung", "statusmeldung", reader)
        }
        1 -> {
          benutzername = benutzernameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "benutzername", "benutzername", reader)
        }
        2 -> {
          hatPasswortfrage = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "hatPasswortfrage", "hatPasswortfrage", reader)
        }
        3 -> {
          hatRegtan = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "hatRegtan", "hatRegtan", reader)
        }
        4 -> {
          ogsAktiv = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "ogsAktiv", "ogsAktiv", reader)
        }
        5 -> {
          // There is no null check here: an explicit null counts as given, so Status receives null
          // rather than its default.
          ogsAktivMethod = ogsAktivMethodAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          zweiFaktorAuthAktiv = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "zweiFaktorAuthAktiv", "zweiFaktorAuthAktiv", reader)
        }
        // Reuses the nullable String adapter without a null or missing check, so regionId may
        // reach the constructor as null.
        7 -> regionId = ogsAktivMethodAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // When ogsAktivMethod was absent, the synthetic constructor lets Status apply its default
    return if (mask == 0xffffffdf.toInt()) {
      // For example, a body containing "ogsAktivMethod":null gives mask -33 and takes this call.
      Status(statusmeldung ?: throw JsonUtil.missingProperty("statusmeldung", "statusmeldung",
          reader), benutzername ?: throw JsonUtil.missingProperty("benutzername", "benutzername",
          reader), hatPasswortfrage ?: throw JsonUtil.missingProperty("hatPasswortfrage",
          "hatPasswortfrage", reader), hatRegtan ?: throw JsonUtil.missingProperty("hatRegtan",
          "hatRegtan", reader), ogsAktiv ?: throw JsonUtil.missingProperty("ogsAktiv",
          "ogsAktiv", reader), ogsAktivMethod, zweiFaktorAuthAktiv ?: throw JsonUtil.missingProperty(
          "zweiFaktorAuthAktiv", "zweiFaktorAuthAktiv", reader), regionId)
    } else {
      // The parameters are the eight property types, then the Int mask and a marker type. The
      // Boolean parameters are primitive, so the locals are unboxed after their missing checks.
      val constructor = this.constructorRef ?: Status::class.java.getDeclaredConstructor(
          Statusmeldung::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
          Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bit 5 is still set, so Status uses its default for ogsAktivMethod and ignores the null
      // passed in that slot. The final null fills the marker parameter.
      constructor.newInstance(
          statusmeldung ?: throw JsonUtil.missingProperty("statusmeldung", "statusmeldung",
              reader), benutzername ?: throw JsonUtil.missingProperty("benutzername",
          "benutzername", reader), hatPasswortfrage ?: throw JsonUtil.missingProperty(
          "hatPasswortfrage", "hatPasswortfrage", reader), hatRegtan ?: throw JsonUtil.missingProperty(
          "hatRegtan", "hatRegtan", reader), ogsAktiv ?: throw JsonUtil.missingProperty(
          "ogsAktiv", "ogsAktiv", reader), ogsAktivMethod, zweiFaktorAuthAktiv ?: throw JsonUtil.missingProperty(
          "zweiFaktorAuthAktiv", "zweiFaktorAuthAktiv", reader), regionId, mask, null)
    }
  }

  /**
   * Throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Status?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written on each call, including ogsAktivMethod and regionID when they are null,
    // in the same order as fromJson's options list.
    writer.beginObject()
    writer.name("statusmeldung")
    statusmeldungAdapter.toJson(writer, value_.statusmeldung)
    writer.name("benutzername")
    benutzernameAdapter.toJson(writer, value_.benutzername)
    writer.name("hatPasswortfrage")
    booleanAdapter.toJson(writer, value_.hatPasswortfrage)
    writer.name("hatRegtan")
    booleanAdapter.toJson(writer, value_.hatRegtan)
    writer.name("ogsAktiv")
    booleanAdapter.toJson(writer, value_.ogsAktiv)
    writer.name("ogsAktivMethod")
    ogsAktivMethodAdapter.toJson(writer, value_.ogsAktivMethod)
    writer.name("zweiFaktorAuthAktiv")
    booleanAdapter.toJson(writer, value_.zweiFaktorAuthAktiv)
    writer.name("regionID")
    ogsAktivMethodAdapter.toJson(writer, value_.regionID)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(Status)"
}
