package com.garlerex.connector.sdk.model

/**
 * A class representing an error that occurred during a request
 * @param code The error code received
 * @param httpCode An optional HTTP status code of the failed request
 * @param message The description of the error received
 * @param userMessage The description of the error to be shown to the end user
 * @param throwable An optional throwable to help with debugging
 * @param traceId An optional error trace ID to help with debugging
 */
data class GarlerexError(
    val code: Int,
    val httpCode: Int? = null,
    val message: String?,
    val userMessage: String? = null,
    val throwable: Throwable? = null,
    val traceId: String? = null
)
