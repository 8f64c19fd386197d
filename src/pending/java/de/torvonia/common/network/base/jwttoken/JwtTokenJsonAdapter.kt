/*
 * Converts JwtToken to and from a JSON object whose only recognised key is jwtToken, and hands the
 * string to an adapter obtained from Moshi. Input fails when that key is absent or its value reads
 * as null.
 */
package de.torvonia.common.network.base.jwttoken

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class JwtTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<JwtToken>() {
    private val options: m2_2 = m2_2.k("jwtToken")

    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "jwtToken")

    override fun a(reader: JsonReader): JwtToken {
        reader.c()

        var jwtToken: String? = null
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.J()
                    reader.N()
                }
                // A null value fails here with what Util.m returns, distinct from the Util.g
                // failure raised after the loop for a missing key.
                0 ->
                    jwtToken =
                        stringAdapter.a(reader)
                            ?: throw Util.m("jwtToken", "jwtToken", reader)
            }
        }
        reader.i()
        return JwtToken(
            jwtToken = jwtToken ?: throw Util.g("jwtToken", "jwtToken", reader),
        )
    }

    @Suppress("DEPRECATION")
    override fun e(
        writer: JsonWriter,
        value_: JwtToken?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("jwtToken")
        stringAdapter.e(writer, value_.jwtToken)
        writer.e()
    }

    /**
     * 30 = 21 for GeneratedJsonAdapter( + 8 for JwtToken + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 30) {
        append("GeneratedJsonAdapter(")
        append("JwtToken")
        append(')')
    }
}
