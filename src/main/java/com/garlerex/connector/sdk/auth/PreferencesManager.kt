/*
 * Sets up an encrypted preferences store and a keystore-held key, makes sure two pairs of
 * Base64-encoded 256-bit generated keys exist in that store, and then offers typed read, write and
 * remove calls over the preferences from Encryption.getPreferences(). All shared state lives in
 * static fields on Encryption (appContext, securePreferences, keyStore and two flow counters),
 * plus the two counters in this object. init must run before get, put or clear. initIfUnstable
 * runs init only while securePreferences is still null.
 */
package com.garlerex.connector.sdk.auth

import android.content.Context
import android.util.Base64
import com.garlerex.connector.sdk.encryption.Encryption
import com.garlerex.connector.sdk.logger.Logger
import java.security.KeyStore
import java.security.NoSuchAlgorithmException
import java.util.Date
import javax.crypto.KeyGenerator

object PreferencesManager {

    // Counters that drive the parity checks below
    @JvmField
    var legacyKey = 0

    @JvmField
    var coreCounter = 1

    /**
     * Runs once, when the object is first accessed. legacyKey is still 0 at that point, so
     * coreCounter becomes (0 + 1) % 128 = 1.
     */
    init {
        coreCounter = (legacyKey + 1) % 128
    }

    /**
     * Works in three stages: open the secure preferences and keystore (creating the keystore key
     * pair if its alias is missing), then ensure the first stored key pair exists, then ensure the
     * second one does. Each stage writes new keys only when its check fails.
     */
    fun init(context: Context) {
        legacyKey = (coreCounter + 99) % 128
        Encryption.appContext = context
        var migrated = false
        try {
            // Uses the application context rather than the given context, so the preferences
            // object does not keep an Activity alive.
            Encryption.securePreferences = SecurePreferences(
                context.applicationContext,
                Encryption.preferencesName,
                Encryption.decodeString(22, '\u0626', 7).intern()
            )
            val keyStore = KeyStore.getInstance(Encryption.decodeString(15, '\u0000', 174).intern())
            Encryption.keyStore = keyStore
            if (keyStore != null) {
                // A KeyStore must be loaded before containsAlias is called. Passing null loads it
                // without an input stream.
                keyStore.load(null)
            }
            val loadedKeyStore = Encryption.keyStore
            var aliasExists = false
            if (loadedKeyStore != null) {
                Encryption.secondaryFlowCounter = (Encryption.primaryFlowCounter + 61) % 128
                aliasExists = loadedKeyStore.containsAlias(Encryption.keyAlias)
            }
            // migrated is set only when the alias was missing and generateKeyPair returned
            // normally. It stays false when the alias already existed or when an exception was
            // caught below.
            if (!aliasExists) {
                Encryption.generateKeyPair(context)
                migrated = true
            }
        } catch (e: Exception) {
            // Failures here are logged and not rethrown, so init continues on to the stored-key
            // checks.
            Logger.e(Encryption::class.java.simpleName, Encryption.decodeString(29, '\u0000', 29).intern(), e)
        }
        if (!migrated) {
            val counter = Encryption.primaryFlowCounter + 69
            Encryption.secondaryFlowCounter = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        val firstCounter = Encryption.primaryFlowCounter + 29
        Encryption.secondaryFlowCounter = firstCounter % 128
        // The parity of firstCounter decides which of two names is looked up. For example, with
        // primaryFlowCounter at 10, firstCounter is 39, which is odd, so the name built with
        // offset 60 is checked.
        val hasFirstKey = if (firstCounter % 2 != 0) {
            Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u291a', 60).intern())
        } else {
            Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u291a', 58).intern())
        }
        var firstKeysPresent = false
        // The first pair counts as present only when both of its names are found. The second name
        // is checked only when the first one was.
        if (hasFirstKey) {
            Encryption.primaryFlowCounter = (Encryption.secondaryFlowCounter + 53) % 128
            firstKeysPresent = Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u4576', 60).intern())
        }
        // Both keys come from one generator initialised to 256 bits. They are written together,
        // replacing any single key already stored under either name. The first key is always
        // written under the name built with offset 58.
        if (!firstKeysPresent) {
            try {
                KeyGenerator.getInstance(Encryption.decodeString(3, '\u0000', 62).intern()).apply {
                    init(256)
                }.also { keyGenerator ->
                    val generateKey = keyGenerator.generateKey()
                    val generateKey2 = keyGenerator.generateKey()
                    Encryption.securePreferences!!.edit().apply {
                        putString(Encryption.decodeString(2, '\u291a', 58).intern(), Base64.encodeToString(generateKey.encoded, Base64.DEFAULT))
                        putString(Encryption.decodeString(2, '\u4576', 60).intern(), Base64.encodeToString(generateKey2.encoded, Base64.DEFAULT))
                        // apply() saves asynchronously and reports nothing back, unlike put and
                        // clear, which use commit() and return its result.
                        apply()
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                // If the algorithm is unavailable, the warning is logged and the pair stays
                // missing until a later init.
                Logger.w(Encryption::class.java.simpleName, Encryption.decodeString(37, '\ub659', 71).intern(), e)
            }
        }

        Encryption.secondaryFlowCounter = (Encryption.primaryFlowCounter + 119) % 128
        // Same check for the second pair. When both of its names are present, init returns early
        // and generates nothing.
        if (Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\ub61d', 108).intern())) {
            val secondCounter = Encryption.secondaryFlowCounter + 73
            Encryption.primaryFlowCounter = secondCounter % 128
            val hasSecondKey = if (secondCounter % 2 != 0) {
                Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u0000', 110).intern())
            } else {
                Encryption.securePreferences!!.contains(Encryption.decodeString(4, '\u0000', 13).intern())
            }
            if (hasSecondKey) {
                legacyKey = (coreCounter + 13) % 128
                return
            }
        }
        // Reached only when the second pair is incomplete. New keys are written under both of its
        // names.
        try {
            KeyGenerator.getInstance(Encryption.decodeString(3, '\u0000', 62).intern()).apply {
                init(256)
            }.also { keyGenerator ->
                val generateKey = keyGenerator.generateKey()
                val generateKey2 = keyGenerator.generateKey()
                Encryption.securePreferences!!.edit().apply {
                    putString(Encryption.decodeString(2, '\ub61d', 108).intern(), Base64.encodeToString(generateKey.encoded, Base64.DEFAULT))
                    putString(Encryption.decodeString(2, '\u0000', 110).intern(), Base64.encodeToString(generateKey2.encoded, Base64.DEFAULT))
                    apply()
                }
            }
        } catch (e: NoSuchAlgorithmException) {
            Logger.w(Encryption::class.java.simpleName, Encryption.decodeString(37, '\ub659', 71).intern(), e)
        }
        legacyKey = (coreCounter + 13) % 128
    }

    /**
     * Calls init only when isUnstable reports that no secure preferences object has been created
     * yet.
     */
    fun initIfUnstable(context: Context) {
        if (isUnstable()) {
            val counter = legacyKey + 27
            coreCounter = counter % 128
            val even = counter % 2 == 0
            init(context)
            if (even) {
                throw NullPointerException()
            }
        }
        val counter = coreCounter + 73
        legacyKey = counter % 128
        if (counter % 2 == 0) {
            return
        }
        throw NullPointerException()
    }

    /**
     * Returns true exactly when Encryption.securePreferences is null, which is the case before
     * init or after SecurePreferences construction threw inside init.
     */
    fun isUnstable(): Boolean {
        Encryption.primaryFlowCounter = (Encryption.secondaryFlowCounter + 37) % 128
        val securePreferences = Encryption.securePreferences
        Encryption.secondaryFlowCounter = (Encryption.primaryFlowCounter + 29) % 128
        return if (securePreferences == null) {
            coreCounter = (legacyKey + 103) % 128
            true
        } else {
            legacyKey = (coreCounter + 13) % 128
            false
        }
    }

    /**
     * The runtime type of default selects the typed getter and also fixes the return type. Types
     * are tested in this order: Boolean, Long, Float, Int, Date, String, then any other type.
     */
    operator fun <T : Any> get(key: String, default: T): T {
        val value: Any
        if (default !is Boolean) {
            if (default is Long) {
                value = Encryption.getPreferences().getLong(key, default)
            } else if (default is Float) {
                legacyKey = (coreCounter + 1) % 128
                value = Encryption.getPreferences().getFloat(key, default)
            } else if (default !is Int) {
                if (default is Date) {
                    // A Date is stored as epoch milliseconds. For example, a default of Date(0)
                    // reads getLong(key, 0) and wraps the stored millis in a new Date.
                    value = Date(Encryption.getPreferences().getLong(key, default.time))
                } else {
                    if (default is String) {
                        val counter = legacyKey + 33
                        coreCounter = counter % 128
                        if (counter % 2 != 0) {
                            return (Encryption.getPreferences().getString(key, default) as String) as T
                        }
                        Encryption.getPreferences().getString(key, default)
                        throw NullPointerException()
                    }
                    // Any other type is read as a string, using default.toString() as the
                    // fallback. This matches the else branch of put.
                    value = Encryption.getPreferences().getString(key, default.toString()) as String
                }
            } else {
                coreCounter = (legacyKey + 35) % 128
                value = Encryption.getPreferences().getInt(key, default)
            }
        } else {
            coreCounter = (legacyKey + 115) % 128
            value = Encryption.getPreferences().getBoolean(key, default)
        }
        coreCounter = (legacyKey + 25) % 128
        return value as T
    }

    /**
     * Each branch mirrors a branch of get, so a value read back with a default of the same type
     * returns as that type. commit() writes synchronously and returns whether the write succeeded.
     */
    fun <T : Any> put(key: String, value: T): Boolean {
        return when (value) {
            is Boolean -> {
                val edit = Encryption.getPreferences().edit()
                edit.putBoolean(key, value)
                edit.commit()
            }

            is Long -> {
                legacyKey = (coreCounter + 47) % 128
                val edit = Encryption.getPreferences().edit()
                edit.putLong(key, value)
                edit.commit()
            }

            is Float -> {
                val edit = Encryption.getPreferences().edit()
                edit.putFloat(key, value)
                edit.commit()
            }

            is Int -> {
                val edit = Encryption.getPreferences().edit()
                edit.putInt(key, value)
                edit.commit()
            }

            is Date -> {
                coreCounter = (legacyKey + 63) % 128
                val edit = Encryption.getPreferences().edit()
                // The Date is stored as a Long of its millis, which get turns back into a Date
                // when the default is a Date.
                edit.putLong(key, value.time)
                edit.commit()
            }

            is String -> {
                val edit = Encryption.getPreferences().edit()
                edit.putString(key, value)
                edit.commit()
            }

            else -> {
                val edit = Encryption.getPreferences().edit()
                // The value is stored as its toString() text, so reading it back gives that text
                // and not the original object.
                edit.putString(key, value.toString())
                edit.commit()
            }
        }
    }

    /**
     * Removes the single key and commits synchronously. It returns the commit result, which is
     * true even if the key was absent, provided the write succeeds.
     */
    fun clear(key: String): Boolean = Encryption.getPreferences().edit().remove(key).commit()
}
