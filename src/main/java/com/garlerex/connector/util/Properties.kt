package com.garlerex.connector.util

/**
 * The connector's build constants, kept encrypted and decoded by CoreProperties with
 * String.decrypt(Encryption.DECRYPTION_KEY). Their values are not in this tree: a run supplies them,
 * still encrypted, as the system properties "garlerex.<NAME>"; nothing here decodes them.
 */
object Properties {
    private fun setting(name: String): String = System.getProperty("garlerex.$name", "")

    val DECRYPTION_KEY: String get() = setting("DECRYPTION_KEY")
    val PREF_KEY: String get() = setting("PREF_KEY")
    val CRED_ENCRYPTION_KEY: String get() = setting("CRED_ENCRYPTION_KEY")
    val TSA_ENCRYPTION_KEY: String get() = setting("TSA_ENCRYPTION_KEY")
    val V5_ENCRYPTION_KEY: String get() = setting("V5_ENCRYPTION_KEY")
    val COVID_ENCRYPTION_KEY: String get() = setting("COVID_ENCRYPTION_KEY")
    val KEYSTORE_KEY: String get() = setting("KEYSTORE_KEY")
    val API_BASE_URL: String get() = setting("API_BASE_URL")
    val API_USER: String get() = setting("API_USER")
    val API_PASS: String get() = setting("API_PASS")
    val VERSION_HEADER: String get() = setting("VERSION_HEADER")
}
