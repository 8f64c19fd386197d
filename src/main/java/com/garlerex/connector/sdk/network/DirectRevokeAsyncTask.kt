/*
 * Fetches a data source URL off the main thread and, back on the main thread, builds a revoke URL
 * from it and loads it into the given WebView. doInBackground asks the first CoreConnector for the
 * URL, and onPostExecute turns a non-null result into a DirectAccessRevoke whose flag and query
 * value shape the final URL. The companion's decodeString rebuilds strings from slices of the
 * shared encoded table. Both the task and decodeString update the shared counter and state fields
 * mod 128, and some branches and thrown exceptions depend on their parity.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.os.AsyncTask
import android.webkit.WebView
import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.logger.Logger
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback
import java.io.IOException

class DirectRevokeAsyncTask(
    @JvmField val context: Context,
    @JvmField val sourceId: Int,
    @JvmField val decrypt: Boolean,
    @JvmField val webView: WebView,
    @JvmField val callback: ConnectorCallback,
) : AsyncTask<CoreConnector, Unit, String?>() {

    /**
     * Shared by every instance. counter and state are updated mod 128 here and in
     * DirectAccess-style code, so their values depend on call order across tasks.
     */
    companion object {
        @JvmField
        var counter: Int = 1

        @JvmField
        var state: Int = 0

        @JvmField
        var encoded: CharArray = charArrayOf()

        // Rebuilds a string from a slice of the shared character table.
        @JvmStatic
        fun decodeString(spec: IntArray, reverse: Boolean, flags: String): String {
            // Throws NullPointerException whenever counter + 69 is odd, before any decoding
            // happens.
            val entry = counter + 69
            state = entry % 128
            if (entry % 2 != 0) {
                throw NullPointerException()
            }
            var start = 0
            val data = flags
            val d = data.toByteArray(charset(""))
            // spec holds the slice start, length, subtracted offset and rotation count; the slice
            // is spec[0] until spec[0] + spec[1] of encoded.
            val arrayIndex1 = spec[0]
            val arrayIndex2 = spec[1]
            val arrayIndex3 = spec[2]
            val arrayIndex4 = spec[3]
            var chuck = CharArray(arrayIndex2)
            System.arraycopy(encoded, arrayIndex1, chuck, 0, arrayIndex2)
            if (d != null) {
                val chuckArra = CharArray(arrayIndex2)
                var ph = 0.toChar()
                for (i in 0 until arrayIndex2) {
                    // Each output char is twice the source char, plus 1 when the flag byte is 1,
                    // minus the previous output char. For example, source 10, flag 1 and previous
                    // 5 gives 20 + 1 - 5 = 16.
                    if (d[i].toInt() == 1) {
                        chuckArra[i] =
                            (chuck[i].code.shl(1).plus(1).minus(ph.code)).toChar()
                        val step = state + 61
                        counter = step % 128
                    } else {
                        chuckArra[i] = (chuck[i].code.shl(1).minus(ph.code)).toChar()
                    }
                    ph = chuckArra[i]
                }
                chuck = chuckArra
            }
            // Rotates left by spec[3]. With length 5 and spec[3] = 2, the result is source[2..4]
            // followed by source[0..1].
            if (arrayIndex4 > 0) {
                val chuckArray = CharArray(arrayIndex2)
                System.arraycopy(chuck, 0, chuckArray, 0, arrayIndex2)
                System.arraycopy(
                    chuckArray,
                    0,
                    chuck,
                    arrayIndex2 - arrayIndex4,
                    arrayIndex4
                )
                System.arraycopy(
                    chuckArray,
                    arrayIndex4,
                    chuck,
                    0,
                    arrayIndex2 - arrayIndex4
                )
            }
            if (reverse) {
                val reverseEntry = counter + 51
                state = reverseEntry % 128
                val chuckArray = CharArray(arrayIndex2)
                var i = 0
                // counter is not changed inside this loop, so the parity of counter + 93 selects
                // the same branch on every pass. The even branch writes the slice in reverse
                // order.
                while (i < arrayIndex2) {
                    val step = counter + 93
                    state = step % 128
                    if (step % 2 == 0) {
                        chuckArray[i] = chuck[arrayIndex2 - i - 1]
                        i++
                    } else {
                        chuckArray[i] = chuck[arrayIndex2.shl(i).shl(0)]
                        i += 65
                    }
                }
                val reverseExit = state + 11
                counter = reverseExit % 128
                chuck = chuckArray
            }
            // When state + 115 is even, the first char is skipped and spec[2] is subtracted only
            // from the rest.
            if (arrayIndex3 > 0) {
                val shiftEntry = state + 115
                counter = shiftEntry % 128
                if (shiftEntry % 2 == 0) {
                    start = 1
                }
                for (i in start until arrayIndex2) {
                    chuck[i] = (chuck[i].code - spec[2]).toChar()
                }
            }
            return String(chuck)
        }
    }

    /**
     * Only params[0] is used. The !! throws if that element is null, while an IOException is
     * logged and turned into a null result.
     */
    override fun doInBackground(vararg params: CoreConnector?): String? {
        val entry = state + 31
        counter = entry % 128
        val next = counter + 23
        state = next % 128
        val dataSourceUrl: String?
        try {
            dataSourceUrl = params[0]!!.getDataSourceUrl()
        } catch (e: IOException) {
            val simpleName = DirectRevokeAsyncTask::class.java.simpleName
            Logger.e(simpleName, e.message, e)
            val failed = state + 41
            counter = failed % 128
            return null
        }
        val done = state + 97
        counter = done % 128
        val exit = state + 41
        counter = exit % 128
        return dataSourceUrl
    }

    /**
     * Runs on the main thread with the background result. A null result loads nothing.
     */
    override fun onPostExecute(result: String?) {
        val entry = state + 15
        counter = entry % 128
        if (entry % 2 == 0) {
            throw NullPointerException()
        }
        if (result != null) {
            val revoke = DirectAccessRevoke(
                context,
                result,
                decrypt,
                sourceId,
                webView,
                callback
            )
            // Swaps one decoded substring of the URL for another, matching case exactly.
            val replace = result.replace(
                DirectAccess.decodeString(13, 24, '\u0925'),
                DirectAccess.decodeString(80, 27, '\ucdfe'),
                false
            )
            // Both branches append a decoded separator and the query value. The encryptionBridge
            // branch also appends a second decoded suffix.
            if (revoke.encryptionBridge) {
                val branch = DirectAccess.decodeIndex + 111
                DirectAccess.decodeState = branch % 128
                revoke.webView?.loadUrl(
                    replace + DirectAccess.decodeString(68, 12, '\u0000') + revoke.queryValue +
                        DirectAccess.decodeString(107, 12, '\u0000')
                )
            } else {
                val view = revoke.webView
                // Without a WebView, the non-bridge branch skips loading the URL entirely.
                if (view != null) {
                    view.loadUrl(replace + DirectAccess.decodeString(68, 12, '\u0000') + revoke.queryValue)
                    val branch = DirectAccess.decodeState + 41
                    DirectAccess.decodeIndex = branch % 128
                }
            }
        }
        val exit = state + 17
        counter = exit % 128
        // Returns normally only when state + 17 is odd; otherwise it throws NullPointerException
        // after the URL has already been loaded.
        if (exit % 2 != 0) {
            return
        }
        throw NullPointerException()
    }
}
