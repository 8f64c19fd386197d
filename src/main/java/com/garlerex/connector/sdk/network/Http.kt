package com.garlerex.connector.sdk.network

import com.garlerex.connector.sdk.CoreProperties

/** The connector's HTTP vocabulary and server settings, as Connection and the network clients use them. */
object Http {
    val url: String get() = CoreProperties.API_BASE_URL
    val user: String get() = CoreProperties.API_USER
    val password: String get() = CoreProperties.API_PWD
    val v5EncryptionKey: String get() = CoreProperties.V5_ENCRYPTION_KEY

    enum class Method(val string: String) { GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE") }

    enum class HeaderField(val string: String) { CONTENT_TYPE("Content-Type"), AUTHORIZATION("Authorization") }

    enum class HeaderValue(val value: String) {
        URL_FORM_ENCODED("application/x-www-form-urlencoded"),
        APPLICATION_JSON("application/json"),
        TEXT_PLAIN("text/plain"),
    }
}
