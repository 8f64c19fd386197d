/*
 * Holds one encrypted value as strings, together with the iv, salt, iteration count and algorithm
 * name it was made with.
 */
package de.torvonia.common.security.pbe.util

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EncryptedData (
    val iv: String,
    val data: String,
    val salt: String,
    val iterations : Int,
    val algorithm: String
)
