/*
 * Encrypts strings with a symmetric key and a fresh random 16-byte IV, returning Base64 of the IV
 * followed by the ciphertext; decrypt splits that layout back apart. The cipher name, key
 * algorithm and error text come at runtime from decodeString over the shared companion table.
 */
package com.garlerex.connector.sdk.encryption

import android.os.Build
import android.util.Base64
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AESCrypter(secretKey: String) {
  /**
   * Construction throws unless the key string has 16, 24 or 32 characters; its default-charset
   * bytes become the key.
   */
  @JvmField
  var secretKey = SecretKeySpec(
      if (secretKey.length != 16 && secretKey.length != 24 && secretKey.length !=
          32
      ) throw GeneralSecurityException(
          decodeString(
              456, 0.toChar(), 48
          )
      ) else secretKey.toByteArray(),
      decodeString(
          504, 0.toChar(), 3
      )
  )

  @Throws(GeneralSecurityException::class)
  fun decrypt(data: String): String {
    val encryptedData = Cipher.getInstance(
        decodeString(
            12, 0.toChar(), 20
        )
    )
    // Below API 26 the platform Base64 is used, since java.util.Base64 is unavailable there.
    val ivAndData = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      Base64.decode(data, Base64.NO_WRAP)
    } else {
      java.util.Base64.getDecoder().decode(data)
    }
    encryptedData.init(
        Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(ivAndData, 0, 16)
    )
    // Ciphertext begins after the 16 IV bytes; input under 16 decoded bytes is rejected when
    // building the IV.
    val result = encryptedData.doFinal(ivAndData, 16, ivAndData.size - 16)
    return String(result)
  }

  @Throws(GeneralSecurityException::class)
  fun encrypt(data: String): String {
    val encryptedData = Cipher.getInstance(
        decodeString(
            12, 0.toChar(), 20
        )
    )
    val initializationVector = ByteArray(16)
    // A new IV on each call makes repeated encryptions of the same text differ.
    SecureRandom().nextBytes(initializationVector);
    val iv = IvParameterSpec(initializationVector);
    encryptedData.init(Cipher.ENCRYPT_MODE, secretKey, iv)
    val result = encryptedData.doFinal(data.toByteArray())
    // For a 32-byte ciphertext the buffer holds 16 + 32 = 48 bytes.
    val ivAndResultBuffer = ByteBuffer.allocate(iv.iv.size + result.size)
    ivAndResultBuffer.put(iv.iv)
    ivAndResultBuffer.put(result)

    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      Base64.encodeToString(ivAndResultBuffer.array(), Base64.NO_WRAP)
    } else {
      java.util.Base64.getEncoder().encodeToString(ivAndResultBuffer.array())
    }
  }

  companion object {
    @JvmField
    var tsaEncryptionKey: CharArray =
        charArrayOf()
    @JvmField
    var encryptionBridge: Long = -8348182358864433676

    // Decodes a string from the character table by XOR with the index-based key and the given char.
    @JvmStatic
    fun decodeString(offset: Int, encryptionKey: Char, length: Int): String {
      val result = CharArray(length)
      var i = 0
      // Runs while i < length.
      while ((if (i < length) 62 else 101) == 62) {
        // Each char is table[offset + i] XOR (i * encryptionBridge) XOR encryptionKey, keeping the
        // low 16 bits.
        result[i] = (tsaEncryptionKey[offset + i].code.toLong()
            .xor(i * encryptionBridge).xor(encryptionKey.code.toLong())
            .toInt()
            .toChar())
        i++
      }
      return String(result)
    }
  }
}
