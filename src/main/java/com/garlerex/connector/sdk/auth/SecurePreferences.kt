package com.garlerex.connector.sdk.auth

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Shared preferences whose keys are hashed and whose values are stored AES-encrypted with a key
 * derived from [secret]; read and written like SharedPreferences (the members the connector calls).
 */
class SecurePreferences(context: Context?, name: String, secret: String) {
    private val preferences = context!!.getSharedPreferences(name, Context.MODE_PRIVATE)
    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.toByteArray()), "AES")

    private fun hash(name: String) =
        Base64.encodeToString(MessageDigest.getInstance("SHA-256").digest(name.toByteArray()), Base64.NO_WRAP)

    private fun encrypt(value: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv)) }
        return Base64.encodeToString(iv + cipher.doFinal(value.toByteArray()), Base64.NO_WRAP)
    }

    private fun decrypt(stored: String?): String? = stored?.let {
        val bytes = Base64.decode(it, Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding").apply { init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, 16)) }
        String(cipher.doFinal(bytes, 16, bytes.size - 16))
    }

    fun contains(name: String): Boolean = preferences.contains(hash(name))
    fun getString(name: String, default: String?): String? = decrypt(preferences.getString(hash(name), null)) ?: default
    fun getLong(name: String, default: Long): Long = getString(name, null)?.toLong() ?: default
    fun getFloat(name: String, default: Float): Float = getString(name, null)?.toFloat() ?: default
    fun getInt(name: String, default: Int): Int = getString(name, null)?.toInt() ?: default
    fun getBoolean(name: String, default: Boolean): Boolean = getString(name, null)?.toBoolean() ?: default
    fun edit(): Editor = Editor()

    inner class Editor {
        private val editor = preferences.edit()
        fun putString(name: String, value: String?): Editor = apply {
            if (value == null) editor.remove(hash(name)) else editor.putString(hash(name), encrypt(value))
        }
        fun putLong(name: String, value: Long) = putString(name, value.toString())
        fun putFloat(name: String, value: Float) = putString(name, value.toString())
        fun putInt(name: String, value: Int) = putString(name, value.toString())
        fun putBoolean(name: String, value: Boolean) = putString(name, value.toString())
        fun remove(name: String): Editor = apply { editor.remove(hash(name)) }
        fun apply() = editor.apply()
        fun commit(): Boolean = editor.commit()
    }
}
