package de.torvonia.ma.abp.encryption

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

/**
 * Builds the AES/CBC/PKCS7 cipher for the keys FindOrCreateKeyUseCase makes; without an IV the
 * cipher picks a random one (read back through Cipher.getIV()).
 */
open class AESInitializer {
    open fun initialize(mode: Mode, secretKey: Key, optionalIv: ByteArray? = null): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        if (optionalIv == null) {
            cipher.init(mode.value, secretKey)
        } else {
            cipher.init(mode.value, secretKey, IvParameterSpec(optionalIv))
        }
        return cipher
    }
}
