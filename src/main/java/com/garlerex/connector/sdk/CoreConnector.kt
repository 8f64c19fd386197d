/*
 * Wraps credential lookup and network calls for a connector. The first construction runs a
 * one-time setup. getDataSourceUrl and getUserInformation then read an access token, app id and
 * app secret from KeychainAssistant and pass them to a new CoreNetworkClient.
 * handleDataSourceDirectConnection hands its work to a task that receives this connector. The
 * companion holds process-wide state shared by every instance: the initialized flag, two counters
 * kept in 0..127, and the key material decodeString reads.
 */
package com.garlerex.connector.sdk

import android.content.Context
import android.os.NetworkOnMainThreadException
import android.webkit.WebView

import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.auth.PreferencesManager
import com.garlerex.connector.sdk.exception.InitializationException
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.logger.Logger
import com.garlerex.connector.sdk.model.UserInformation
import com.garlerex.connector.sdk.network.CoreNetworkClient
import com.garlerex.connector.sdk.network.DirectConnectionAsyncTask
import com.garlerex.connector.sdk.network.DirectRevokeAsyncTask

import de.torvonia.ma.abp.tracker.garlerex.usecases.ConnectorCallback

import java.io.File
import java.io.IOException

open class CoreConnector(
    @JvmField val context: Context,
    @JvmField val tsaEncryptionKey: String,
    @JvmField val decryptionKey: String,
    @JvmField val encryptionBridge: String?,
    @JvmField val connectorTag: String?,
) {
    init {
        // Because initialized lives in the companion and is set at the end of this block, only the
        // first successful construction in the process runs the setup.
        if (!initialized) {
            // The file name is produced at runtime by decodeString from 26 characters of
            // encodedKey starting at index 0, and intern() returns the pooled copy of that string.
            val oldLocalStorageFile = File(
                context.filesDir,
                decodeString('\uc585', 26, 0).intern(),
            )
            if (oldLocalStorageFile.exists()) {
                oldLocalStorageFile.delete()
            }
            // Preferences are prepared before the flag is set, so an exception here leaves
            // initialized false and the next construction tries again.
            PreferencesManager.initIfUnstable(context)
            initialized = true
        }
    }

    @Throws(IOException::class, NetworkOnMainThreadException::class)
    open fun getDataSourceUrl(): String? {
        val step = secondaryCounter + 27
        primaryCounter = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
        // initialized is a public mutable field, so this fails only if other code has reset it to
        // false after construction.
        if (!initialized) {
            throw InitializationException()
        }

        var dataSourceUrl: String? = null
        // A missing credential raises NoCredentialsException, which is logged as an error and
        // turns into a null return, while other exceptions propagate to the caller.
        try {
            val keychainAssistant = KeychainAssistant(context)
            val accessToken = keychainAssistant.getAccessToken()
            val appId = keychainAssistant.getAppId()
            val appSecret = keychainAssistant.getAppSecret()
            dataSourceUrl = CoreNetworkClient(context).getDataSourceUrl(
                accessToken,
                appId,
                appSecret,
            )
        } catch (ex: NoCredentialsException) {
            Logger.e(CoreConnector::class.java.simpleName, ex.message, ex)
            return dataSourceUrl
        }

        secondaryCounter = (primaryCounter + 103) % 128
        return dataSourceUrl
    }

    @Throws(NetworkOnMainThreadException::class)
    fun getUserInformation(): List<UserInformation>? {
        var userRegistrationInformation: List<UserInformation>? = null
        try {
            val keychainAssistant = KeychainAssistant(context)
            val accessToken = keychainAssistant.getAccessToken()
            val appId = keychainAssistant.getAppId()
            val appSecret = keychainAssistant.getAppSecret()
            userRegistrationInformation = CoreNetworkClient(context).getUserInformation(
                accessToken,
                appId,
                appSecret,
            )
        } catch (ex: NoCredentialsException) {
            // Unlike getDataSourceUrl, a missing credential is only logged as a warning, and the
            // method goes on with a null result instead of returning early.
            Logger.w(CoreConnector::class.java.simpleName, ex.message, ex)
        }

        val step = primaryCounter + 125
        secondaryCounter = step % 128
        if (step % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return userRegistrationInformation
    }

    open fun handleDataSourceDirectConnection(
        add: Boolean,
        dataSourceType: Int,
        shouldNotifyAPI: Boolean,
        webView: WebView,
        garlerexConnectorCallback: ConnectorCallback,
    ) {
        secondaryCounter = (primaryCounter + 17) % 128
        // add chooses between connecting and revoking, and only the revoke task receives
        // shouldNotifyAPI, so that flag has no effect when add is true.
        if (add) {
            // execute(this) passes this connector to the task as its argument, along with the data
            // source type, WebView and callback given here.
            DirectConnectionAsyncTask(
                context,
                dataSourceType,
                webView,
                garlerexConnectorCallback,
            ).execute(this)
        } else {
            DirectRevokeAsyncTask(
                context,
                dataSourceType,
                shouldNotifyAPI,
                webView,
                garlerexConnectorCallback,
            ).execute(this)
            primaryCounter = (secondaryCounter + 63) % 128
        }
    }

    companion object {
        @JvmField
        var primaryCounter = 1

        @JvmField
        var encodedKey = CharArray(0)

        @JvmField
        var keyMultiplier = 4632466154083429545L

        @JvmField
        var initialized = false

        @JvmField
        var secondaryCounter = 0

        init {
            // This runs after the field initializers, so secondaryCounter starts at (1 + 1) % 128
            // = 2.
            secondaryCounter = (primaryCounter + 1) % 128
        }

        @JvmStatic
        fun decodeString(key: Char, length: Int, offset: Int): String {
            // On a first call right after class setup, step is 2 + 55 = 57, which is odd, so
            // decoding starts at position 0.
            val step = secondaryCounter + 55
            primaryCounter = step % 128
            val chars = CharArray(length)
            // The counter's parity decides the first position that gets decoded
            var position = if (step % 2 == 0) 1 else 0
            while (position < length) {
                secondaryCounter = (primaryCounter + 83) % 128
                // Each char is encodedKey[offset + position] XOR position * keyMultiplier XOR key,
                // cut to 16 bits. At position 0 the middle term is 0, so only key is applied.
                // offset + length must stay within encodedKey, or indexing throws.
                chars[position] = (encodedKey[offset + position].code.toLong() xor
                    (position * keyMultiplier) xor
                    key.code.toLong()).toInt().toChar()
                position++
                primaryCounter = (primaryCounter + 43) % 128
            }
            return String(chars)
        }
    }
}
