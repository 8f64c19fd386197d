/*
 * Provides storage keys, encryption keys, API credentials and the base URL by decrypting the
 * stored values in Properties with Encryption.DECRYPTION_KEY each time a property is read. Nothing
 * is cached, so every read repeats the decryption, and a null result from decrypt throws
 * NullPointerException at the !! assertion.
 */
package com.garlerex.connector.sdk

import com.garlerex.connector.sdk.encryption.Encryption
import com.garlerex.connector.sdk.extension.decrypt
import com.garlerex.connector.util.Properties

object CoreProperties {

    val PREF_KEY: String
        get() = Properties.PREF_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val CRED_ENCRYPTION_KEY: String
        get() = Properties.CRED_ENCRYPTION_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val TSA_ENCRYPTION_KEY: String
        get() = Properties.TSA_ENCRYPTION_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val V5_ENCRYPTION_KEY: String
        get() = Properties.V5_ENCRYPTION_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val COVID_ENCRYPTION_KEY: String
        get() = Properties.COVID_ENCRYPTION_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val KEY_STORE_KEY: String
        get() = Properties.KEYSTORE_KEY.decrypt(Encryption.DECRYPTION_KEY)!!

    val API_USER: String
        get() = Properties.API_USER.decrypt(Encryption.DECRYPTION_KEY)!!

    val API_PWD: String
        get() = Properties.API_PASS.decrypt(Encryption.DECRYPTION_KEY)!!

    /**
     * VERSION_HEADER is the only property returned as stored, without decryption.
     */
    val VERSION_HEADER: String
        get() = Properties.VERSION_HEADER

    val API_BASE_URL: String
        get() = Properties.API_BASE_URL.decrypt(Encryption.DECRYPTION_KEY)!!
}
