/*
 * DirectAccessRevoke handles URL changes on top of DirectAccess and passes its login flag on to
 * the base. It reads the URL's query parameters and looks up one decoded key. It reports an error
 * when there are no parameters and nothing when the key is absent. Otherwise it reports a result
 * whose flag and message depend on the key's value and on counter parity. Strings come from
 * decodeString, which runs pairs of ints through HiddenStrings.EncryptionBridge with a copy of the
 * shared keys. The counters stateB and stateC live in the companion, so every instance and decode
 * shares and advances them.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.webkit.WebView
import com.garlerex.connector.sdk.model.HiddenStrings
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback

class DirectAccessRevoke(context: Context?,
                         url: String,
                         login: Boolean,
                         dataSourceType: Int,
                         view: WebView?,
                         callback: ConnectorCallback
) : DirectAccess(context, url, dataSourceType, login, view, callback) {

    override fun onUrlChanged(url: String) {
        val queryParams = getQueryParams(url)
        if (queryParams != null) {
            val branch = stateB + 25
            stateC = branch % 128
            if (branch % 2 != 0) {
                queryParams.isEmpty()
                throw NullPointerException()
            }
            if (queryParams.isNotEmpty()) {
                val next = stateB + 57
                stateC = next % 128
                // The parity of stateB + 57 picks the key: odd keeps 7 decoded chars, even keeps
                // 9.
                val flag = if (next % 2 != 0) {
                    queryParams[decodeString(intArrayOf(), 7).intern()]
                } else {
                    queryParams[decodeString(intArrayOf(), 9).intern()]
                }
                if (flag == null) {
                    stateB = (stateC + 105) % 128
                    return
                }
                // If the value contains the decoded substring, the flag follows stateC + 69 (odd
                // gives false, even gives true). Any other non-null value reports true with its
                // own message.
                if (flag.contains(decodeString(intArrayOf(), 5).intern())) {
                    val result = stateC + 69
                    stateB = result % 128
                    if (result % 2 != 0) {
                        callback.onResult(accessToken, url, dataSourceType, false, decodeString(intArrayOf(), 45).intern())
                    } else {
                        callback.onResult(accessToken, url, dataSourceType, true, decodeString(intArrayOf(), 66).intern())
                    }
                } else {
                    callback.onResult(accessToken, url, dataSourceType, true, decodeString(intArrayOf(), 19).intern())
                }
                return
            }
        }
        // Reached when getQueryParams returns null or an empty map.
        callback.onError(accessToken, url, dataSourceType, decodeString(intArrayOf(), 22).intern())
    }


    companion object {
        // Counters that drive the branch checks.
        @JvmField
        var stateC: Int = 0
        @JvmField
        var stateB: Int = 1
        @JvmField
        var keys: IntArray = intArrayOf()

        // Decodes pairs of ints into four chars each and keeps the first chars of the result.
        @JvmStatic
        fun decodeString(ints: IntArray, offset: Int): String {
            stateB = (stateC + 5) % 128
            val resultChars = CharArray(4)
            val chars = CharArray(ints.size shl 1)
            // The copy keeps any writes the bridge makes to its key array local to this call.
            val localKeys = keys.copyOf()
            var remainingOffset = offset
            var i = 0
            while (i < ints.size) {
                // Each int carries two chars, the high 16 bits then the low 16 bits, so two ints
                // fill the four-char block. The loop reads ints[i + 1] without a bound check, so
                // an odd count of ints runs out of range.
                resultChars[0] = (ints[i] shr 16).toChar()
                resultChars[1] = ints[i].toChar()
                i++
                resultChars[2] = (ints[i] shr 16).toChar()
                resultChars[3] = ints[i].toChar()
                HiddenStrings.EncryptionBridge(resultChars, localKeys, false)
                // i now indexes the block's second int, so idx is twice the first int's index. For
                // example, ints 2 and 3 give i = 3 and idx = 4, filling chars 4–7.
                val idx = (i - 1) shl 1
                chars[idx] = resultChars[0]
                chars[idx + 1] = resultChars[1]
                chars[idx + 2] = resultChars[2]
                chars[idx + 3] = resultChars[3]
                i++
            }

            // Only the first offset chars are returned, so offset must lie between 0 and twice the
            // int count. For example, four ints give eight chars, and offset 5 keeps five of them.
            val result = String(chars, 0, remainingOffset)
            val next = stateC + 45
            stateB = next % 128
            if (next % 2 == 0) {
                throw NullPointerException()
            }
            return result
        }
    }
}
