/*
 * Reads and writes QrCodePartnerLogo JSON with one shared string adapter. fromJson gathers both
 * names into locals and skips any other name. An explicit JSON null throws unexpectedNull at once,
 * while a missing name throws missingProperty after the loop. toJson writes logoID first, then
 * image.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

class QrCodePartnerLogoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<QrCodePartnerLogo>() {
  private val options: m2_2 = m2_2.k("logoID", "image")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "logoID")

  override fun fromJson(reader: JsonReader): QrCodePartnerLogo {
    reader.c()
    var logoId: String? = null
    var image: String? = null
    while (reader.j()) {
      when (reader.H(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.J()
          reader.N()
        }
        0 -> {
          // If logoID appears more than once, the later value replaces the earlier one.
          logoId = stringAdapter.fromJson(reader)
          if (logoId == null) {
            throw JsonUtil.unexpectedNull("logoID", "logoID", reader)
          }
        }
        1 -> {
          image = stringAdapter.fromJson(reader)
          if (image == null) {
            throw JsonUtil.unexpectedNull("image", "image", reader)
          }
        }
      }
    }
    reader.i()
    // These checks wait until after the loop because the names may arrive in any order.
    if (logoId == null) {
      throw JsonUtil.missingProperty("logoID", "logoID", reader)
    }
    if (image == null) {
      throw JsonUtil.missingProperty("image", "image", reader)
    }
    return QrCodePartnerLogo(logoId, image)
  }

  override fun toJson(writer: JsonWriter, value: QrCodePartnerLogo?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("logoID")
    stringAdapter.toJson(writer, value.logoID)
    writer.i("image")
    stringAdapter.toJson(writer, value.image)
    writer.e()
  }

  /**
   * 39 is the length of GeneratedJsonAdapter(QrCodePartnerLogo): 21 + 17 + 1.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("QrCodePartnerLogo").append(')')
  }
}
