/*
 * DirectConnectionAsyncTask fetches a data source URL off the main thread and then opens it in a
 * WebView. doInBackground asks the first CoreConnector argument for the URL and turns an
 * IOException into a logged null. The Any-typed onPostExecute forwards to the String? overload.
 * That overload builds a DirectAccessConnection, rewrites part of the URL with decoded strings,
 * and loads it with the connection's queryValue appended. Along the way it updates the companion
 * counters and DirectAccess.decodeState and decodeIndex, reading only their parity.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.os.AsyncTask
import android.webkit.WebView
import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.logger.Logger
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback
import java.io.IOException
import java.nio.charset.Charset

class DirectConnectionAsyncTask(
        val context: Context,
        val dataSourceType: Int,
        val webView: WebView,
        val callback: ConnectorCallback
) : AsyncTask<Any, Any, Any>() {

    public override fun doInBackground(vararg objects: Any): Any? {
        stateA = (stateB + 41) % 128
        val params = objects as Array<CoreConnector>
        stateA = (stateB + 33) % 128
        val dataSourceUrl = try {
            // Only the first argument is read, so execute needs at least one CoreConnector.
            params[0].getDataSourceUrl()
        } catch (e: IOException) {
            Logger.e(DirectConnectionAsyncTask::class.java.simpleName, e.message, e)
            // A failed fetch yields null, which makes onPostExecute skip loading.
            null
        }
        stateA = (stateB + 109) % 128
        return dataSourceUrl
    }

    public override fun onPostExecute(data: Any?) {
        val branch = stateB + 55
        stateA = branch % 128
        // The load starts before the checks below. The call returns normally only when stateB + 55
        // is odd and the updated stateA + 67 is even; every other path throws afterwards.
        onPostExecute(data as String?)
        if (branch % 2 != 0) {
            val next = stateA + 67
            stateB = next % 128
            if (next % 2 == 0) {
                return
            }
        }
        throw NullPointerException()
    }

    fun onPostExecute(dataSourceUrl: String?) {
        stateB = (stateA + 13) % 128

        if (dataSourceUrl != null) {
            // The connection gets the same context, type, view and callback; its webView and
            // queryValue shape the load below.
            val directAccessConnection = DirectAccessConnection(context, dataSourceUrl, dataSourceType, webView, callback)
            DirectAccess.decodeState = (DirectAccess.decodeIndex + 35) % 128
            // String.replace swaps every occurrence of the first decoded string for the second.
            val url = dataSourceUrl.replace(DirectAccess.decodeString(13, 24, '\u0925').intern(),
                    DirectAccess.decodeString(37, 31, '\u6c5f').intern())

            // With no webView on the connection, nothing is loaded.
            directAccessConnection.webView?.run {
                loadUrl(url + DirectAccess.decodeString(68, 12, '\u0000').intern() + directAccessConnection.queryValue)
                DirectAccess.decodeIndex = (DirectAccess.decodeState + 61) % 128
            }
        }

        stateB = (stateA + 83) % 128
    }


    companion object {
        // Counters that drive the branch checks.
        @JvmField
        var stateB: Int = 0
        @JvmField
        var stateA: Int = 1

        /**
         * Starts empty, so decodeString needs it filled before use.
         */
        @JvmField
        var charTable: CharArray = charArrayOf()
        @JvmField
        var flagA = true

        @JvmField
        var offsetKey: Int = 158
        @JvmField
        var flagB = true

        // Decodes a string by looking up its bytes, in reverse order, in the char table.
        @JvmStatic
        fun decodeString(ignoredInts: IntArray?, ignoredText: String?, keyOne: Int, text: String): String {
            return try {
                stateA = (stateB + 53) % 128
                val bytes = text.toByteArray(Charset.forName(""))
                val table = charTable
                stateA = (stateB + 37) % 128

                val len = bytes.size
                val result = CharArray(len)
                for (i in 0 until len) {
                    // Output char i comes from the byte at the mirrored position len - 1 - i. For
                    // three bytes, result[0] uses bytes[2]. That signed byte plus keyOne indexes
                    // charTable, and 158 is subtracted from the char found. The first two
                    // parameters are never read.
                    result[i] = table[bytes[len - 1 - i].toInt() + keyOne] - 158
                }

                return result.concatToString()
            } catch (t: Throwable) {
                throw t
            }
        }

    }
}
