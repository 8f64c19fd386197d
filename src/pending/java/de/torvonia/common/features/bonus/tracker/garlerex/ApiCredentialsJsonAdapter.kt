/*
 * Converts ApiCredentials to and from a JSON object whose three string keys are all required.
 * fromJson reads the keys in any order into nullable locals and rejects an explicit null as soon
 * as it appears. It skips unknown keys and fails after the object closes if any key never
 * appeared. toJson writes the three keys in a fixed order.
 */
package de.torvonia.common.features.bonus.tracker.garlerex

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

public class ApiCredentialsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ApiCredentials>() {
  private val options: m2_2 = m2_2.k("partnercode", "appid",
      "appsecret")

  /**
   * A single String adapter is shared by all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "partnercode")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ApiCredentials").append(')') }

  override fun fromJson(reader: JsonReader): ApiCredentials = reader.run {
    var partnercode: String? = null
    var appid: String? = null
    var appsecret: String? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        // A JSON null fails here with the property and key name, which are the same for every
        // field in this class. A repeated key simply overwrites the earlier value.
        0 -> partnercode = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("partnercode", "partnercode", reader)
        1 -> appid = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("appid", "appid",
            reader)
        2 -> appsecret = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("appsecret", "appsecret", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    endObject()
    // A local that is still null at this point never appeared in the input, so construction fails
    // with a missing-property error.
    return@run ApiCredentials(
        partnercode = partnercode ?: throw JsonUtil.missingProperty("partnercode", "partnercode",
            reader),
        appid = appid ?: throw JsonUtil.missingProperty("appid", "appid", reader),
        appsecret = appsecret ?: throw JsonUtil.missingProperty("appsecret", "appsecret", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ApiCredentials?): Unit = writer.run {
    // Null is refused here, so callers that must write null need the wrapping the message names.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("partnercode")
    stringAdapter.toJson(writer, value_.partnercode)

    name("appid")
    stringAdapter.toJson(writer, value_.appid)

    name("appsecret")
    stringAdapter.toJson(writer, value_.appsecret)

    endObject()
  }
}
