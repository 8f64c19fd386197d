/*
 * Holds three optional descriptors of a datapoint and renders them as text. toString puts each
 * property after a label produced by decode. decode turns an encoded string into characters one at
 * a time, through two methods that it looks up reflectively and caches in ReflectCache under fixed
 * integer keys. The shared DecoderState carries the key and the current index between those calls.
 * The loop bodies never change state.index themselves, so each loop ends only if the advance
 * method moves the index.
 */
package com.garlerex.connector.sdk.model.data

import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.ViewConfiguration

import com.strings.decoder.DecoderState

import unnamed.ReflectCache

import java.lang.reflect.Method

/**
 * Helper struct that summarizes details for a datapoint.
 */
data class Details(
    val generation: Generation? = null,
    val trustworthiness: Trustworthiness? = null,
    val medicalGrade: Boolean? = null
) {

    /**
     * Builds label, generation, label, trustworthiness, label, medicalGrade and a closing
     * parenthesis. Each label key is an integer expression evaluated at call time. StringBuilder
     * appends a null property as the text null.
     */
    override fun toString(): String {
        val builder = StringBuilder()
        return builder.append(decode("", TextUtils.getOffsetBefore("", 0) + 28537).intern()).append(generation)
            .append(decode("", 37201 - (android.os.Process.myPid() shr 22)).intern()).append(trustworthiness)
            .append(decode("", 65479 - (ViewConfiguration.getEdgeSlop() shr 16)).intern()).append(medicalGrade)
            .append(')')
            .toString()
    }

    companion object {
        /**
         * XORed with a second literal in decode to form the mask applied to every transformed
         * character value.
         */
        private const val DECODE_SEED = 4672398330476969215L

        /**
         * Decodes an encoded string. Each character is transformed by a reflectively
         * loaded method that also keeps the running position in [DecoderState].
         */
        private fun decode(encoded: String, key: Int): String {
            val chars = encoded.toCharArray()
            // state must carry the key and a zero index before the first reflective call, because
            // the loaded methods receive it as both object arguments.
            val state = DecoderState()
            state.key = key
            val length = chars.size
            // Filled in the first pass and read in the second, one entry per input character.
            val values = LongArray(length)
            state.index = 0
            try {
                while (state.index < chars.size) {
                    val index = state.index
                    // Loaded only when the cache has no entry, so later characters reuse the
                    // stored Method.
                    var transform = ReflectCache.cache.get(-2067341628)
                    if (transform == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        transform = (ReflectCache.loadClass(
                            1 - java.lang.Long.signum(uptimeMillis),
                            23 - TextUtils.getTrimmedLength(""),
                            Gravity.getAbsoluteGravity(0, 0).toChar()
                        ) as Class<*>).getMethod("", Integer.TYPE, Any::class.java, Any::class.java)
                        ReflectCache.cache.put(-2067341628, transform)
                    }
                    // The receiver is null, so the method must be static; a non-Long result fails
                    // the cast.
                    val value = (transform as Method).invoke(null, chars[index].code, state, state) as Long
                    values[index] = value xor (DECODE_SEED xor 0x1d838e351d6a9f26L)

                    var advance = ReflectCache.cache.get(-1089990526)
                    if (advance == null) {
                        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                        advance = (ReflectCache.loadClass(
                            1 - java.lang.Long.signum(elapsedCpuTime),
                            MotionEvent.axisFromString("") + 24,
                            KeyEvent.getDeadChar(0, 0).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectCache.cache.put(-1089990526, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                }

                // The second pass resets the index and again relies on the advance method to step
                // through values.
                val result = CharArray(length)
                state.index = 0
                while (state.index < chars.size) {
                    val index = state.index
                    // toInt keeps the low 32 bits and toChar the low 16, so any higher bits of the
                    // masked value are dropped.
                    result[index] = values[index].toInt().toChar()

                    var advance = ReflectCache.cache.get(-1089990526)
                    if (advance == null) {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        advance = (ReflectCache.loadClass(
                            java.lang.Long.signum(uptimeMillis) - 1,
                            23 - (android.os.Process.myTid() shr 22),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar()
                        ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                        ReflectCache.cache.put(-1089990526, advance)
                    }
                    (advance as Method).invoke(null, state, state)
                }
                // An empty input skips both loops and returns an empty string without any
                // reflective call.
                return String(result)
            } catch (e: Throwable) {
                // Method.invoke wraps what the target threw in an exception whose cause is the
                // original, so rethrowing the cause surfaces it; throwables without a cause are
                // rethrown unchanged.
                throw e.cause ?: e
            }
        }
    }
}
