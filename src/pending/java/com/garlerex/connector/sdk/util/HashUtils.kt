/*
 * Computes hex-encoded message digests of strings, where both the digest algorithm name and the
 * hex digit alphabet are rebuilt at run time by decrypt rather than written as literals. Each
 * public hashing method derives a set of keys from constants adjusted by platform call results,
 * has decrypt produce an algorithm name, and passes that name with the input to digestHex.
 * digestHex calls decrypt again for its digit alphabet, runs MessageDigest over the UTF-8 bytes
 * and writes two characters per digest byte. decrypt reads keyA, keyB, shiftSeed and byteTable, so
 * initTables must run first, which the init block ensures. The counter fields are shared mutable
 * state that every public call writes.
 */
package com.garlerex.connector.sdk.util

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.decode.support.DecoderState

import java.lang.reflect.Method
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

import unnamed.ReflectCache

object HashUtils {

    // Mask applied to every table value and key before use
    private const val XOR_MASK = -0x64ba2aa7db67faf1L

    /**
     * decrypt sets cursorPrev from cursorNext and cursorNext from cursorPrev, each as a
     * non-negative sum modulo 128, so both stay within 0..127 after their first update.
     */
    private var cursorPrev: Int = 0
    private var cursorNext: Int = 1
    private var shiftSeed: Int = 0
    /**
     * Read only when byteTable is null; decrypt then takes both the length and the characters from
     * it as 16-bit values.
     */
    private var shortTable: ShortArray? = null
    private var keyA: Int = 0
    private var byteTable: ByteArray? = null
    /**
     * flowCounter and flowState follow the same pattern: each update stores a sum modulo 128, and
     * some callers branch on the parity of that sum.
     */
    private var flowCounter: Int = 0
    private var keyB: Int = 0
    private var flowState: Int = 1

    /**
     * initTables has to run before anything else because decrypt reads the keys and table it sets.
     * With flowCounter still 0, step is 31, which is odd, so the throw is skipped.
     */
    init {
        initTables()
        val step = flowCounter + 31
        flowState = step % 128
        if (step % 2 == 0) {
            throw NullPointerException()
        }
    }

    // Hashes the UTF-8 bytes of the input and encodes the digest as hex
    @Throws(NoSuchAlgorithmException::class)
    private fun digestHex(algorithm: String, input: String): String {
        val start = (ViewConfiguration.getScrollBarSize() shr 8) + 1703697989
        var index = 0
        val xorKey = (95 - View.resolveSizeAndState(0, 0, 0)).toByte()
        val addKey = (ViewConfiguration.getScrollDefaultDelay() shr 16).toShort()
        val extraKey = 2042877335 - (android.os.Process.myTid() shr 22)
        val minVolume = AudioTrack.getMinVolume()
        val lengthKey = -51 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)
        val out = arrayOfNulls<Any>(1)
        // The decoded string left in out[0] serves as the digit alphabet that the loop below
        // indexes by nibble.
        decrypt(start, xorKey, addKey, extraKey, lengthKey, out)
        val hexDigits = (out[0] as String).intern()
        val digest = MessageDigest.getInstance(algorithm)
        // Fixing the charset to UTF-8 makes the bytes, and therefore the digest, independent of
        // the platform default encoding.
        val bytes = input.toByteArray(Charsets.UTF_8)
        val hash = digest.digest(bytes)
        // Each digest byte becomes two characters, so this capacity equals the final length.
        val builder = StringBuilder(hash.size * 2)
        val length = hash.size
        while (index < length) {
            val step = flowCounter + 75
            flowState = step % 128
            // With flowCounter at 0, step is 75, which is odd, so the else branch does the
            // encoding.
            if (step % 2 == 0) {
                val value = hash[index]
                builder.append(hexDigits[(value - 3) or 0x5f])
                builder.append(hexDigits[value.toInt() and 0x5e])
                index += 50
            } else {
                val value = hash[index]
                // toInt sign-extends the byte, so masking after the shift keeps only the high
                // nibble; for byte -85 (0xAB) the two indices are 10 and 11.
                builder.append(hexDigits[(value.toInt() shr 4) and 0xf])
                builder.append(hexDigits[value.toInt() and 0xf])
                index++
            }
            val next = flowCounter + 67
            flowState = next % 128
            val parity = next % 2
        }
        return builder.toString()
    }

    /**
     * Assigns the keys and the masked byte table that decrypt reads; calling it again only
     * restores the same values.
     */
    @JvmStatic
    fun initTables() {
        keyB = -1091853119
        byteTable = byteArrayOf(-38, 60, -63, 53, -47, -60, -56, -38, 25, 27, 29, -12, -31, -19, -36, -106, 126, 107,
            103, -47, 81, 81, 81, 81, 81, 88, 81, 81, 81, 81, 81, 81, 81, 81, 81)
        keyA = 613942589
        shiftSeed = -1566298218
    }

    // Decodes an obfuscated string constant and stores it in out[0]
    private fun decrypt(seed: Int, xorKey: Byte, addKey: Short, extraKey: Int, lengthKey: Int, out: Array<Any?>) {
        // The length comes first from the reflected method o applied to lengthKey and keyA. A
        // result of -1 switches to reading the length from byteTable, and a length of zero or less
        // appends nothing to the builder.
        val state = DecoderState()
        val builder = StringBuilder()
        val currentKeyA = keyA
        var length: Int = try {
            val cache = ReflectCache.cache
            // The Method is cached in ReflectCache.cache under a numeric key, so loadClass and
            // getMethod run only on the first miss.
            var method = cache.get(232742906)
            if (method == null) {
                val complexToFloat = TypedValue.complexToFloat(0)
                val cls = ReflectCache.loadClass(
                    if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1,
                    22 - TextUtils.lastIndexOf("", '0'),
                    TextUtils.getCapsMode("", 0, 0).toChar()
                ) as Class<*>
                method = cls.getMethod("o", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache.put(232742906, method)
            }
            (method as Method).invoke(null, lengthKey, currentKeyA) as Int
        } catch (e: Throwable) {
            // Reflective calls wrap thrown exceptions in InvocationTargetException, so rethrowing
            // the cause gives callers the invoked method's own exception.
            throw e.cause ?: e
        }
        // fromTable is 1 or 0. It is also added to state.index later, which moves the start
        // position by one when the length came from the table.
        val fromTable = if (length == -1) 1 else 0
        if (fromTable != 0) {
            var table = byteTable
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                for (position in 0 until size) {
                    val step = cursorNext + 29
                    cursorPrev = step % 128
                    val parity = step % 2
                    val value = table[position]
                    val decodedValue: Byte = try {
                        val cache = ReflectCache.cache
                        var method = cache.get(-1999748657)
                        if (method == null) {
                            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                            method = (ReflectCache.loadClass(
                                if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1,
                                Color.argb(0, 0, 0, 0) + 23,
                                View.getDefaultSize(0, 0).toChar()
                            ) as Class<*>).getMethod("k", Int::class.javaPrimitiveType)
                            cache.put(-1999748657, method)
                        }
                        (method as Method).invoke(null, value.toInt()) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    decoded[position] = decodedValue
                }
                table = decoded
            }
            if (table != null) {
                val rawTable = byteTable
                val currentKeyB = keyB
                // o is called again, this time with seed and keyB, to pick the byteTable entry
                // that holds the length.
                val index: Int = try {
                    val cache = ReflectCache.cache
                    var method = cache.get(232742906)
                    if (method == null) {
                        val keyRepeatPart = ViewConfiguration.getKeyRepeatDelay() shr 16
                        val tidPart = (android.os.Process.myTid() shr 22) + 23
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val cls = ReflectCache.loadClass(
                            keyRepeatPart, tidPart,
                            ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar()
                        ) as Class<*>
                        method = cls.getMethod("o", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache.put(232742906, method)
                    }
                    (method as Method).invoke(null, seed, currentKeyB) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unmasks both the table entry and keyA, adds them, and truncates the sum to a
                // byte, so the length falls in -128..127.
                length = ((rawTable!![index].toLong() xor XOR_MASK).toInt().toByte()
                        + (keyA.toLong() xor XOR_MASK).toInt()).toByte().toInt()
            } else {
                length = ((shortTable!![seed + (keyB.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK).toInt()
                    .toShort() + (keyA.toLong() xor XOR_MASK).toInt()).toShort().toInt()
            }
        }
        if (length > 0) {
            // Characters are read backward from this position, one table entry for each character
            // after the first.
            state.index = seed + length - 2 + (keyB.toLong() xor XOR_MASK).toInt() + fromTable
            val currentShiftSeed = shiftSeed
            val result: Any? = try {
                val cache = ReflectCache.cache
                var method = cache.get(734127070)
                if (method == null) {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val cls = ReflectCache.loadClass(
                        (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1,
                        (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1) + 22,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar()
                    ) as Class<*>
                    method = cls.getMethod(
                        "s", Any::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Any::class.java
                    )
                    cache.put(734127070, method)
                }
                (method as Method).invoke(null, state, extraKey, currentShiftSeed, builder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (result as StringBuilder).append(state.current)
            state.previous = state.current
            var table = byteTable
            if (table != null) {
                val size = table.size
                val decoded = ByteArray(size)
                for (position in 0 until size) {
                    // Only the low 8 bits survive toByte, so each entry is in effect XORed with
                    // the low byte of XOR_MASK.
                    decoded[position] = (table[position].toLong() xor XOR_MASK).toInt().toByte()
                }
                table = decoded
            }
            val fromBytes = if (table != null) 1 else 0
            state.count = 1
            val step = cursorPrev + 125
            cursorNext = step % 128
            val parity = step % 2
            // The loop runs length minus one times because count starts at 1, the first character
            // having already been appended.
            while (state.count < length) {
                if (fromBytes != 0) {
                    val value = (byteTable!![state.index--].toLong() xor XOR_MASK).toInt().toByte()
                    // Each character is the previous one plus a delta: the unmasked entry plus
                    // addKey, truncated to a byte, then XORed with xorKey. If previous is 'a' (97)
                    // and the delta works out to 2, current becomes 'c' (99).
                    state.current = (state.previous.code + ((value + addKey).toByte().toInt() xor xorKey.toInt())).toChar()
                } else {
                    val value = (shortTable!![state.index--].toLong() xor XOR_MASK).toInt().toShort()
                    state.current = (state.previous.code + ((value + addKey).toShort().toInt() xor xorKey.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                state.count++
            }
        }
        // Callers receive the result through this single-slot array, not a return value.
        out[0] = builder.toString()
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha1(input: String): String {
        // Builds decrypt arguments from constants adjusted by platform calls, decrypts an
        // algorithm name, and hashes with it. MessageDigest.getInstance throws
        // NoSuchAlgorithmException if that name is not supported.
        val step = flowCounter + 33
        flowState = step % 128
        val parity = step % 2
        val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
        val start = 1703697984 - (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1)
        val xorKey = (-99 - Drawable.resolveOpacity(0, 0)).toByte()
        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
        val addKey = (-1 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toShort()
        val extraKey = AndroidCharacter.getMirror('0').code + 2042877322
        val lengthKey = -51 - TextUtils.getTrimmedLength("")
        val out = arrayOfNulls<Any>(1)
        decrypt(start, xorKey, addKey, extraKey, lengthKey, out)
        val hash = digestHex((out[0] as String).intern(), input)
        val next = flowCounter + 45
        flowState = next % 128
        if (next % 2 != 0) {
            return hash
        }
        val unreachable = 56 / 0
        return hash
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha256(input: String): String {
        // Follows the same sequence as sha1 with its own constants, so only the decoded algorithm
        // name differs between the two.
        val step = flowCounter + 71
        flowState = step % 128
        val parity = step % 2
        val start = 1703697977 - Gravity.getAbsoluteGravity(0, 0)
        val xorKey = (23 - (ViewConfiguration.getPressedStateDuration() shr 16)).toByte()
        val addKey = ExpandableListView.getPackedPositionType(0L).toShort()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        val extraKey = 2042877371 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
        val lengthKey = TextUtils.indexOf("", '0') - 50
        val out = arrayOfNulls<Any>(1)
        decrypt(start, xorKey, addKey, extraKey, lengthKey, out)
        val hash = digestHex((out[0] as String).intern(), input)
        val next = flowCounter + 81
        flowState = next % 128
        val nextParity = next % 2
        return hash
    }

    @Throws(NoSuchAlgorithmException::class)
    fun sha512(input: String): String {
        // Unlike the other two methods, this one rewrites flowCounter from flowState. That changes
        // the sums whose parity digestHex's loop and sha1 test afterwards.
        val step = flowState + 113
        flowCounter = step % 128
        val parity = step % 2
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val start = 1703697970 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)
        val xorKey = ((ViewConfiguration.getJumpTapTimeout() shr 16) + 50).toByte()
        val maxVolume = AudioTrack.getMaxVolume()
        val addKey = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1).toShort()
        val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
        val extraKey = (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 2042877369
        // Color.green(0) extracts bits 8..15 of 0, which is 0, so lengthKey is -51.
        val lengthKey = Color.green(0) - 51
        val out = arrayOfNulls<Any>(1)
        decrypt(start, xorKey, addKey, extraKey, lengthKey, out)
        val hash = digestHex((out[0] as String).intern(), input)
        val next = flowCounter + 17
        flowState = next % 128
        val nextParity = next % 2
        return hash
    }
}
