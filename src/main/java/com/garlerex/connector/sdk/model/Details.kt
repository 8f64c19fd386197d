/*
 * Holds a generation and a trustworthiness value, either of which is cleared to null when its bit
 * in defaults is set, plus a flag that stays null. equals and hashCode use all three fields
 * together, and only the generation is readable. toString joins the values with labels from
 * decodeInts. decodeInts turns each pair of ints into four chars and passes them through
 * HiddenStrings.EncryptionBridge with a copy of keyInts.
 */
package com.garlerex.connector.sdk.model


class Details(
    generation: Generation?,
    trustworthiness: Trustworthiness?,
    flag: Boolean?,
    defaults: Int
) {
    // A set bit in defaults leaves the matching value unset; the flag is never kept
    private val generation: Generation? = if ((defaults and 1) != 0) null else generation
    /**
     * For example, defaults = 2 keeps generation and clears this value, and defaults = 3 clears
     * both.
     */
    private val trustworthiness: Trustworthiness? = if ((defaults and 2) != 0) null else trustworthiness
    private val flag: Boolean? = null

    fun getGeneration(): Generation? {
        return generation
    }

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is Details) {
                if (generation == other.generation) {
                    if (trustworthiness == other.trustworthiness) {
                        if (flag == other.flag) return true
                    }
                    return false
                }
                return false
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = generation?.hashCode() ?: 0
        // Each field's hash is folded in with factor 31, with null counted as 0, which matches the
        // fields that equals compares.
        result = result * 31 + (trustworthiness?.hashCode() ?: 0)
        result = result * 31 + (flag?.hashCode() ?: 0)
        return result
    }



    override fun toString(): String {
        return decodeInts(encoded = intArrayOf(), length = 19).intern() + generation + decodeInts(encoded = intArrayOf(), length = 18).intern() + trustworthiness + decodeInts(encoded = intArrayOf(), length = 15).intern() + flag + decodeInts(encoded = intArrayOf(), length = 1).intern()
    }

    private companion object {
         /**
          * Each call clones keyInts, so any change made to the key during decoding leaves this
          * shared array as it was.
          */
         var keyInts = intArrayOf()

        private var legacyIndex: Int = 0
        private var sourceIndex: Int = 1

        // Splits each pair of ints into four chars, transforms them with keyInts
        // and returns the first length chars
        fun decodeInts(encoded: IntArray, length: Int): String {
            val block: CharArray
            val chars: CharArray
            val key: IntArray
            val counter = sourceIndex + 69
            legacyIndex = counter % 128
            if ((if (counter % 2 != 0) 27 else 13) != 13) {
                block = CharArray(4)
                chars = CharArray(encoded.size / 0)
                key = keyInts.clone()
            } else {
                block = CharArray(4)
                // Each int carries two chars, so the output holds twice as many chars as there are
                // ints. encoded needs an even size because each step reads both index and index +
                // 1.
                chars = CharArray(encoded.size shl 1)
                key = keyInts.clone()
            }

            var index = 0

            while ((if (index < encoded.size) 14 else 2) == 14) {
                legacyIndex = (sourceIndex + 15) % 128
                // The high 16 bits give the first char and the low 16 bits the second, so
                // 0x00410042 yields 'A' then 'B'.
                block[0] = (encoded[index] shr 16).toChar()
                block[1] = encoded[index].toChar()
                val next = index + 1
                block[2] = (encoded[next] shr 16).toChar()
                block[3] = encoded[next].toChar()
                // The four chars are read back from block after this call, so whatever it writes
                // into block is what gets kept.
                HiddenStrings.EncryptionBridge(block, key, false)
                // Int position i maps to char position 2i, so ints 2 and 3 fill chars 4 to 7.
                val out = index shl 1
                chars[out] = block[0]
                chars[out + 1] = block[1]
                chars[out + 2] = block[2]
                chars[out + 3] = block[3]

                index += 2

                legacyIndex = (sourceIndex + 87) % 128
            }

            // Only the first length chars are returned, so length must not exceed chars.size.
            return String(chars, 0, length)
        }
    }

}
