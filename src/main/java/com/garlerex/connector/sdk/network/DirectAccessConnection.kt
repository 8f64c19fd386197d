/*
 * DirectAccessConnection reacts to URL changes from its DirectAccess base. It reads the URL's
 * query parameters with the inherited getQueryParams and reports either an error or a true/false
 * result with a message to the ConnectorCallback. Every key, marker and message comes from
 * decodeString, which XORs slices of the shared decryptionKey table. The companion counters stateA
 * and stateB are shared by all instances and by each decode. They are rewritten modulo 128, and
 * only their parity is tested to choose a path, some paths ending in NullPointerException.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.webkit.WebView
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback

class DirectAccessConnection(
        context: Context?,
        url: String,
        dataSourceType: Int,
        view: WebView?,
        callback: ConnectorCallback
) : DirectAccess(context, url, dataSourceType, false, view, callback) {

    /**
     * The three markers are decoded once per instance. A URL without query parameters passes only
     * if it contains at least one of them.
     */
    val bridgeMarkers = listOf(
            decodeString(132, 6, '\ucab0').intern(),
            decodeString(138, 6, '\u0c8a').intern(),
            decodeString(144, 6, '\u0000').intern()
    )

    override fun onUrlChanged(url: String) {
        val branch = stateA + 83
        stateB = branch % 128
        if (branch % 2 != 0) {
            getQueryParams(url)
            throw NullPointerException()
        }

        val queryParams = getQueryParams(url)
        // Without query parameters the URL has to contain one of the bridge markers.
        if (queryParams.isNullOrEmpty()) {
            if (queryParams == null) {
                stateA = (stateB + 73) % 128
            }
            stateA = (stateB + 89) % 128
            if (!bridgeMarkers.any { url.contains(it) }) {
                // No parameters and no marker: the callback gets an error and no result.
                callback.onError(accessToken, url, dataSourceType, decodeString(89, 22, '\u0000').intern())
                return
            }
            stateB = (stateA + 75) % 128
        } else {
            stateA = (stateB + 79) % 128
        }

        // A null map ends the call silently. An empty map that passed the marker check has no
        // value for the key below, so nothing is reported.
        if (queryParams != null) {
            stateB = (stateA + 99) % 128
            // The value of one decoded key decides the flag: true with one message if it contains
            // a second decoded substring, false with another message otherwise.
            with(queryParams[decodeString(0, 9, '\uc8ee').intern()]) {
                if (this != null) {
                    if (contains(decodeString(9, 4, '\u683e').intern())) {
                        callback.onResult(accessToken, url, dataSourceType, true, decodeString(13, 53, '\u0000').intern())
                        val next = stateB + 43
                        stateA = next % 128
                        if (next % 2 == 0) {
                            throw NullPointerException()
                        }
                    } else {
                        callback.onResult(accessToken, url, dataSourceType, false, decodeString(66, 23, '\u0000').intern())
                    }
                }
            }
        }
    }

    companion object {

        // Counters that drive the branch checks.
        @JvmField
        var stateA = 1
        @JvmField
        var stateB = 0
        /**
         * Starts empty, so it must be filled before any decode of length above zero, including the
         * bridgeMarkers initialiser.
         */
        @JvmField
        var decryptionKey = charArrayOf()
        @JvmField
        var cdsKey = -7383490387264994945L

        // Decodes a string from the key table at the given offset.
        @JvmStatic
        fun decodeString(offset: Int, length: Int, key: Char): String {
            stateA = (stateB + 15) % 128
            // Output char i is decryptionKey[offset + i] XOR (i * cdsKey) XOR key, cut back to a
            // char. offset + length must stay within the table; for example the markers read
            // indices 132–137, 138–143 and 144–149.
            val result = CharArray(length) { i -> (decryptionKey[offset + i].code.toLong() xor i * cdsKey xor key.code.toLong()).toInt().toChar() }.concatToString()
            val next = stateB + 19
            stateA = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
    }
}
