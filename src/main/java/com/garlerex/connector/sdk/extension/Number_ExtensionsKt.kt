package com.garlerex.connector.sdk.extension

/**
 * Formats the number with an encoded pattern, optionally replaces one
 * character in the result and parses it back to a double.
 *
 * @return The parsed double value.
 */
public fun Number.round(): Double {
    return String.format(decryptString(4, 11, '\u71ff').intern(), this).let {
        if (it.contains(decryptString(1, 53, '\u0000').intern())){
            it.replace(decryptString(1, 53, '\u0000').intern(), decryptString(1, 54, '\u0000').intern()).toDouble()
        }else{
            it.toDouble()
        }
    }
}

// Decodes a string stored as XOR-masked characters in encryptedChars.
internal fun decryptString(length: Int, offset: Int, key: Char): String {
    val buffer = CharArray(length)
    var i = 0
    while (i < length) {
        buffer[i] = (encryptedChars[offset + i].code.toLong() xor (i * xorKey) xor key.code.toLong()).toInt().toChar()
        i++
    }
    return String(buffer)
}

private val encryptedChars: CharArray = charArrayOf()
private val xorKey: Long = -3699530150632613796L
