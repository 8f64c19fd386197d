/*
 * Sets up a WebView session for one data source. The constructor stores its arguments, reads one
 * parameter from the given URL and loads an access token from KeychainAssistant. Only when a token
 * exists does it install DirectAccessWebViewClient and configure cookies, the user agent and page
 * settings. Subclasses implement onUrlChanged, which that client calls on each navigation it
 * intercepts. Every literal string comes from decodeString, which updates shared companion
 * counters on each call.
 */
package com.garlerex.connector.sdk.network

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.HashMap

abstract class DirectAccess(context: Context?, url: String, dataSourceType: Int, encryptionBridge: Boolean,
                            webView: WebView?, callback: ConnectorCallback) {
    val dataSourceType: Int
    val callback: ConnectorCallback
    val webView: WebView?
    val encryptionBridge: Boolean
    /**
     * Stays null when no token could be read, and the private setter leaves initialize as its only
     * writer. Its initializer sits above the init block, so it runs first and does not overwrite
     * the value that initialize stores.
     */
    var accessToken: String? = null
        private set
    var queryValue: String? = null

    /**
     * Fields are assigned before initialize because initialize hands this object to
     * DirectAccessWebViewClient, whose navigation callback reaches the subclass.
     */
    init {
        this.webView = webView
        this.dataSourceType = dataSourceType
        this.encryptionBridge = encryptionBridge
        this.callback = callback
        initialize(context, url)
    }

    private fun initialize(context: Context?, url: String) {
        val queryParams: Map<String, String>? = getQueryParams(url)
        // An empty map (no query in the URL) or null (unsupported charset) is only logged. In both
        // cases queryValue stays null and setup carries on.
        if (queryParams != null && queryParams.isNotEmpty()) {
            queryValue = queryParams.get(decodeString(169, 5, '\uE3EE'))
        } else {
            Logger.e(javaClass.simpleName, decodeString(216, 59, '\u0000'))
        }
        // A null context yields no assistant, so the token is null and the no-credentials path
        // below is taken.
        val assistant = if (context != null) KeychainAssistant(context) else null
        try {
            val token: String? = assistant?.getAccessToken()
            // Throwing here skips all WebView setup: the view keeps its earlier client and
            // settings, and accessToken stays null. The exception is caught and logged below.
            if (token == null) {
                throw NoCredentialsException()
            }
            accessToken = token
            webView?.webViewClient = DirectAccessWebViewClient(this)
            // Cookies are cleared unless the preference is stored as false, since the default is
            // true. Passing a null callback means the removal is not awaited.
            if (PreferencesManager.get(decodeString(119, 29, '\uB6D5'), true)) {
                CookieManager.getInstance().removeAllCookies(null)
            }
            // Replaces one substring of the current user agent with another. If the substring is
            // absent, the string is unchanged.
            webView?.getSettings()?.userAgentString = webView?.getSettings()?.userAgentString
                ?.replace(decodeString(148, 7, '\u0000'), decodeString(155, 14, '\u0000'))

            webView?.getSettings()?.domStorageEnabled = true
            webView?.getSettings()?.javaScriptEnabled = true
            webView?.getSettings()?.useWideViewPort = true
            webView?.getSettings()?.loadWithOverviewMode = true
            webView?.getSettings()?.builtInZoomControls = true
            webView?.getSettings()?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            webView?.getSettings()?.setSupportZoom(true)
        } catch (exc: NoCredentialsException) {
            Logger.e(javaClass.simpleName, exc.message, exc)
        }
    }

    fun getQueryParams(url: String): Map<String, String>? {
        try {
            val params: MutableMap<String, String> = HashMap()
            // Only the element after the first separator match is used as the query. A URL with no
            // match gives a one-element array, so an empty map is returned.
            val urlParts: Array<String> = url.split(Regex(decodeString(278, 2, '\u1429'))).toTypedArray<String>()
            if (urlParts.size <= 1) {
                return params
            }
            val query: String = urlParts[1]
            for (param: String in query.split(Regex(decodeString(332, 1, '\u0000'))).toTypedArray<String>()) {
                // A parameter with no value separator gets an empty string. With duplicate keys
                // the last value wins, because the map overwrites earlier entries.
                val pairParts: Array<String> = param.split(Regex(decodeString(333, 1, '\u839B'))).toTypedArray<String>()
                val key = URLDecoder.decode(pairParts[0], decodeString(334, 5, '\u85C3'))
                var value: String = ""
                if (pairParts.size > 1) {
                    value = URLDecoder.decode(pairParts[1], decodeString(334, 5, '\u85C3'))
                }
                params[key] = value
            }
            return params
        } catch (exc: UnsupportedEncodingException) {
            // Null is returned only when the charset name passed to URLDecoder is not supported.
            Logger.w(javaClass.simpleName, decodeString(377, 21, '\uEC25'), exc)
            return null
        }
    }

    /**
     * Receives each URL handed to shouldOverrideUrlLoading, after that URL has been loaded into
     * the view.
     */
    abstract fun onUrlChanged(url: String)

    companion object {
        private var decodeKey: Long = 7229813814702815621
        private var decodeChars: CharArray = CharArray(0)
        var decodeIndex = 0
        var decodeState = 1

        // Decodes an obfuscated string from the character table.
        fun decodeString(offset: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            var i = 0
            while (i < length) {
                val counter = decodeIndex + 13
                decodeState = counter % 128
                // In this branch, output character i is table character offset + i XORed with i
                // times decodeKey and with key, then truncated to a Char.
                if (counter % 2 != 0) {
                    chars[i] = (decodeChars[offset + i].code.toLong() xor (i * decodeKey) xor key.code.toLong())
                        .toInt().toChar()
                    i++
                } else {
                    chars[i] = ((decodeChars[offset shl i].code.toLong() and (i - decodeKey)) % key.code.toLong())
                        .toInt().toChar()
                    i += 120
                }
            }
            val counter = decodeIndex + 29
            decodeState = counter % 128
            return String(chars)
        }
    }
}
