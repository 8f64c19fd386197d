package de.torvonia.common.data.modelstore

import de.FromJson
import de.ToJson
import kf.Username

/**
 * Serialization adapter for [Username].
 */
class UsernameAdapter {

    /**
     * Wraps a String used as JSON property value in a Username instance.
     */
    @FromJson
    fun fromJson(json: String) = Username(json, false)

    /**
     * Extracts the inner String instance of a Username, without leading whitespace,
     * used as value of JSON properties.
     */
    @ToJson
    fun toJson(username: Username) = username.value().trimStart()
}
