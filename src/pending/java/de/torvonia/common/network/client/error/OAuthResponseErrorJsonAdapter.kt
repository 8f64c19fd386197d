/*
 * Converts OAuthResponseError to and from JSON. fromJson scans the object once, ignoring unknown
 * names. It sends the three string fields through a shared string adapter and the errors array
 * through a list adapter for OAuthResponseCustomError. No field is required, so an empty object
 * yields all nulls. toJson always writes all four names in a fixed order.
 */
package de.torvonia.common.network.client.error

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import t9.Types

internal class OAuthResponseErrorJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<OAuthResponseError>() {

    private val options: m2_2 =
        m2_2.k("error", "error_description", "error_uri", "errors")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "error")

    /**
     * Built from List parameterized with OAuthResponseCustomError, so each array element is parsed
     * by whatever adapter the Moshi instance supplies for that class.
     */
    private val listAdapter: JsonAdapter<List<OAuthResponseCustomError>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            OAuthResponseCustomError::class.java,
        ),
        emptySet(),
        "otherErrors",
    )

    override fun fromJson(reader: JsonReader): OAuthResponseError {
        reader.beginObject()
        var error: String? = null
        var errorDescription: String? = null
        var errorUri: String? = null
        var otherErrors: List<OAuthResponseCustomError>? = null
        while (reader.hasNext()) {
            // Example: {"error":"invalid_grant","x":1} selects 0 for error and -1 for x, which is
            // skipped, so description, URI and list stay null.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    error = stringAdapter.fromJson(reader)
                }

                1 -> {
                    errorDescription = stringAdapter.fromJson(reader)
                }

                2 -> {
                    errorUri = stringAdapter.fromJson(reader)
                }

                3 -> {
                    otherErrors = listAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return OAuthResponseError(
            error = error,
            errorDescription = errorDescription,
            errorUri = errorUri,
            otherErrors = otherErrors,
        )
    }

    override fun toJson(writer: JsonWriter, value: OAuthResponseError?) {
        // A null value cannot be written directly; callers must wrap the adapter in nullSafe, as
        // the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value.error)
        writer.name("error_description")
        stringAdapter.toJson(writer, value.errorDescription)
        writer.name("error_uri")
        stringAdapter.toJson(writer, value.errorUri)
        writer.name("errors")
        listAdapter.toJson(writer, value.otherErrors)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("OAuthResponseError")
        append(')')
    }
}
