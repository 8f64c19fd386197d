/*
 * Holds build-flavour flags as compile-time constants and builds the GARLEREX_ID string when the
 * object is first loaded. The init block seeds the key fields through initKeys, computes decode's
 * five arguments from Android framework calls, and passes a one-element array that decode fills
 * with the rebuilt string. decode finds helper methods by reflection through ReflectCache, keeps
 * each Method in a cache under a fixed integer key, and combines their results with KEY_MASK, the
 * key fields and encodedBytes to produce the characters one at a time. The paired counters
 * loopToggle/loopState and initToggle/initState are updated along the way, and checks on their
 * parity can throw NullPointerException.
 */
package com.garlerex.connector.sdk

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.decoder.state.DecoderState
import unnamed.ReflectCache
import java.lang.reflect.Method

/**
 * GARLEREX_ID is built once, when the object is first loaded. initKeys must run before decode,
 * because decode reads encodedBytes, keyOffset, indexKey and charKey.
 */
object Environment {
    /**
     * Exactly one of the four flavour flags is true; as const vals they are inlined wherever they
     * are read.
     */
    const val PRODUCTION: Boolean = true
    const val DEVELOPMENT: Boolean = false
    const val INTEGRATION: Boolean = false
    const val CDS: Boolean = false

    // Equals 0x9b45d5582498050f as an unsigned 64-bit value.
    private const val KEY_MASK = -0x64ba2aa7db67faf1L

    /**
     * decode repeatedly sets loopToggle and loopState from each other plus a constant, modulo 128,
     * and the parity of these results decides whether decode throws.
     */
    private var loopToggle = 0
    private var loopState = 1
    /**
     * encodedBytes stays null until initKeys assigns it, and decode's byte-table paths are taken
     * only when it is non-null.
     */
    private var encodedBytes: ByteArray? = null
    private val encodedShorts: ShortArray? = null
    /**
     * keyOffset, indexKey and charKey are assigned only in initKeys; decode either XORs them with
     * KEY_MASK or passes them to the reflected helpers.
     */
    private var keyOffset = 0
    private var indexKey = 0
    private var charKey = 0
    /**
     * initToggle and initState are used only by the parity check at the end of the init block.
     */
    private var initToggle = 1
    private var initState = 0

    @JvmField
    val GARLEREX_ID: String

    init {
        initKeys()
        // These arguments depend on values read at runtime from framework APIs, so they are
        // computed here, after initKeys, and passed to decode in parameter order.
        val position = -1598368059 - (KeyEvent.getMaxKeyCode() shr 16)
        val mixByte = (MotionEvent.axisFromString("") + 1).toByte()
        val shift = (ViewConfiguration.getEdgeSlop() shr 16).toShort()
        val charSeed = 1678168522 - ((Process.getThreadPriority(0) + 20) shr 6)
        val lengthSeed = -25 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
        val result = arrayOfNulls<Any>(1)
        decode(position, mixByte, shift, charSeed, lengthSeed, result)
        // decode always ends by storing builder.toString() in out[0], so the cast holds; intern()
        // returns the pooled instance of the string.
        GARLEREX_ID = (result[0] as String).intern()
        // Because initToggle is still 1 at this point, check is 60, initState becomes 60 and the
        // odd-value throw is skipped.
        val check = initToggle + 59
        initState = check % 128
        if (check % 2 != 0) {
            throw NullPointerException()
        }
    }

    // Rebuilds an obfuscated string constant and stores it in out[0].
    private fun decode(position: Int, mixByte: Byte, shift: Short, charSeed: Int, lengthSeed: Int, out: Array<Any?>) {
        // state holds the running index, count, current and previous characters, which the
        // reflected helper s and the loop below both use.
        val state = DecoderState()
        val builder = StringBuilder()
        val offsetKey = keyOffset
        // The reflected o(lengthSeed, keyOffset) supplies the length; a result of -1 switches to
        // reading the length from the table instead.
        var length: Int = try {
            val cache = ReflectCache.methodCache
            // A Method is resolved only on a cache miss and is then stored under this key, so
            // later calls skip the class lookup.
            var method = cache[232742906]
            if (method == null) {
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val holder = ReflectCache.resolveClass(
                    (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1,
                    23 - (Process.myTid() shr 22),
                    KeyEvent.getDeadChar(0, 0).toChar()
                ) as Class<*>
                method = holder.getMethod("o", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                cache[232742906] = method
            }
            (method as Method).invoke(null, lengthSeed, offsetKey) as Int
        } catch (e: Throwable) {
            // Method.invoke wraps a helper's exception in InvocationTargetException; rethrowing
            // its cause passes the original error to the caller.
            throw e.cause ?: e
        }
        val fromTable = length == -1
        if (fromTable) {
            var toggle = loopToggle
            val check = toggle + 27
            loopState = check % 128
            // On the first call loopToggle is 0, so check is 27, which is odd: no throw, and
            // loopState becomes 27.
            if (check % 2 == 0) {
                throw NullPointerException()
            }
            var bytes = encodedBytes
            if (bytes != null) {
                toggle += 83
                loopState = toggle % 128
                val size = bytes.size
                val decoded = ByteArray(size)
                // Each byte is passed through the reflected k(Int) into a new array, so
                // encodedBytes itself is left unchanged.
                for (index in 0 until size) {
                    val source = bytes[index]
                    decoded[index] = try {
                        val cache = ReflectCache.methodCache
                        var method = cache[-1999748657]
                        if (method == null) {
                            val offsetAfter = TextUtils.getOffsetAfter("", 0)
                            val scrollFriction = ViewConfiguration.getScrollFriction()
                            method = (ReflectCache.resolveClass(
                                offsetAfter,
                                24 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                                TextUtils.getOffsetBefore("", 0).toChar()
                            ) as Class<*>).getMethod("k", Int::class.javaPrimitiveType)
                            cache[-1999748657] = method
                        }
                        (method as Method).invoke(null, source.toInt()) as Byte
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                bytes = decoded
            }
            // With a byte table, the length is the entry picked by o(position, indexKey), XORed
            // with KEY_MASK, added to the masked keyOffset and narrowed to a signed byte, which
            // keeps it in -128..127; the short-table branch works the same way with a 16-bit
            // range.
            length = if (bytes != null) {
                val encoded = encodedBytes
                val indexKeyValue = indexKey
                val lengthIndex = try {
                    val cache = ReflectCache.methodCache
                    var method = cache[232742906]
                    if (method == null) {
                        val packedPositionType = ExpandableListView.getPackedPositionType(0L)
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val holder = ReflectCache.resolveClass(
                            packedPositionType,
                            (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1) + 22,
                            (Process.myPid() shr 22).toChar()
                        ) as Class<*>
                        method = holder.getMethod("o", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                        cache[232742906] = method
                    }
                    (method as Method).invoke(null, position, indexKeyValue) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                ((encoded!![lengthIndex].toLong() xor KEY_MASK).toInt().toByte() +
                    (keyOffset.toLong() xor KEY_MASK).toInt()).toByte().toInt()
            } else {
                ((encodedShorts!![position + (indexKey.toLong() xor KEY_MASK).toInt()].toLong() xor KEY_MASK)
                    .toInt().toShort() + (keyOffset.toLong() xor KEY_MASK).toInt()).toShort().toInt()
            }
        }
        // If length is zero or negative, nothing is appended and out[0] receives an empty string.
        if (length > 0) {
            // start is the table index of the first character, and the loop walks state.index
            // downward from there, so characters come from the table in reverse order.
            val start = position + length - 2 + (indexKey.toLong() xor KEY_MASK).toInt()
            // On the table path the start index is raised by 1 and loopToggle is advanced; when
            // the length came directly from o, nothing is added.
            val adjustment = if (fromTable) {
                val step = loopState + 69
                loopToggle = step % 128
                1
            } else {
                0
            }
            state.index = start + adjustment
            val charKeyValue = charKey
            // s receives state, charSeed, charKey and builder, and its result is used as the
            // StringBuilder that receives state.current as the first character.
            val appended = try {
                val cache = ReflectCache.methodCache
                var method = cache[734127070]
                if (method == null) {
                    val holder = ReflectCache.resolveClass(
                        View.MeasureSpec.makeMeasureSpec(0, 0),
                        23 - Color.green(0),
                        (-1 - TextUtils.indexOf("", '0')).toChar()
                    ) as Class<*>
                    method = holder.getMethod(
                        "s",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    )
                    cache[734127070] = method
                }
                (method as Method).invoke(null, state, charSeed, charKeyValue, builder)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (appended as StringBuilder).append(state.current)
            // Each later character is built as previous plus a value taken from the table, so
            // previous must be updated after every append.
            state.previous = state.current
            // Below, only whether bytes is non-null matters: fromBytes picks the byte table, and
            // the loop reads encodedBytes again and masks each entry itself.
            var bytes = encodedBytes
            if (bytes != null) {
                val size = bytes.size
                val decoded = ByteArray(size)
                val step = loopToggle + 27
                loopState = step % 128
                for (index in 0 until size) {
                    decoded[index] = (bytes[index].toLong() xor KEY_MASK).toInt().toByte()
                }
                bytes = decoded
            }
            // count starts at 1 because one character is already appended; for length 3 the loop
            // appends at counts 1 and 2 and stops when count reaches 3.
            var count = 1
            val fromBytes = bytes != null
            while (true) {
                state.count = count
                if (state.count >= length) {
                    break
                }
                // The loop continues only while loopState + 85 is even; an odd step throws
                // NullPointerException.
                val step = loopState + 85
                loopToggle = step % 128
                if (step % 2 != 0) {
                    throw NullPointerException()
                }
                if (fromBytes) {
                    // Each entry is masked, offset by shift and narrowed to a byte, then XORed
                    // with mixByte; adding previous and converting with toChar keeps the low 16
                    // bits.
                    val encoded = (encodedBytes!![state.index--].toLong() xor KEY_MASK).toInt().toByte()
                    state.current =
                        (state.previous.code + ((encoded + shift).toByte().toInt() xor mixByte.toInt())).toChar()
                } else {
                    val encoded = (encodedShorts!![state.index--].toLong() xor KEY_MASK).toInt().toShort()
                    state.current =
                        (state.previous.code + ((encoded + shift).toShort().toInt() xor mixByte.toInt())).toChar()
                }
                builder.append(state.current)
                state.previous = state.current
                count = state.count + 1
            }
        }
        out[0] = builder.toString()
    }

    @JvmStatic
    fun initKeys() {
        // Each call overwrites all four key fields with these values, and @JvmStatic lets Java
        // callers reach it as a static method.
        indexKey = 2078092340
        encodedBytes = byteArrayOf(-3, -32, -14, 8, 5, -5, 73, -50, -15, 3)
        keyOffset = 613942551
        charKey = -1084150890
    }
}
