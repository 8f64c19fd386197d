package com.garlerex.connector.sdk.network

import com.garlerex.connector.sdk.extension.encrypt

data class Payload(var content: String, var type: Http.HeaderValue, val key: String, val shouldEncrypt:
Boolean = true) {
    init {
        // Replace the content with its encrypted form, sent as plain text
        if (shouldEncrypt) {
            val encrypted = content.encrypt(key)
            // If encryption yields null, the original content and type are kept and sent
            // unencrypted.
            if (encrypted != null) {
                content = encrypted
                type = Http.HeaderValue.TEXT_PLAIN
            }
        }
    }
}
