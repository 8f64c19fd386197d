/*
 * Converts GarlerexCredentials to and from a JSON object with two string keys and two nested
 * objects, all of them required. The string fields share one String adapter. The values under qa
 * and production are each passed to an ApiCredentials adapter obtained from Moshi, so those nested
 * objects follow that adapter's own rules. fromJson accepts keys in any order and skips unknown
 * ones. It checks for missing keys only after the whole object is read. toJson writes username,
 * password, qa and production in that order.
 */
package de.torvonia.common.features.bonus.tracker.garlerex

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

public class GarlerexCredentialsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GarlerexCredentials>() {
  private val options: m2_2 = m2_2.k("username", "password", "qa",
      "production")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  /**
   * Both nested objects go through this one adapter. Their JSON keys differ from the Kotlin names:
   * qa maps to testApiCredentials and production to prodApiCredentials.
   */
  private val apiCredentialsAdapter: JsonAdapter<ApiCredentials> =
      moshi.adapter(ApiCredentials::class.java, emptySet(), "testApiCredentials")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("GarlerexCredentials").append(')') }

  override fun fromJson(reader: JsonReader): GarlerexCredentials = reader.run {
    var username: String? = null
    var password: String? = null
    var testApiCredentials: ApiCredentials? = null
    var prodApiCredentials: ApiCredentials? = null

    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> username = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("username", "username", reader)
        1 -> password = stringAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("password", "password", reader)
        // From here on, errors name the Kotlin property and the JSON key separately, for example
        // testApiCredentials and qa, so a message points at both.
        2 -> testApiCredentials =
            apiCredentialsAdapter.fromJson(reader) ?:
            throw JsonUtil.unexpectedNull("testApiCredentials", "qa", reader)
        3 ->
            prodApiCredentials =
                apiCredentialsAdapter.fromJson(reader) ?:
                throw JsonUtil.unexpectedNull("prodApiCredentials", "production", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    endObject()
    // Each missing field is reported under both of its names. The first absent one, in this
    // argument order, is the one that throws.
    return@run GarlerexCredentials(
        username = username ?: throw JsonUtil.missingProperty("username", "username", reader),
        password = password ?: throw JsonUtil.missingProperty("password", "password", reader),
        testApiCredentials = testApiCredentials ?: throw JsonUtil.missingProperty("testApiCredentials",
            "qa", reader),
        prodApiCredentials = prodApiCredentials ?:
            throw JsonUtil.missingProperty("prodApiCredentials", "production", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GarlerexCredentials?): Unit = writer.run {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    beginObject()
    name("username")
    stringAdapter.toJson(writer, value_.username)

    name("password")
    stringAdapter.toJson(writer, value_.password)

    name("qa")
    apiCredentialsAdapter.toJson(writer, value_.testApiCredentials)

    name("production")
    apiCredentialsAdapter.toJson(writer, value_.prodApiCredentials)

    endObject()
  }
}
