/*
 * Drives a WebView-based connection to a data source. The constructor reads an access token from
 * the keychain and, only when one exists, sets the WebView's client, cookies, user agent and
 * settings. handleConnection and handleRevoke rewrite a base URL, append the data source id and
 * load the result, and subclasses learn of each navigation through onUrlChanged. Each literal the
 * class uses (the preference name, URL pieces, separators, charset name) is built at run time by
 * decryptBlocks or decryptChars. Both call hidden static methods through invokeHidden and its
 * shared method cache.
 */
package com.garlerex.connector.sdk.network.direct

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ExpandableListView
import com.cipher.state.BlockState
import com.cipher.state.CharState
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.logger.TAG
import com.garlerex.connector.sdk.network.ConnectorCallback
import java.io.UnsupportedEncodingException
import java.lang.reflect.Method
import java.net.URLDecoder
import java.util.HashMap
import unnamed.HiddenClasses

/**
 * Looks up a method of a dynamically loaded class (cached by [cacheKey]), invokes it statically
 * and rethrows the underlying cause of any failure.
 */
internal fun invokeHidden(cacheKey: Int, classSource: () -> Any?, parameterTypes: Array<out Class<*>>, vararg args: Any?): Any? {
    try {
        @Suppress("UNCHECKED_CAST")
        val cache = HiddenClasses.methodCache as MutableMap<Any?, Any?>
        // The cache is keyed by cacheKey alone, so classSource runs only on the first miss. Call
        // sites that share a key, such as -1999301792 used twice in decryptBlocks, must resolve to
        // the same method, because a later lambda for a cached key is never evaluated.
        var method = cache[cacheKey]
        if (method == null) {
            // The method is picked by parameterTypes on the loaded class. A wrong type list makes
            // getMethod throw NoSuchMethodException, and that exception has no cause, so the catch
            // rethrows it as is.
            method = (classSource() as Class<*>).getMethod("", *parameterTypes)
            cache[cacheKey] = method
        }
        // The receiver is null, so only static methods can be reached this way.
        return (method as Method).invoke(null, *args)
    } catch (e: Throwable) {
        // Reflection wraps the target's exceptions in InvocationTargetException. Rethrowing the
        // cause lets callers catch the target's own exception type.
        throw e.cause ?: e
    }
}

/**
 * Holds the WebView, the data source id, the revoke mode and the callback for one connection, and
 * subclasses must implement onUrlChanged. Construction changes the shared CookieManager and the
 * WebView's settings.
 */
abstract class DirectAccess(
        context: Context?,
        dataSourceUrl: String,
        private val dataSourceId: Int,
        private val isInstantRevoke: Boolean,
        private val webView: WebView?,
        private val callback: ConnectorCallback
) {
    companion object {
        /**
         * Key material for decryptBlocks. Every entry is passed through a hidden method before
         * use, and the result goes into a new array, so this array is never modified.
         */
        private var blockKeys: IntArray? = intArrayOf()
        /**
         * Shared table that decryptChars slices. Each call maps every entry through a hidden
         * method into a new array, so the stored table stays unchanged.
         */
        private var charTable: CharArray? = charArrayOf()

        /** Decodes a string stored as pairs of 32-bit blocks run through a 16-round cipher. */
        private fun decryptBlocks(data: IntArray, length: Int): String {
            val state = BlockState()
            val block = CharArray(4)
            val output = CharArray(data.size * 2)
            // Maps each stored key through the hidden method into a fresh array.
            var keys = blockKeys
            if (keys != null) {
                val decoded = IntArray(keys.size)
                var i = 0
                while (i < keys.size) {
                    decoded[i] = invokeHidden(-1999301792, {
                        HiddenClasses.loadClass(TextUtils.getCapsMode("", 0, 0),
                                (ViewConfiguration.getLongPressTimeout() shr 16) + 23,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar())
                    }, arrayOf(Int::class.java), keys[i]) as Int
                    i++
                }
                keys = decoded
            }
            // A null blockKeys fails here. The rounds below read entries 0 through 17, so at least
            // 18 keys are needed.
            val keyCount = keys!!.size
            val roundKeys = IntArray(keyCount)
            // The keys are decoded a second time to fill roundKeys. This call shares cache key
            // -1999301792 with the loop above, so it reaches the same method.
            var source = blockKeys
            if (source != null) {
                val decoded = IntArray(source.size)
                var i = 0
                while (i < source.size) {
                    decoded[i] = invokeHidden(-1999301792, {
                        val measuredState = View.resolveSizeAndState(0, 0, 0)
                        val threadTime = SystemClock.currentThreadTimeMillis()
                        HiddenClasses.loadClass(measuredState, threadTime.compareTo(-1L) + 22,
                                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar())
                    }, arrayOf(Int::class.java), source[i]) as Int
                    i++
                }
                source = decoded
            }
            // Copying gives roundKeys its own array, which swapKeys can reorder without touching
            // the decoded keys.
            System.arraycopy(source, 0, roundKeys, 0, keyCount)
            state.index = 0
            // Each block uses data[index] and data[index + 1], so data must hold an even number of
            // ints.
            while (state.index < data.size) {
                var position = state.index
                val high = data[position]
                block[0] = (high shr 16).toChar()
                block[1] = high.toChar()
                position++
                val low = data[position]
                block[2] = (low shr 16).toChar()
                block[3] = low.toChar()
                // Putting the two 16-bit halves back together gives exactly the same 32-bit values
                // as high and low.
                state.left = (block[0].code shl 16) + block[1].code
                state.right = (block[2].code shl 16) + block[3].code
                BlockState.swapKeys(roundKeys)
                // Each round xors left with its round key, mixes it, and lets the hidden method
                // combine the mixed value with state. The halves then swap: left takes the old
                // right, and right takes the result.
                for (round in 0 until 16) {
                    state.left = state.left xor roundKeys[round]
                    val mixed = BlockState.mix(state.left)
                    val result = invokeHidden(-1035607639, {
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        HiddenClasses.loadClass(1 - cpuTime.compareTo(0L), Color.rgb(0, 0, 0) + 16777239,
                                TextUtils.indexOf("", "", 0).toChar())
                    }, arrayOf(Any::class.java, Int::class.java, Any::class.java, Any::class.java),
                            state, mixed, state, state) as Int
                    state.left = state.right
                    state.right = result
                }
                val left = state.left
                val right = state.right
                // After 16 rounds the halves are crossed once more and xored with keys 16 and 17.
                val newRight = left xor roundKeys[16]
                state.right = newRight
                val newLeft = right xor roundKeys[17]
                state.left = newLeft
                block[0] = (newLeft ushr 16).toChar()
                block[1] = newLeft.toChar()
                block[2] = (newRight ushr 16).toChar()
                block[3] = newRight.toChar()
                BlockState.swapKeys(roundKeys)
                // Output chars sit at twice the block's int index. Blocks fill the output without
                // overlap only when state.index grows by two per block. For example, four ints
                // fill chars 0 to 3 and then 4 to 7.
                val outputIndex = state.index * 2
                output[outputIndex] = block[0]
                output[outputIndex + 1] = block[1]
                output[outputIndex + 2] = block[2]
                output[outputIndex + 3] = block[3]
                // The loop has no increment of its own. This hidden call on state must advance
                // state.index, or the loop never ends.
                invokeHidden(-308270253, {
                    val flingShift = ViewConfiguration.getMaximumFlingVelocity() shr 16
                    val packedType = 23 - ExpandableListView.getPackedPositionType(0L)
                    val complex = TypedValue.complexToFloat(0)
                    HiddenClasses.loadClass(flingShift, packedType, complex.compareTo(0.0f).toChar())
                }, arrayOf(Any::class.java, Any::class.java), state, state)
            }
            // Only the first length chars are returned, so length must not exceed data.size * 2.
            return String(output, 0, length)
        }

        /** Decodes a string taken from the shared character table, optionally keyed, rotated, reversed and shifted. */
        private fun decryptChars(data: IntArray, key: String?, reverse: Boolean): String {
            val keyBytes = if (key != null) (key as java.lang.String).getBytes("") else null
            val state = CharState()
            // The first four ints of data are the table offset, the number of chars to take, a
            // shift and a left-rotation count.
            val offset = data[0]
            val length = data[1]
            val shift = data[2]
            val rotation = data[3]
            var table = charTable
            // Each table char goes through the hidden method into a new array, so charTable stays
            // unchanged.
            if (table != null) {
                val decoded = CharArray(table.size)
                var i = 0
                while (i < table.size) {
                    decoded[i] = invokeHidden(-1999808239, {
                        val first = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val second = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        HiddenClasses.loadClass(first.compareTo(0.0), second.compareTo(0.0) + 23,
                                (-1 - TextUtils.indexOf("", '0')).toChar())
                    }, arrayOf(Int::class.java), table[i].code) as Char
                    i++
                }
                table = decoded
            }
            var chars = CharArray(length)
            // Takes table[offset, offset + length), and that range must lie inside the table.
            System.arraycopy(table, offset, chars, 0, length)
            if (keyBytes != null) {
                val decoded = CharArray(length)
                state.index = 0
                var previous = '\u0000'
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        chars = decoded
                        break
                    }
                    // A key byte of 1 picks one hidden transform and any other value picks the
                    // second. The key must therefore have at least length bytes.
                    if (keyBytes[index].toInt() == 1) {
                        decoded[index] = invokeHidden(1722648050, {
                            val measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0)
                            val maxVolume = AudioTrack.getMaxVolume()
                            HiddenClasses.loadClass(measureSpec, maxVolume.compareTo(0.0f) + 22,
                                    TextUtils.getTrimmedLength("").toChar())
                        }, arrayOf(Int::class.java, Int::class.java), chars[index].code, previous.code) as Char
                    } else {
                        decoded[index] = invokeHidden(-1684815565, {
                            val minVolume = AudioTrack.getMinVolume()
                            val volumeSign = minVolume.compareTo(0.0f)
                            val classLength = KeyEvent.getDeadChar(0, 0) + 23
                            val maxVolume = AudioTrack.getMaxVolume()
                            HiddenClasses.loadClass(volumeSign, classLength, (maxVolume.compareTo(0.0f) - 1).toChar())
                        }, arrayOf(Int::class.java, Int::class.java), chars[index].code, previous.code) as Char
                    }
                    previous = decoded[state.index]
                    // The loop advances only through this hidden call on state.
                    invokeHidden(-848917127, {
                        val offsetAfter = TextUtils.getOffsetAfter("", 0)
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        HiddenClasses.loadClass(offsetAfter, 24 - scrollFriction.compareTo(0.0f),
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar())
                    }, arrayOf(Any::class.java, Any::class.java), state, state)
                }
            }
            // Rotates left by rotation, which must not exceed length. For example, "abcde" with
            // rotation 2 becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reverses the chars, so "cdeab" becomes "baedc". Reversal runs after keyed decoding
            // and rotation, and before the shift.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (true) {
                    val index = state.index
                    if (index >= length) {
                        break
                    }
                    reversed[index] = chars[length - index - 1]
                    state.index = index + 1
                }
                chars = reversed
            }
            // Only a positive shift is applied. Each char drops by data[2], so 'e' with shift 3
            // becomes 'b'.
            if (shift > 0) {
                var i = 0
                while (true) {
                    state.index = i
                    if (i >= length) {
                        break
                    }
                    chars[i] = chars[i] - data[2]
                    i++
                }
            }
            return String(chars)
        }
    }

    /**
     * This runs before the init block, so the URL is parsed even when no token exists. A missing
     * parameter gives null and logs a message.
     */
    private val urlKey = parseUrlKey(dataSourceUrl)
    private var accessToken: String? = null

    init {
        val keychainAssistant = if (context != null) KeychainAssistant(context) else null
        try {
            // A null context and a missing stored token both end in NoCredentialsException. The
            // exception is only logged, so construction succeeds, accessToken stays null and the
            // WebView is left unconfigured.
            accessToken = keychainAssistant?.getAccessToken() ?: throw NoCredentialsException()
            configureWebView()
        } catch (e: NoCredentialsException) {
            Logger.e(TAG, e)
        }
    }

    private fun configureWebView() {
        webView?.webViewClient = object : WebViewClient() {
            override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler,
                                                   host: String, realm: String) {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }

            // Loads the URL itself, then reports it to the subclass. Returning false leaves the
            // WebView to carry on with the navigation too.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                view.loadUrl(request.url.toString())
                onUrlChanged(request.url.toString())
                return false
            }
        }

        // The default is true, so cookies are cleared unless the stored preference is false.
        // removeAllCookies runs asynchronously, and nothing waits for it to finish.
        if (PreferencesManager.get(decryptChars(intArrayOf(), null, true).intern(), true)) {
            CookieManager.getInstance().removeAllCookies(null)
        }
        // When webView is null the chain yields null, and the safe calls below skip every setter.
        val userAgent = webView?.settings?.userAgentString?.let {
            val target = decryptChars(intArrayOf(), "", false).intern()
            val replacement = decryptBlocks(intArrayOf(), 14 - TypedValue.complexToFloat(0).compareTo(0.0f)).intern()
            // replace is literal and swaps every occurrence of the decoded target in the default
            // user agent.
            it.replace(target, replacement)
        }
        webView?.settings?.userAgentString = userAgent
        webView?.settings?.domStorageEnabled = true
        // Enables JavaScript and DOM storage for loaded pages. Pinch zoom is allowed, but the
        // on-screen zoom controls stay hidden.
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.useWideViewPort = true
        webView?.settings?.loadWithOverviewMode = true
        webView?.settings?.builtInZoomControls = true
        webView?.settings?.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        webView?.settings?.setSupportZoom(true)
        webView?.settings?.displayZoomControls = false
    }

    abstract fun onUrlChanged(url: String)

    private fun parseUrlKey(url: String): String? {
        // Returns the value of one decoded parameter name. When the map is null or empty it logs
        // the missing-parameters message. When the map is non-empty but lacks the name, it returns
        // null without logging.
        getQueryParams(url)?.let {
            if (it.isNotEmpty()) {
                return it.get(decryptChars(intArrayOf(), "", false).intern())
            }
        }
        Logger.e(TAG, null, MissingQueryParamsMessage.instance)
        return null
    }

    fun getAccessToken() = accessToken

    fun getCallback() = callback

    fun getDataSourceId() = dataSourceId

    fun handleConnection(baseUrl: String) {
        // Replaces every occurrence of one decoded fragment of baseUrl with another, then appends
        // a decoded path piece and dataSourceId. Nothing loads when webView is null.
        val urlString: String = baseUrl.replace(
                decryptBlocks(intArrayOf(), (ViewConfiguration.getPressedStateDuration() shr 16) + 24).intern(),
                decryptBlocks(intArrayOf(), SystemClock.elapsedRealtime().compareTo(0L) + 30).intern())
        webView?.loadUrl(urlString + decryptBlocks(intArrayOf(), TextUtils.indexOf("", "", 0, 0) + 12).intern() + dataSourceId)
    }

    fun getQueryParams(url: String): MutableMap<String, String>? {
        val params: MutableMap<String, String> = HashMap()
        try {
            // The split pattern is compiled as a regex, and only parts[1] is parsed. A URL without
            // the separator gives an empty map, and any text after a second separator is dropped.
            val urlParts = url.split(Regex(decryptBlocks(intArrayOf(),
                    SystemClock.elapsedRealtime().compareTo(0L) + 1).intern())).toTypedArray()
            if (urlParts.size > 1) {
                val query = urlParts[1]
                // Each pair is split again, and both key and value are URL-decoded. A pair without
                // a value maps to "", and a repeated key keeps its last value. Malformed escapes
                // throw IllegalArgumentException, which is not caught here.
                for (param in query.split(Regex(decryptChars(intArrayOf(), "", true).intern())).toTypedArray()) {
                    val pair = param.split(Regex(decryptBlocks(intArrayOf(),
                            1 - View.resolveSizeAndState(0, 0, 0)).intern())).toTypedArray()
                    val key = URLDecoder.decode(pair[0], decryptChars(intArrayOf(), "", true).intern())
                    var value = ""
                    if (pair.size > 1) {
                        value = URLDecoder.decode(pair[1], decryptChars(intArrayOf(), "", true).intern())
                    }
                    params[key] = value
                }
            }
        } catch (e: UnsupportedEncodingException) {
            // An unknown charset name throws away the partial map and returns null, which
            // parseUrlKey treats like a URL without a query.
            Logger.w(TAG, e, EncodingErrorMessage.instance)
            return null
        }

        return params
    }

    fun setAccessToken(token: String?) {
        // Replaces the token read at construction. Null is accepted and returned as is by
        // getAccessToken.
        accessToken = token
    }

    fun getWebView(): WebView? {
        return webView
    }

    fun handleRevoke(baseUrl: String) {
        val urlString: String = baseUrl.replace(
                decryptBlocks(intArrayOf(), 24 - Color.blue(0)).intern(),
                decryptBlocks(intArrayOf(), View.getDefaultSize(0, 0) + 27).intern())
        // Instant revoke puts one decoded piece before the id and a second piece after it.
        // Otherwise a different piece comes before the id and nothing follows it.
        if (isInstantRevoke) {
            webView?.loadUrl(urlString + decryptBlocks(intArrayOf(), TextUtils.getCapsMode("", 0, 0) + 12).intern() +
                    dataSourceId + decryptBlocks(intArrayOf(), 12 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).intern())
        } else {
            webView?.loadUrl(urlString + decryptBlocks(intArrayOf(), 11 - TextUtils.indexOf("", '0', 0)).intern() + dataSourceId)
        }
    }
}
