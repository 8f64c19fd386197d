/*
 * Converts PreferenceData to and from a JSON object with one qrpartner field, handing the list
 * itself to a Moshi adapter for List<QrCodePartner>. Reading throws if qrpartner is missing or
 * null and skips any other field. Writing throws on a null value.
 */
package de.torvonia.ma.abp.qrcodepartner.preferences

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.torvonia.ma.abp.odata.model.collection.QrCodePartner

// Code written by Moshi
class PreferenceDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferenceData>() {
  /**
   * selectName returns 0 for qrpartner and -1 for any name not in this list.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("qrpartner")

  private val listOfQrCodePartnerAdapter: JsonAdapter<List<QrCodePartner>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, QrCodePartner::class.java), emptySet(),
      "qrpartner")

  override fun fromJson(reader: JsonReader): PreferenceData {
    var qrpartner: List<QrCodePartner>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> qrpartner = listOfQrCodePartnerAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("qrpartner", "qrpartner", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If qrpartner appears more than once, the last value read is used.
    return PreferenceData(
        qrpartner = qrpartner ?: throw Util.missingProperty("qrpartner", "qrpartner", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: PreferenceData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("qrpartner")
    listOfQrCodePartnerAdapter.toJson(writer, value_.qrpartner)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(PreferenceData)"
}
