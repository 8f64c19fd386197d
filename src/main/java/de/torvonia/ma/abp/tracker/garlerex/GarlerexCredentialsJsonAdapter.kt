/*
 * Converts GarlerexCredentials to and from a JSON object with the keys username, password, qa and
 * production. Reading stores each recognised key's value in a nullable local and skips unknown
 * keys. It builds the object only after the closing brace is consumed, so a missing key fails
 * after the whole object has been read. Writing emits all four keys in a fixed order and passes
 * the nested values to the ApiCredentials adapter taken from the Moshi instance.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class GarlerexCredentialsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GarlerexCredentials>() {
    /**
     * The position of each name here is the index that selectName returns, so the when branches 0
     * to 3 must stay in step with this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("username", "password", "qa", "production")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    private val apiCredentialsAdapter: JsonAdapter<ApiCredentials> =
        moshi.adapter(ApiCredentials::class.java, emptySet(), "testApiCredentials")

    override fun fromJson(reader: JsonReader): GarlerexCredentials {
        var username: String? = null
        var password: String? = null
        var testApiCredentials: ApiCredentials? = null
        var prodApiCredentials: ApiCredentials? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice overwrites its earlier value. An explicit JSON null throws
            // at once instead of being treated as absent.
            when (reader.selectName(options)) {
                0 -> username = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("username", "username", reader)
                1 -> password = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("password", "password", reader)
                2 -> testApiCredentials = apiCredentialsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("testApiCredentials", "qa", reader)
                3 -> prodApiCredentials = apiCredentialsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("prodApiCredentials", "production", reader)
                -1 -> { // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any field still null here never appeared in the object, so missingProperty reports both
        // the property and its JSON key, for example prodApiCredentials and production.
        return GarlerexCredentials(
            username = username ?: throw Util.missingProperty("username", "username", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader),
            testApiCredentials = testApiCredentials
                ?: throw Util.missingProperty("testApiCredentials", "qa", reader),
            prodApiCredentials = prodApiCredentials
                ?: throw Util.missingProperty("prodApiCredentials", "production", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: GarlerexCredentials?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value_.username)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.name("qa")
        apiCredentialsAdapter.toJson(writer, value_.testApiCredentials)
        writer.name("production")
        apiCredentialsAdapter.toJson(writer, value_.prodApiCredentials)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(GarlerexCredentials)"
}
