package de.torvonia.ma.abp.filestorage

/**
 * A named store of one byte array (PlainStorage, EncryptedStorage, RawResourceStorage).
 */
interface Storage {
    fun identify(): String

    fun read(): ByteArray

    fun exists(): Boolean

    fun remove(): Boolean

    fun write(byteArray: ByteArray)
}
