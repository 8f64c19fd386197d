/*
 * Holds a data source id with its decryption key and gives value equality over both fields, so the
 * same id with a different key is not equal. Only the id is readable, through dataSource. toString
 * places the id and key between three text fragments rebuilt by decodeBytes from the shared
 * companion array encodedBytes. decodeBytes reads and writes companion fields, so its result
 * depends on their contents at call time.
 */
package com.garlerex.connector.sdk.model

class ConnectedSource(private val dataSourceId: Int, private val decryptionKey: String) {
        val dataSource: Int
        get() = dataSourceId

    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is ConnectedSource) {
                if (dataSourceId != other.dataSourceId) return false
                return decryptionKey == other.decryptionKey
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Scaling the id by 31 before adding the key's hash keeps hashCode consistent with equals:
        // an equal id and key always give an equal hash.
        var result = dataSourceId * 31
        result += decryptionKey?.hashCode() ?: 0
        return result
    }

    override fun toString(): String {
        return decodeBytes(
            xorKey = -67,
            firstChar = 667098285,
            offset = 1692480914,
            delta = 0,
            length = 27
        )
            .intern() + dataSourceId + decodeBytes(
            xorKey = -122,
            firstChar = 667098262,
            offset = 1692480940,
            delta = 0,
            length = 14
        )
            .intern() + decryptionKey + decodeBytes(
            xorKey = 63,
            firstChar = 667098259,
            offset = 1692480953,
            delta = 0,
            length = 1
        )
            .intern()
    }

    companion object {
         /**
          * encodedBytes starts empty, and decodeBytes reads it for every char after the first, so
          * it must hold data before any fragment longer than one char is decoded, or indexing
          * throws.
          */
         var encodedBytes = byteArrayOf()
         var charOffset: Int = -667098218

        private var accessCounter: Int = 1
        private var accessIndex: Int = 0

        // Rebuilds a string from encodedBytes, reading backwards from the offset and
        // adding each xor-ed byte to the previous character
        fun decodeBytes(xorKey: Byte, firstChar: Int, offset: Int, delta: Short, length: Int): String {
            var obj = ""
            var adjust = 0
            var size = length + 0

            // A length of -1 means the length is stored in the array itself
            val lengthStored = size == -1
            if (lengthStored) {
                val byteArray = encodedBytes ?: throw NullPointerException()
                val index = offset - 1692480904

                val storedSize = byteArray[index] + 0

                size = storedSize.toByte().toInt()
            }

            val nonEmpty = size > 0

            if (nonEmpty) {
                val counter: Int
                val start: Int
                // accessIndex stays 0 here, so counter is 117 and odd, and the else branch runs.
                // For the first toString fragment, the offset is 1692480914 and the size is 27,
                // giving a start of 35. The loop then reads positions 35 down to 10.
                counter = accessIndex + 117
                accessCounter = counter % 128
                if ((if (counter % 2 == 0) 0 else 1) != 1) {

                    val remainder = offset % size

                    start = remainder - 3 - 1692480904

                    if (lengthStored) adjust = 1
                } else {
                    start = offset + size - 2 - 1692480904

                    if (lengthStored) adjust = 1
                }
                var position =
                    start + adjust
                // The first char comes straight from firstChar; each later char adds a step to the
                // previous one, so one wrong byte shifts every char after it.
                var c = (firstChar - 667098218).toChar()
                obj += c
                for (n in 1 until size) {
                    if ((if (encodedBytes != null) 48 else 94) != 48) {
                        throw NullPointerException()
                    }
                    // Truncating to a byte before the xor keeps each step within -128..127, since
                    // both operands are sign-extended bytes.
                    val step = (encodedBytes[position] + delta).toByte().toInt() xor xorKey.toInt()

                    c = (c + step)
                    obj += c
                    position--
                }
            }

            return obj
        }
    }
}
