/*
 * Converts CsrfToken to and from a JSON object with the single key csrfToken, and hands the string
 * to an adapter obtained from Moshi. Reading requires that key, takes names other than csrfToken
 * through the -1 branch, and fails when the value reads as null.
 */
package de.torvonia.common.network.base.csrftoken

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class CsrfTokenJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CsrfToken>() {
    private val options: m2_2 = m2_2.k("csrfToken")

    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "csrfToken")

    override fun a(reader: JsonReader): CsrfToken {
        reader.c()

        // Stays null until the key is seen; a repeated key keeps the last value, and if the key
        // never appears, the return throws what Util.g returns.
        var csrfToken: String? = null
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.J()
                    reader.N()
                }
                0 ->
                    csrfToken =
                        stringAdapter.a(reader)
                            ?: throw Util.m("csrfToken", "csrfToken", reader)
            }
        }
        reader.i()
        return CsrfToken(
            csrfToken = csrfToken ?: throw Util.g("csrfToken", "csrfToken", reader),
        )
    }

    @Suppress("DEPRECATION")
    override fun e(
        writer: JsonWriter,
        value_: CsrfToken?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("csrfToken")
        stringAdapter.e(writer, value_.csrfToken)
        writer.e()
    }

    /**
     * 31 = 21 for GeneratedJsonAdapter( + 9 for CsrfToken + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 31) {
        append("GeneratedJsonAdapter(")
        append("CsrfToken")
        append(')')
    }
}
