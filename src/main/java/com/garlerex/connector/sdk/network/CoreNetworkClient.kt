/*
 * Sends form-encoded POST requests to a remote endpoint and turns the replies into a URL string or
 * a list of user records. Both public methods follow the same path: create a Connection from the
 * stored context, call initRequest with a method, a header value, the app id and the secret, then
 * call performRequest on a fixed prefix plus baseUrl. Every key, path part and log text is built
 * by decodeString from the companion's character table. A failed or missing response is logged and
 * gives null.
 */
package com.garlerex.connector.sdk.network

import android.content.Context

import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.ConnectedSource
import com.garlerex.connector.sdk.model.Gender
import com.garlerex.connector.sdk.model.Response
import com.garlerex.connector.sdk.model.UserInformation

import java.nio.ByteBuffer

import org.json.JSONArray

internal class CoreNetworkClient(@JvmField val context: Context) {

    companion object {
        /**
         * Filled once, when the companion is first used; decodeString reads from it by offset, so
         * each offset plus length must stay within its 1050 characters.
         */
        private val encodedChars = CharArray(1050).also {
            ByteBuffer.wrap("".toByteArray(charset("ISO-8859-1"))).asCharBuffer().get(it, 0, 1050)
        }
        /**
         * Multiplied by each character's position, so the same table character gives a different
         * result at different positions.
         */
        private const val decodeMask = 3317827273241118262L

        // Decodes a run of characters from the shared table starting at the given offset.
        internal fun decodeString(offset: Int, length: Int, seed: Char): String {
            val chars = CharArray(length)
            for (index in 0 until length) {
                chars[index] = (encodedChars[offset + index].code.toLong() xor (index * decodeMask) xor
                        seed.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }

    fun getDataSourceUrl(baseUrl: String, appId: String, appSecret: String): String? {
        // run is inline, so the assignment inside it is finished before response is read below.
        var response: Response?
        Connection(context).run {
            initRequest(decodeString(14, 3, '\u0000'),
                    decodeString(49, 13, '\u4dc6'),
                    Http.Method.POST,
                    Http.HeaderValue.URL_FORM_ENCODED,
                    appId,
                    appSecret)
            response = performRequest(decodeString(62, 20, '\u6039') + baseUrl)
        }
        // A successful response whose data is null still returns null, the same as a failure, but
        // without a log entry.
        return if (response != null && response!!.success) response?.data
        else {
            // When either the response or its message is null, a fixed fallback text is appended
            // instead.
            Logger.e(CoreNetworkClient::class.java.simpleName,
                    decodeString(124, 25, '\u0000') +
                            (response?.message ?: decodeString(149, 7, '\u5e95')))
            null
        }

    }

    /**
     * Success with null or empty data gives an empty list, not null. A body that is not a JSON
     * array makes the JSONArray constructor throw, and the exception reaches the caller.
     */
    fun getUserInformation(baseUrl: String, appId: String, appSecret: String): List<UserInformation>? {
        var response: Response?
        Connection(context).run {
            initRequest(decodeString(14, 3, '\u0000'),
                    decodeString(202, 15, '\u68df'),
                    Http.Method.POST,
                    Http.HeaderValue.URL_FORM_ENCODED,
                    appId,
                    appSecret)
            response = performRequest(decodeString(62, 20, '\u6039') + baseUrl)
        }
        return if (response != null && response!!.success) {
            val body = response!!.data
            if (body.isNullOrEmpty()) listOf()
            else JSONArray(body).let { jsonArray ->
                (0 until jsonArray.length())
                        .asSequence()
                        .mapNotNull { index ->
                            jsonArray.getJSONObject(index)?.let { jsonObject ->
                                jsonObject.getString(decodeString(217, 19, '\u0000')).run {
                                    // The field read with getString just above is the receiver of
                                    // run, so this below is that string; getString throws when the
                                    // field is absent.
                                    val firstName = jsonObject.optString(decodeString(172, 9, '\u0000'),
                                            null)
                                    val gender = jsonObject.optString(decodeString(181, 6, '\u0000'),
                                            null)
                                    val lastName = jsonObject.optString(decodeString(266, 10, '\u0000'),
                                            null)
                                    val mail = jsonObject.optString(decodeString(36, 13, '\u0000'), null)
                                    // The value -1 marks a missing height and becomes null, so a
                                    // real value of -1 also becomes null; weight works the same
                                    // way with -1.0.
                                    val height = jsonObject.optInt(decodeString(160, 6, '\ufe69'), -1)
                                            .takeUnless { treat -> treat == -1 }
                                    val weight = jsonObject.optDouble(decodeString(166, 6, '\u0000'), -1.0)
                                            .takeUnless { treat -> treat == -1.0 }
                                    // The has check avoids the throw that getJSONArray gives on a
                                    // missing key; a missing array leaves connectedSources empty.
                                    val connectedSourcesJsonArray = if (jsonObject.has(decodeString(276, 16, '\u0000')))
                                        jsonObject.getJSONArray(decodeString(276, 16, '\u0000'))
                                    else null
                                    val connectedSources = mutableListOf<ConnectedSource>()
                                    connectedSourcesJsonArray?.let {

                                        for (t in 0 until it.length()) {
                                            // The two fields are cast to Int and String, so a
                                            // value of any other JSON type throws
                                            // ClassCastException.
                                            it.getJSONObject(t)?.let { connectedSourceJsonObject ->
                                                connectedSources.add(ConnectedSource(connectedSourceJsonObject.get(decodeString(292, 10, '\u0000')) as Int,
                                                        connectedSourceJsonObject.get(decodeString(349, 11, '\u9ccd')) as String))
                                            }
                                        }
                                    }
                                    // Gender is matched against each enum's string; an unknown or
                                    // missing value becomes null. For example, a value equal to
                                    // Gender.FEMALE.string becomes Gender.FEMALE.
                                    UserInformation(this,
                                            mail,
                                            height,
                                            weight,
                                            firstName,
                                            if (gender == Gender.MALE.string) Gender.MALE else
                                                if (gender == Gender.FEMALE.string) Gender.FEMALE else
                                                    if (gender == Gender.GENDERLESS.string) Gender.GENDERLESS
                                                    else null,
                                            lastName,
                                            connectedSources)
                                }
                            }
                        }.toList()
            }
        } else {
            // There is no fallback text here, so a null response or message adds the word null to
            // the log line.
            Logger.e(CoreNetworkClient::class.java.simpleName, decodeString(410, 27, '\u0000') +
                    response?.message
            )
            null
        }
    }

}
