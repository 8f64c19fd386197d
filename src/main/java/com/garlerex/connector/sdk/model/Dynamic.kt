/*
 * Holds a type code and a value type, and builds its text form by joining both fields with labels
 * produced by decryptInts. decryptInts turns each int pair into four chars, runs them with a copy
 * of the shared key through HiddenStrings.EncryptionBridge, and keeps the first length chars.
 */
package com.garlerex.connector.sdk.model


data class Dynamic(val type: Int, val valueType: ValueType) {

    override fun toString(): String =
        StringBuilder().append(decryptInts(intArrayOf(), 13).intern()).append(type)
            .append(decryptInts(intArrayOf(), 12).intern()).append(valueType)
            .append(decryptInts(intArrayOf(), 1).intern()).toString()

    companion object {

        @JvmField
        var key = intArrayOf()

        // Decodes an obfuscated string stored as pairs of ints, four chars per pair.
        @JvmStatic
        fun decryptInts(ints: IntArray, length: Int): String {
            val state = CharArray(4)
            val result = CharArray(ints.size shl 1)
            // Any change the bridge makes to the key carries from pair to pair within this call
            // but never reaches the shared key.
            val keyCopy = this.key.copyOf()
            var i = 0
            // Each step reads ints[i + 1], so the array needs an even size.
            while (i < ints.size) {
                // One int yields two chars: its upper 16 bits, then its lower 16 bits through
                // toChar.
                state[0] = (ints[i] shr 16).toChar()
                state[1] = ints[i].toChar()
                state[2] = (ints[i + 1] shr 16).toChar()
                state[3] = ints[i + 1].toChar()
                HiddenStrings.EncryptionBridge(state, keyCopy, false)
                // Pair index i fills output slots 2i to 2i + 3, e.g. i = 2 fills 4 to 7.
                val base = i shl 1
                result[base] = state[0]
                result[base + 1] = state[1]
                result[base + 2] = state[2]
                result[base + 3] = state[3]
                i += 2
            }
            return String(result, 0, length)
        }
    }
}
