/*
 * Wraps another Storage so that write encrypts bytes before passing them down and read decrypts
 * what comes back, while every other Storage member is delegated unchanged to the wrapped one.
 * Both paths fetch the key through findOrCreateKeyUseCase under the inner storage's identify()
 * value, so reads and writes of one file share a key. The stored layout is a 16-byte IV followed
 * by the ciphertext.
 */
package de.torvonia.ma.abp.filestorage

import de.torvonia.ma.abp.encryption.AESInitializer
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase
import de.torvonia.ma.abp.encryption.Mode

class EncryptedStorage(
    private val storage: Storage,
    private val findOrCreateKeyUseCase: FindOrCreateKeyUseCase,
    private val aesInitializer: AESInitializer,
    private val userAuthenticationRequired: Boolean
) : Storage by storage {

    /**
     * Only the reported identity gets the suffix; key lookup keeps using the unsuffixed inner
     * identity.
     */
    override fun identify(): String {
        return "${storage.identify()}:encrypted"
    }

    override fun read(): ByteArray {
        storage.read().also {
            // Data shorter than 16 bytes makes copyOfRange throw before any decryption happens.
            val iv = it.copyOf(16)
            val cipherText = it.copyOfRange(16, it.size)
            val finalCipher = aesInitializer.initialize(
                Mode.DECRYPT,
                secretKey = findOrCreateKeyUseCase.findOrCreateKey(
                    storage.identify(),
                    userAuthenticationRequired
                ),
                optionalIv = iv
            )
            return finalCipher.doFinal(cipherText)
        }
    }

    override fun write(byteArray: ByteArray) {
        val encryptedCipher = aesInitializer.initialize(
            Mode.ENCRYPT,
            secretKey = findOrCreateKeyUseCase.findOrCreateKey(
                storage.identify(),
                userAuthenticationRequired
            )
        )
        val encrypted = encryptedCipher.doFinal(byteArray)

        val iv = encryptedCipher.iv

        // read() expects the IV in the first 16 bytes
        require(iv.size == 16) { "IV is of wrong size!" }

        storage.write(iv + encrypted)

    }

}
