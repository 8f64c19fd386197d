package de.torvonia.common.data.modelstore

import bf.Password
import de.FromJson
import de.ToJson

/**
 * Serialization adapter for [Password].
 */
class PasswordAdapter {
    /**
     * Wraps a String used as JSON property value in a Password instance.
     */
    @FromJson
    fun fromJson(json: String) =
        Password(json)

    /**
     * Extracts the inner String instance of a Password,
     * used as value of JSON properties.
     */
    @ToJson
    fun toJson(password: Password) =
        password.value()
}
