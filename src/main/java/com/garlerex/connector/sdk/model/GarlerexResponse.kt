package com.garlerex.connector.sdk.model

/**
 * A class representing the result of a request
 * The error exists only if the request failed
 * @param data The object returned by the request
 * @param error In case the request failed, the error that the request had
 */
open class GarlerexResponse<out T>(
    val data: T? = null,
    val error: GarlerexError? = null
) {

    val successful: Boolean
        get() = error == null
}
