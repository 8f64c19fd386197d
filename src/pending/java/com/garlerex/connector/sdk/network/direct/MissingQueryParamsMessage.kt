/*
 * Supplies the message logged by parseUrlKey when a URL carries no query parameters. invoke
 * derives five values from platform calls and passes them to decrypt. decrypt finds a character
 * count, takes the first char from a hidden method, and builds each next char from the previous
 * one and a table entry read backward. The offsets and table entries are stored xored with MASK,
 * and initKeys sets them when the companion is initialized, before instance is created.
 */
package com.garlerex.connector.sdk.network.direct

import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.cipher.state.ByteState
import kotlin.jvm.internal.Lambda
import unnamed.HiddenClasses

internal class MissingQueryParamsMessage : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        val start = 1860878103 - (android.os.Process.myPid() shr 22)
        val xorKey = (KeyEvent.getModifierMetaStateMask().toByte() + 1).toByte()
        val delta = ((ViewConfiguration.getKeyRepeatTimeout() shr 16) - 120).toShort()
        val seed = 1409717265 - Color.red(0)
        val marker = (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 68
        return decrypt(start, xorKey, delta, seed, marker).intern()
    }

    companion object {
        /**
         * Stored values are kept xored with this mask. (x.toLong() xor MASK).toInt() recovers
         * them, keeping the low 32 bits.
         */
        private const val MASK = -0x64ba2aa7db67faf1L
        private var tableOffset = 0
        private var byteTable: ByteArray? = null
        private var baseOffset = 0
        private var charSeed = 0
        private var shortTable: ShortArray? = null

        init {
            initKeys()
        }

        @JvmField
        val instance = MissingQueryParamsMessage()

        @JvmStatic
        fun initKeys() {
            tableOffset = -1249032730
            byteTable = byteArrayOf()
            baseOffset = 613942604
            charSeed = -1889441447
        }

        /** Decodes a string from the byte (or short) table, each character derived from the previous one. */
        private fun decrypt(start: Int, xorKey: Byte, delta: Short, seed: Int, marker: Int): String {
            val state = ByteState()
            val builder = StringBuilder()
            val base = baseOffset
            // The hidden call on marker and base gives the character count directly. A result of
            // -1 means the count must be read from a table instead.
            var count = invokeHidden(232742906, {
                HiddenClasses.loadClass(ExpandableListView.getPackedPositionType(0L),
                        View.MeasureSpec.getSize(0) + 23, (ViewConfiguration.getWindowTouchSlop() shr 8).toChar())
            }, arrayOf(Int::class.java, Int::class.java), marker, base) as Int
            val fromBytes = count == -1
            if (fromBytes) {
                var bytes = byteTable
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    var i = 0
                    while (i < bytes.size) {
                        decoded[i] = invokeHidden(-1999748657, {
                            HiddenClasses.loadClass(ViewConfiguration.getPressedStateDuration() shr 16,
                                    View.resolveSizeAndState(0, 0, 0) + 23,
                                    (ViewConfiguration.getTapTimeout() shr 16).toChar())
                        }, arrayOf(Int::class.java), bytes[i].toInt()) as Byte
                        i++
                    }
                    bytes = decoded
                }
                // The count is read from byteTable when that table exists and from shortTable
                // otherwise.
                if (bytes != null) {
                    val table = byteTable
                    val offset = tableOffset
                    val index = invokeHidden(232742906, {
                        HiddenClasses.loadClass(ViewConfiguration.getTouchSlop() shr 8,
                                23 - (android.os.Process.myTid() shr 22),
                                (ViewConfiguration.getEdgeSlop() shr 16).toChar())
                    }, arrayOf(Int::class.java, Int::class.java), start, offset) as Int
                    // The count is the unmasked entry plus the unmasked baseOffset, cut to a byte,
                    // so it lies between -128 and 127.
                    count = ((table!![index].toLong() xor MASK).toInt().toByte() +
                            (baseOffset.toLong() xor MASK).toInt()).toByte().toInt()
                } else {
                    count = ((shortTable!![start + (tableOffset.toLong() xor MASK).toInt()].toLong() xor MASK).toInt().toShort() +
                            (baseOffset.toLong() xor MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less gives an empty string.
            if (count > 0) {
                // Reading starts near start + count plus the unmasked tableOffset and moves
                // backward. The byte table starts one entry further along.
                val position = start + count - 2 + (tableOffset.toLong() xor MASK).toInt()
                state.position = position + if (fromBytes) 1 else 0
                val firstSeed = charSeed
                // The first char comes from the hidden call, which receives seed and charSeed and
                // must set state.current. The builder it returns is the same one later chars are
                // appended to.
                val result = invokeHidden(734127070, {
                    val nanos = SystemClock.elapsedRealtimeNanos()
                    HiddenClasses.loadClass(nanos.compareTo(0L) - 1, 23 - TextUtils.getOffsetBefore("", 0),
                            KeyEvent.getDeadChar(0, 0).toChar())
                }, arrayOf(Any::class.java, Int::class.java, Int::class.java, Any::class.java),
                        state, seed, firstSeed, builder) as StringBuilder
                result.append(state.current)
                state.previous = state.current
                var bytes = byteTable
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (i in decoded.indices) {
                        decoded[i] = (bytes[i].toLong() xor MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                // fromTable depends only on whether byteTable is non-null. The reads below go to
                // byteTable itself and unmask each entry there.
                val fromTable = bytes != null
                var i = 1
                while (true) {
                    state.counter = i
                    if (i >= count) {
                        break
                    }
                    if (fromTable) {
                        val value = (byteTable!![state.position--].toLong() xor MASK).toInt().toByte()
                        // The next char is the previous char plus ((entry + delta) xor xorKey).
                        // For example, previous 'A' (65), entry + delta = 3 and xorKey = 1 give 65
                        // + 2 = 67, which is 'C'.
                        state.current = (state.previous.code + ((value + delta).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.position--].toLong() xor MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + delta).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    // The loop stops once count chars exist: the first char plus count - 1 read
                    // from the table.
                    i = state.counter + 1
                }
            }
            return builder.toString()
        }
    }
}
