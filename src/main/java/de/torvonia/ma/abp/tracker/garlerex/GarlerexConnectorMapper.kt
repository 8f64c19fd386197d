/*
 * Creates a CoreConnector from the Garlerex credentials and, before handing it on, requests an
 * access token with a POST. The request body comes from the connector's tag and encryption bridge.
 * The token from a successful response goes into the keychain preferences together with the
 * connector's two keys and is then stored on GarlerexCoreConnectorImpl. The mapper runs after
 * CredentialsMapper in getGarlerexConnector's Single, so an exception here errors that Single.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.exception.InitializationException
import com.garlerex.connector.sdk.exception.NoCredentialsException
import com.garlerex.connector.sdk.network.Connection
import com.garlerex.connector.sdk.network.CoreNetworkClient
import com.garlerex.connector.sdk.network.Http
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsOfGarlerex
import io.reactivex.functions.Function
import timber.log.Timber

class GarlerexConnectorMapper(private val impl: GarlerexCoreConnectorImpl) : Function<CredentialsOfGarlerex, CoreConnector> {
    override fun apply(credentials: CredentialsOfGarlerex): CoreConnector {
        val apiCredentials = credentials.apiCredentials
        val coreConnector = CoreConnector(impl.context, apiCredentials.appid, apiCredentials.appsecret, credentials.policeId, "")

        // Checked after construction: if the SDK reports it is not initialized, the chain fails
        // with InitializationException.
        if (!CoreConnector.initialized) {
            throw InitializationException()
        }

        // request an access token and store it in the keychain
        run {
            val coreNetworkClient = CoreNetworkClient(coreConnector.context)
            val encryptionBridge = coreConnector.encryptionBridge
            val connectorValue = coreConnector.connectorTag
            val tsaEncryptionKey = coreConnector.tsaEncryptionKey
            val decryptionKey = coreConnector.decryptionKey
            val connection = Connection(coreNetworkClient.context)
            connection.initRequest(CoreNetworkClient.decodeString(14, 3, '\u0000').intern(), CoreNetworkClient.decodeString(17, 11, '\uec6c').intern(), Http.Method.POST, Http.HeaderValue.URL_FORM_ENCODED, tsaEncryptionKey, decryptionKey)
            val hashMap = HashMap<String, String?>()
            // Null or empty values are left out, so if both are missing the body is empty.
            if ((connectorValue != null) && connectorValue != "") {
                hashMap[CoreNetworkClient.decodeString(28, 8, '\u0000').intern()] = connectorValue
            }
            if (!(encryptionBridge == null || encryptionBridge == "")) {
                hashMap[CoreNetworkClient.decodeString(36, 13, '\u0000').intern()] = encryptionBridge
            }
            val sb = StringBuilder()
            // Each pair is prefixed with '&' and the first '&' is dropped afterwards, e.g. a=1 and
            // b=2 give "a=1&b=2". HashMap iteration order decides which pair comes first, and
            // values are appended as they are.
            if (!hashMap.isEmpty()) {
                hashMap.forEach { (key, value) ->
                    sb.append('&')
                    sb.append(key)
                    sb.append('=')
                    sb.append(value)
                }
                sb.deleteCharAt(0)
            }
            val response = connection.performRequest(sb.toString())
            val accessToken = if (response != null && response.success) {
                response.data
            } else {
                null
            }
            if (accessToken != null) {
                val keychainAssistant = KeychainAssistant(coreConnector.context)
                val tsaEncryptionKey2 = coreConnector.tsaEncryptionKey
                val decryptionKey2 = coreConnector.decryptionKey
                val key = keychainAssistant.credentialsKey
                val securePreferences = keychainAssistant.preferences
                if (key != null && securePreferences != null) {
                    val editor = securePreferences.edit()
                    // The stored value joins the token and both keys with colons, with the keys
                    // read again from the connector.
                    editor.putString(key, "$accessToken:$tsaEncryptionKey2:$decryptionKey2")
                    editor.apply()
                }
            }
            // A failed, null or dataless response throws NoCredentialsException. A received token
            // is still kept on impl if the keychain write was skipped.
            impl.accessToken = accessToken ?: throw NoCredentialsException()

            Timber.i("accessToken received")
        }
        return coreConnector
    }
}
