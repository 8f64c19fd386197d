/*
 * Converts CredentialsData to and from a JSON object with the keys login and password, and hands
 * each value to an adapter obtained from Moshi at construction. Reading collects both values in a
 * loop over the object's names and builds the data class only after that loop. Writing always
 * emits both keys in a fixed order.
 */
package de.torvonia.common.network.base.credentials

import bf.Password
import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import kf.Login

class CredentialsDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CredentialsData>() {
    /**
     * Name order matters: branch 0 of the when in a handles login and branch 1 handles password,
     * matching their positions here.
     */
    private val options: m2_2 = m2_2.k("login", "password")

    private val loginAdapter: JsonAdapter<Login> = moshi.c(Login::class.java, emptySet(), "login")

    private val passwordAdapter: JsonAdapter<Password> =
        moshi.c(
            Password::class.java,
            emptySet(),
            "password",
        )

    override fun a(reader: JsonReader): CredentialsData {
        reader.c()

        // Nullable locals record whether each key was seen; a repeated key overwrites the earlier
        // value.
        var login: Login? = null
        var password: Password? = null
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.J()
                    reader.N()
                }
                // A key that is present but whose adapter returns null fails at once with what
                // Util.m returns, while an absent key fails only after the loop with Util.g.
                0 ->
                    login =
                        loginAdapter.a(reader)
                            ?: throw Util.m("login", "login", reader)
                1 ->
                    password =
                        passwordAdapter.a(reader)
                            ?: throw Util.m("password", "password", reader)
            }
        }
        reader.i()
        return CredentialsData(
            login = login ?: throw Util.g("login", "login", reader),
            password = password ?: throw Util.g("password", "password", reader),
        )
    }

    @Suppress("DEPRECATION")
    override fun e(
        writer: JsonWriter,
        value_: CredentialsData?,
    ) {
        // Input must be non-null; the message points callers to .nullSafe() for nullable values.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        writer.i("login")
        loginAdapter.e(writer, value_.login)
        writer.i("password")
        passwordAdapter.e(writer, value_.password)
        writer.e()
    }

    /**
     * Capacity 37 is the exact length: 21 characters for GeneratedJsonAdapter(, 15 for
     * CredentialsData and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(capacity = 37) {
        append("GeneratedJsonAdapter(")
        append("CredentialsData")
        append(')')
    }
}
