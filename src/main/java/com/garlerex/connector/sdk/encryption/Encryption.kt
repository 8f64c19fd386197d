/*
 * Lazily opens one shared SecurePreferences store and makes sure the KeyStore holds a key pair
 * under keyAlias, creating it on first use. Object initialization fixes preferencesName and
 * keyAlias by decoding strings through CoreEnvironment.decodeString and decrypt, and updates the
 * shared counters in CoreEnvironment along the way. decodeString builds the algorithm, provider,
 * padding and password strings from slices of encodedChars. getPreferences is the entry point, and
 * appContext is read only on the call that creates the store.
 */
package com.garlerex.connector.sdk.encryption

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import com.garlerex.connector.sdk.auth.SecurePreferences
import com.garlerex.connector.sdk.core.CoreEnvironment
import com.garlerex.connector.sdk.extension.decrypt
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore

object Encryption {
    @JvmField
    var appContext: Context? = null

    /**
     * Cache for the store: once this is non-null, getPreferences returns it without touching the
     * KeyStore again.
     */
    @JvmField
    var securePreferences: SecurePreferences? = null

    /**
     * Set and loaded only inside getPreferences, on the call that creates the store.
     */
    @JvmField
    var keyStore: KeyStore? = null

    /**
     * Rewritten on every decodeString and generateKeyPair call and kept modulo 128, so it stays in
     * 0..127.
     */
    @JvmField
    var primaryFlowCounter = 1

    /**
     * Empty by default, so any decodeString call with length above zero throws
     * ArrayIndexOutOfBoundsException until this holds at least offset+length chars.
     */
    @JvmField
    var encodedChars = charArrayOf()

    @JvmField
    var decodeKey = -3970278136130302212L

    @JvmField
    val preferencesName: String

    @JvmField
    val keyAlias: String

    @JvmField
    var secondaryFlowCounter = 0

    val DECRYPTION_KEY: String
        get() = com.garlerex.connector.util.Properties.DECRYPTION_KEY

    init {
        // The parity picks the decode arguments: a cycleState of 10 gives 37, which is odd, so the
        // first pair (665/51 and 125/2) is used.
        val nameCounter = CoreEnvironment.cycleState + 27
        CoreEnvironment.cycleCounter = nameCounter % 128
        val encodedName: String
        val nameKey: String
        if (nameCounter % 2 != 0) {
            encodedName = CoreEnvironment.decodeString('\u0000', 665, 51).intern()
            nameKey = CoreEnvironment.decodeString('\u0000', 125, 2)
        } else {
            encodedName = CoreEnvironment.decodeString('\u0000', 599, 64).intern()
            nameKey = CoreEnvironment.decodeString('\u0000', 67, 32)
        }
        val decodedName = encodedName.decrypt(nameKey.intern())!!
        val nameCheck = CoreEnvironment.cycleState + 37
        CoreEnvironment.cycleCounter = nameCheck % 128
        if (nameCheck % 2 != 0) {
            throw NullPointerException()
        }
        // preferencesName and keyAlias are vals, so they are fixed once per process.
        preferencesName = decodedName

        val aliasCounter = CoreEnvironment.cycleCounter + 125
        CoreEnvironment.cycleState = aliasCounter % 128
        val encodedAlias: String
        var aliasKeyOffset = 67
        var aliasKeyLength = 32
        if (aliasCounter % 2 != 0) {
            encodedAlias = CoreEnvironment.decodeString('\uc71a', 663, 64).intern()
        } else {
            encodedAlias = CoreEnvironment.decodeString('\uc71a', 16308, 48).intern()
            aliasKeyOffset = 82
            aliasKeyLength = 54
        }
        val decodedAlias = encodedAlias.decrypt(CoreEnvironment.decodeString('\u0000', aliasKeyOffset, aliasKeyLength).intern())!!
        val aliasCheck = CoreEnvironment.cycleCounter + 45
        CoreEnvironment.cycleState = aliasCheck % 128
        if (aliasCheck % 2 == 0) {
            throw NullPointerException()
        }
        keyAlias = decodedAlias

        val finalCheck = primaryFlowCounter + 55
        secondaryFlowCounter = finalCheck % 128
        if (finalCheck % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }

    // Decodes a string from encodedChars, starting at offset, XOR-ed with the index, decodeKey and key.
    @JvmStatic
    fun decodeString(length: Int, key: Char, offset: Int): String {
        primaryFlowCounter = (secondaryFlowCounter + 103) % 128
        val chars = CharArray(length)
        var index = 0
        while (index < length) {
            val step = primaryFlowCounter + 15
            secondaryFlowCounter = step % 128
            if (step % 2 == 0) {
                // At index 0 the term index*decodeKey is 0, so the first char is just
                // encodedChars[offset] xor key.
                chars[index] = (encodedChars[offset + index].code.toLong() xor (index * decodeKey) xor key.code.toLong()).toInt().toChar()
                index++
            } else {
                chars[index] = (encodedChars[offset / index].code.toLong() / (index.toLong() and decodeKey) % key.code).toInt().toChar()
                index += 67
            }
        }
        // A length of 0 returns an empty string without reading encodedChars.
        return String(chars)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun generateKeyPair(context: Context?): KeyPair {
        primaryFlowCounter = (secondaryFlowCounter + 69) % 128
        // The second decodeString call here uses the same arguments as the KeyStore.getInstance
        // call in getPreferences.
        return KeyPairGenerator.getInstance(decodeString(3, '\u9369', 171).intern(), decodeString(15, '\u0000', 174).intern()).apply {
            // The spec allows both encrypt and decrypt under keyAlias, with a single decoded
            // padding.
            initialize(KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).apply {
                setEncryptionPaddings(decodeString(12, '\u4393', 189).intern())
            }.build())
        }.generateKeyPair()
    }

    fun getPreferences(): SecurePreferences {
        var preferences = securePreferences
        if (preferences == null) {
            preferences = SecurePreferences(
                    appContext?.applicationContext, preferencesName,
                    decodeString(22, '\u0626', 7).intern()
            )
            securePreferences = preferences
            keyStore = KeyStore.getInstance(decodeString(15, '\u0000', 174).intern())
            // load(null) initializes the store without an input stream, and containsAlias throws
            // KeyStoreException on an unloaded store.
            keyStore?.load(null)
            // The != true check also sends a null keyStore to generation. The returned pair is not
            // kept here, and only its alias is relied on.
            if (keyStore?.containsAlias(keyAlias) != true) {
                generateKeyPair(appContext)
            }
        }
        return preferences
    }

}
