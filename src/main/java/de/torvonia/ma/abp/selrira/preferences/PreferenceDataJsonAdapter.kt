/*
 * Reads and writes PreferenceData as a JSON object with the keys selriraState and
 * shouldShowDeactivatedPopup, handing each value to an adapter obtained from Moshi. While reading,
 * a bit mask records which constructor parameters with defaults were absent. The object is then
 * built either through the plain constructor or through a cached reflective one that fills in
 * those defaults.
 */
package de.torvonia.ma.abp.selrira.preferences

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
   * The order of the names here fixes the index that selectName returns for each branch in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("selriraState",
      "shouldShowDeactivatedPopup")

  /**
   * Filled on first use by the default-argument path and reused afterwards; volatile so that other
   * threads see the stored lookup.
   */
  @Volatile
  private var constructorRef: Constructor<PreferenceData>? = null

  private val selriraStateAdapter: JsonAdapter<SelriraState> = moshi.adapter(SelriraState::class.java,
      emptySet(), "selriraState")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "shouldShowDeactivatedPopup")

  override fun fromJson(reader: JsonReader): PreferenceData? {
    var selriraState: SelriraState? = null
    var shouldShowDeactivatedPopup: Boolean? = false
    // Starts as -1, with every bit set; bit 1 stays set for as long as shouldShowDeactivatedPopup
    // has not been read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> selriraState = selriraStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selriraState", "selriraState", reader)
        1 -> {
          shouldShowDeactivatedPopup = booleanAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("shouldShowDeactivatedPopup",
              "shouldShowDeactivatedPopup", reader)
          // Clears bit 1: -1 with that bit cleared gives 0xFFFFFFFD, the value tested after the
          // loop.
          mask = mask and (0xFFFFFFFF.toInt() - (1 shl 1))
        }
        -1 -> {
          reader.skipName()
          // An unknown key is dropped together with its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The mask equals 0xFFFFFFFD only when the popup flag was read. Otherwise the synthetic
    // constructor receives the mask, and bit 1 being set tells it to use the declared default.
    if (mask == 0xFFFFFFFD.toInt()) {
      return PreferenceData(
          selriraState ?: throw Util.missingProperty("selriraState", "selriraState", reader),
          shouldShowDeactivatedPopup ?: throw Util.missingProperty("shouldShowDeactivatedPopup",
              "shouldShowDeactivatedPopup", reader)
      )
    } else {
      val localConstructor: Constructor<PreferenceData> = this.constructorRef ?: PreferenceData::class.java.getDeclaredConstructor(SelriraState::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          .also { this.constructorRef = it }
      return localConstructor.newInstance(
          selriraState ?: throw Util.missingProperty("selriraState", "selriraState", reader),
          shouldShowDeactivatedPopup ?: throw Util.missingProperty("shouldShowDeactivatedPopup",
              "shouldShowDeactivatedPopup", reader),
          mask,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: PreferenceData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("selriraState")
    selriraStateAdapter.toJson(writer, value.selriraState)
    writer.name("shouldShowDeactivatedPopup")
    booleanAdapter.toJson(writer, value.shouldShowDeactivatedPopup)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PreferenceData)"
}
