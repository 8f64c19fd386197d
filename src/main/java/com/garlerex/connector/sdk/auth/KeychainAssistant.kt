/*
 * Loads stored SDK credentials from secure preferences and splits them into an access token, app
 * id and app secret, unless the device is flagged as rooted. The constructor checks the device
 * first, then builds a lookup key from two Base64 values and reads one credentials string under
 * it. The getters split that string with substring calls around one fixed separator. If the device
 * is flagged or nothing is stored under the key, the credentials stay null and every getter throws
 * NoCredentialsException.
 */
package com.garlerex.connector.sdk.auth

import android.content.Context
import android.os.Build
import android.util.Base64
import com.garlerex.connector.sdk.encryption.Encryption
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.util.SecurityUtils
import java.io.BufferedReader
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import kotlin.text.Charsets
import kotlin.text.contains
import kotlin.text.startsWith
import kotlin.text.substringAfter
import kotlin.text.substringAfterLast
import kotlin.text.substringBefore

class KeychainAssistant(context: Context) {


    /**
     * Both this and credentialsKey are null when the device is flagged as rooted, and set
     * otherwise.
     */
    internal var preferences: SecurePreferences?

    internal var credentialsKey: String?

    private var credentials: String? = null

    /**
     * When the device is flagged, credentials keeps its null initializer, so every getter throws
     * NoCredentialsException.
     */
    init {
        if (isRooted()) {
            preferences = null

            credentialsKey = null
            Logger.e(KeychainAssistant::class.java.simpleName, decodeString('\u0000', 26, 80))
        } else {
            // PreferencesManager is initialized with the context before Encryption supplies the
            // preferences. The !! on Encryption.securePreferences below throws if it is still
            // null.
            PreferencesManager.init(context)
            preferences = Encryption.getPreferences()

            // The key under which the credentials are stored is built from two Base64 parts
            val firstPart = Base64.decode(Encryption.securePreferences!!.getString(Encryption.decodeString(2, '\ub61d', 108), ""), 0)
            val secondPart = Base64.decode(Encryption.securePreferences!!.getString(Encryption.decodeString(2, '\u0000', 110), ""), 0)
            // The key bytes are the first part followed by the second, decoded as UTF-8. A missing
            // entry defaults to an empty string, which decodes to zero bytes and adds nothing to
            // the key.
            val stream = ByteArrayOutputStream()
            try {
                stream.write(firstPart)
                stream.write(secondPart)
            } catch (e: IOException) {
                // On a write failure the key is still built from whatever bytes reached the
                // stream.
                Logger.w(Encryption::class.java.simpleName, Encryption.decodeString(35, '\u0000', 112), e)
            }
            credentialsKey = String(stream.toByteArray(), Charsets.UTF_8)

            // The null default leaves credentials null when nothing is stored under the key, and
            // the getters then throw.
            credentials = preferences?.getString(credentialsKey!!, null)
        }
    }


    companion object {
        private var encodedChars = charArrayOf()
        private var decodeKey: Long = 6521748050267824946L


        /**
         * Each output char is encodedChars[offset + i] XORed with i * decodeKey and with k1. For i
         * = 0 the key term is 0, so the first char is XORed only with k1.
         */
        private fun decodeString(k1: Char, len: Int, offset: Int): String {
            val text = CharArray(len)
            for (i in 0 until len) {
                val k2 = i * decodeKey
                text[i] = (encodedChars[offset + i].code.toLong() xor k2 xor k1.code.toLong()).toInt().toChar()
            }
            return String(text)
        }
    }

    /**
     * Returns false for devices matching the emulator checks. Otherwise it runs up to three checks
     * in order (build tags, file paths, a command) and skips the later ones once one succeeds.
     */
    private fun isRooted(): Boolean {
        val productArgument = SecurityUtils.Companion.decryptString(424, 13, '\u59ff')
        val isEmulator = (Build.BRAND.startsWith(SecurityUtils.Companion.decryptString(271, 7, '\u6eaf'))
                && Build.DEVICE.startsWith(SecurityUtils.Companion.decryptString(271, 7, '\u6eaf')))
                || Build.FINGERPRINT.startsWith(SecurityUtils.Companion.decryptString(271, 7, '\u6eaf'))
                || Build.FINGERPRINT.startsWith(SecurityUtils.Companion.decryptString(307, 7, '\uaa89'))
                || Build.HARDWARE.contains(SecurityUtils.Companion.decryptString(328, 8, '\u0000'))
                || Build.HARDWARE.contains(SecurityUtils.Companion.decryptString(336, 6, '\u0000'))
                || Build.MODEL.contains(SecurityUtils.Companion.decryptString(353, 10, '\uba39'))
                || Build.MODEL.contains(SecurityUtils.Companion.decryptString(363, 8, '\u5b34'))
                || Build.MODEL.contains(SecurityUtils.Companion.decryptString(371, 25, '\u4694'))
                || Build.MANUFACTURER.contains(SecurityUtils.Companion.decryptString(414, 10, '\uf9ba'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(437, 10, '\u2676'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(353, 10, '\uba39'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(447, 3, '\ue1cf'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(450, 7, '\uef2c'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(457, 7, '\u0000'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(464, 8, '\u0000'))
                || Build.PRODUCT.contains(SecurityUtils.Companion.decryptString(472, 9, '\uc38f'))

        // An emulator is never reported as rooted
        if (isEmulator) {
            return false
        }

        // Build.TAGS can be null, so it is checked before contains.
        var isRooted = Build.TAGS != null && Build.TAGS!!.contains(SecurityUtils.Companion.decryptString(60, 9, '\ubf18'))

        if (!isRooted) {
            // any stops at the first path that exists.
            isRooted = arrayOf(
                    SecurityUtils.Companion.decryptString(69, 25, '\u0000'),
                    SecurityUtils.Companion.decryptString(94, 8, '\u0000'),
                    SecurityUtils.Companion.decryptString(102, 14, '\ued1d'),
                    SecurityUtils.Companion.decryptString(116, 15, '\u0000'),
                    SecurityUtils.Companion.decryptString(131, 19, '\ud152'),
                    SecurityUtils.Companion.decryptString(150, 18, '\u164e'),
                    SecurityUtils.Companion.decryptString(168, 18, '\u0000'),
                    SecurityUtils.Companion.decryptString(186, 23, '\u0000'),
                    SecurityUtils.Companion.decryptString(209, 14, '\u0000'),
                    SecurityUtils.Companion.decryptString(223, 10, '\u1399')
            ).any {
                File(it).exists()
            }
        }

        if (!isRooted) {
            var process: Process? = null
            try {
                // Runs a command with one argument and treats any line of output as a positive
                // result.
                process = Runtime
                        .getRuntime()
                        .exec(arrayOf(SecurityUtils.Companion.decryptString(233, 18, '\u94d8'), SecurityUtils.Companion.decryptString(251, 2, '\ue4c9')))
                val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

                isRooted = bufferedReader.readLine() != null
            } catch (t: Throwable) {
                // Any failure, including the command not being found, destroys the process if it
                // started and reports not rooted.
                process?.destroy()
                return false
            }
            process?.destroy()
        }
        return isRooted
    }

    @Throws(NoCredentialsException::class)
    fun getAppId(): String {
        val appId = credentials ?: throw NoCredentialsException()
        // Takes the text between the first and second separator. For a value shaped tXaXs, where X
        // stands for the separator, this returns a. substringAfter and substringBefore return the
        // whole string when the separator is missing, so a value without one is returned
        // unchanged.
        var beacon = appId.substringAfter(decodeString('\ub4c0', 1, 25))
            beacon = beacon.substringBefore(decodeString('\ub4c0', 1, 25))
        return beacon

    }

    @Throws(NoCredentialsException::class)
    fun getAppSecret(): String {
        val appSecret = credentials ?: throw NoCredentialsException()

        // The secret is the text after the last separator. When the credentials contain either
        // marker, it is also cut before a second one-char delimiter. Without any separator the
        // whole string is returned.
        val secret = if (appSecret.contains(decodeString('\u568d', 6, 26))
                || appSecret.contains(decodeString('\u0000', 5, 32))) {
            appSecret
                    .substringAfterLast(decodeString('\ub4c0', 1, 25))
                    .substringBefore(decodeString('\u7626', 1, 37))
        } else {
            appSecret.substringAfterLast(decodeString('\ub4c0', 1, 25))
        }

        return secret
    }

    /**
     * The access token is the text before the first separator, or the whole string if there is
     * none. Null credentials throw instead.
     */
    @Throws(NoCredentialsException::class)
    fun getAccessToken(): String = credentials?.substringBefore(decodeString('\ub4c0', 1, 25)) ?: throw NoCredentialsException()

}
