package de.torvonia.ma.abp.tracker.garlerex

import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.auth.KeychainAssistant
import com.garlerex.connector.sdk.exception.InitializationException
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

        if (!CoreConnector.handleDataSourceConnection) {
            throw InitializationException()
        }

        // request an access token and store it in the keychain
        run {
            val coreNetworkClient = CoreNetworkClient(coreConnector.getLegacyCDSKey)
            val encryptionBridge = coreConnector.EncryptionBridge
            val connectorValue = com.garlerex.connector.sdk.CoreConnector
            val tsaEncryptionKey = coreConnector.getTsaEncryptionKey
            val decryptionKey = coreConnector.getDecryptionKey
            val connection = Connection(coreNetworkClient.EncryptionBridge)
            connection.initRequest(CoreNetworkClient.`$$a`(14, 3, '\u0000').intern(), CoreNetworkClient.`$$a`(17, 11, '\uec6c').intern(), Http.Method.POST, Http.HeaderValue.URL_FORM_ENCODED, tsaEncryptionKey, decryptionKey)
            val hashMap = HashMap<String, String?>()
            if ((connectorValue != null) && connectorValue != "") {
                hashMap[CoreNetworkClient.`$$a`(28, 8, '\u0000').intern()] = connectorValue
            }
            if (!(encryptionBridge == null || encryptionBridge == "")) {
                hashMap[CoreNetworkClient.`$$a`(36, 13, '\u0000').intern()] = encryptionBridge
            }
            val sb = StringBuilder()
            if (!hashMap.isEmpty()) {
                hashMap.forEach { (key, value) ->
                    sb.append('&')
                    sb.append(key)
                    sb.append('=')
                    sb.append(value)
                }
                sb.deleteCharAt(0)
            }
            val performRequest = connection.performRequest(sb.toString())
            val accessToken = if (performRequest != null && performRequest.getTsaEncryptionKey) {
                performRequest.getDecryptionKey
            } else {
                null
            }
            if (accessToken != null) {
                val keychainAssistant = KeychainAssistant(coreConnector.getLegacyCDSKey)
                val tsaEncryptionKey2 = coreConnector.getTsaEncryptionKey
                val decryptionKey2 = coreConnector.getDecryptionKey
                val key = keychainAssistant.getTsaEncryptionKey
                val securePreferences = keychainAssistant.getDecryptionKey
                if (key != null && securePreferences != null) {
                    val edit2 = securePreferences.edit_2()
                    edit2.putString(key, "$accessToken:$tsaEncryptionKey2:$decryptionKey2")
                    edit2.apply()
                }
            }
            impl.accessToken = accessToken.toString()

            Timber.i("accessToken received")
        }
        return coreConnector
    }
}
