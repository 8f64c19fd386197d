package com.garlerex.connector.sdk.model

// The string-hiding step of the original build (R8 merged it into a helper class), not rebuilt:
// the hidden tables in this tree are empty, so these are never reached.
object HiddenStrings {

    @JvmStatic
    fun EncryptionBridge(block: CharArray, key: IntArray, decrypt: Boolean): Unit =
        throw UnsupportedOperationException("string hiding is not rebuilt")

    @JvmStatic
    fun getDecryptionKey(pair: CharArray, a: Char, b: Char, c: Char, d: Char): Unit =
        throw UnsupportedOperationException("string hiding is not rebuilt")
}
