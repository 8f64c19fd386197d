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

    init {
        coreCounter = (legacyKey + 1) % 128
    }

    fun init(context: Context) {
        legacyKey = (coreCounter + 99) % 128
        Encryption.encryptionContext = context
        var migrated = false
        try {
            Encryption.securePreferences = SecurePreferences(
                context.applicationContext,
                Encryption.prefsName,
                Encryption.decodeString(22, '\u0626', 7).intern()
            )
            val keyStore = KeyStore.getInstance(Encryption.decodeString(15, '\u0000', 174).intern())
            Encryption.keyStore = keyStore
            if (keyStore != null) {
                keyStore.load(null)
            }
            val loadedKeyStore = Encryption.keyStore
            var aliasExists = false
            if (loadedKeyStore != null) {
                Encryption.stateB = (Encryption.stateA + 61) % 128
                aliasExists = loadedKeyStore.containsAlias(Encryption.keyAlias)
            }
            if (!aliasExists) {
                Encryption.getLegacyCDSKey(context)
                migrated = true
            }
        } catch (e: Exception) {
            Logger.e(Encryption::class.java.simpleName, Encryption.decodeString(29, '\u0000', 29).intern(), e)
        }
        if (!migrated) {
            val counter = Encryption.stateA + 69
            Encryption.stateB = counter % 128
            if (counter % 2 != 0) {
                throw NullPointerException()
            }
        }

        val firstCounter = Encryption.stateA + 29
        Encryption.stateB = firstCounter % 128
        val hasFirstKey = if (firstCounter % 2 != 0) {
            Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u291a', 60).intern())
        } else {
            Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u291a', 58).intern())
        }
        var firstKeysPresent = false
        if (hasFirstKey) {
            Encryption.stateA = (Encryption.stateB + 53) % 128
            firstKeysPresent = Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\u4576', 60).intern())
        }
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
                        apply()
                    }
                }
            } catch (e: NoSuchAlgorithmException) {
                Logger.w(Encryption::class.java.simpleName, Encryption.decodeString(37, '\ub659', 71).intern(), e)
            }
        }

        Encryption.stateB = (Encryption.stateA + 119) % 128
        if (Encryption.securePreferences!!.contains(Encryption.decodeString(2, '\ub61d', 108).intern())) {
            val secondCounter = Encryption.stateB + 73
            Encryption.stateA = secondCounter % 128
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

    fun isUnstable(): Boolean {
        Encryption.stateA = (Encryption.stateB + 37) % 128
        val securePreferences = Encryption.securePreferences
        Encryption.stateB = (Encryption.stateA + 29) % 128
        return if (securePreferences == null) {
            coreCounter = (legacyKey + 103) % 128
            true
        } else {
            legacyKey = (coreCounter + 13) % 128
            false
        }
    }

    operator fun <T : Any> get(key: String, default: T): T {
        val value: Any
        if (default !is Boolean) {
            if (default is Long) {
                value = Encryption.preferences.getLong(key, default)
            } else if (default is Float) {
                legacyKey = (coreCounter + 1) % 128
                value = Encryption.preferences.getFloat(key, default)
            } else if (default !is Int) {
                if (default is Date) {
                    value = Date(Encryption.preferences.getLong(key, default.time))
                } else {
                    if (default is String) {
                        val counter = legacyKey + 33
                        coreCounter = counter % 128
                        if (counter % 2 != 0) {
                            return (Encryption.preferences.getString(key, default) as String) as T
                        }
                        Encryption.preferences.getString(key, default)
                        throw NullPointerException()
                    }
                    value = Encryption.preferences.getString(key, default.toString()) as String
                }
            } else {
                coreCounter = (legacyKey + 35) % 128
                value = Encryption.preferences.getInt(key, default)
            }
        } else {
            coreCounter = (legacyKey + 115) % 128
            value = Encryption.preferences.getBoolean(key, default)
        }
        coreCounter = (legacyKey + 25) % 128
        return value as T
    }

    fun <T : Any> put(key: String, value: T) {
        when (value) {
            is Boolean -> {
                val edit = Encryption.preferences.edit()
                edit.putBoolean(key, value)
                edit.commit()
            }

            is Long -> {
                legacyKey = (coreCounter + 47) % 128
                val edit = Encryption.preferences.edit()
                edit.putLong(key, value)
                edit.commit()
            }

            is Float -> {
                val edit = Encryption.preferences.edit()
                edit.putFloat(key, value)
                edit.commit()
            }

            is Int -> {
                val edit = Encryption.preferences.edit()
                edit.putInt(key, value)
                edit.commit()
            }

            is Date -> {
                coreCounter = (legacyKey + 63) % 128
                val edit = Encryption.preferences.edit()
                edit.putLong(key, value.time)
                edit.commit()
            }

            is String -> {
                val edit = Encryption.preferences.edit()
                edit.putString(key, value)
                edit.commit()
            }

            else -> {
                val edit = Encryption.preferences.edit()
                edit.putString(key, value.toString())
                edit.commit()
            }
        }
    }
}
