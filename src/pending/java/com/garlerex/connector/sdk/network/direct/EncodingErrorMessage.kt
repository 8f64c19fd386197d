/*
 * Supplies the message logged when getQueryParams meets an unsupported charset. invoke derives an
 * offset, a key char and a length from platform calls and decodes that slice of charTable. The
 * companion's init block fills charTable and longKey before instance is created, because companion
 * initializers run in declaration order. Callers share the single instance.
 */
package com.garlerex.connector.sdk.network.direct

import android.graphics.ImageFormat
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.cipher.state.LongState
import kotlin.jvm.internal.Lambda
import unnamed.HiddenClasses

internal class EncodingErrorMessage : Lambda<String>(0), () -> String {

    override fun invoke(): String {
        val offset = ViewConfiguration.getScrollBarSize() shr 8
        val key = View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
        val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
        val length = 21 - packedPosition.compareTo(0L)
        return decrypt(offset, key, length).intern()
    }

    companion object {
        private var charTable: CharArray? = null
        private var longKey = 0L

        init {
            initKeys()
        }

        @JvmField
        val instance = EncodingErrorMessage()

        @JvmStatic
        fun initKeys() {
            // initKeys is public and may be called again, and each call sets both fields to the
            // same values.
            charTable = charArrayOf()
            longKey = 8997904503917099220L
        }

        /** Decodes a string from the character table, mixing every character with its index and the long key. */
        private fun decrypt(offset: Int, key: Char, length: Int): String {
            val state = LongState()
            val values = LongArray(length)
            state.index = 0
            // First pass: each table char is mapped to a long and then mixed with its index,
            // longKey and the key char.
            while (state.index < length) {
                val index = state.index
                val decoded = invokeHidden(-1999569911, {
                    val indexOf = TextUtils.indexOf("", "", 0)
                    val classLength = View.combineMeasuredStates(0, 0) + 23
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    HiddenClasses.loadClass(indexOf, classLength, packedPosition.compareTo(0L).toChar())
                }, arrayOf(Int::class.java), charTable!![offset + index].code) as Long
                values[index] = invokeHidden(158067708, {
                    HiddenClasses.loadClass(-1 - TextUtils.lastIndexOf("", '0'),
                            23 - (android.os.Process.myPid() shr 22),
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar())
                }, arrayOf(Long::class.java, Long::class.java, Long::class.java, Int::class.java),
                        decoded, state.index.toLong(), longKey, key.code) as Long
                // Neither loop increments state.index itself. This hidden call has to advance it,
                // and the second loop relies on the same cached method.
                invokeHidden(-1623683, {
                    HiddenClasses.loadClass(View.MeasureSpec.makeMeasureSpec(0, 0), ImageFormat.getBitsPerPixel(0) + 24,
                            (TextUtils.indexOf("", '0', 0) + 1).toChar())
                }, arrayOf(Any::class.java, Any::class.java), state, state)
            }
            val chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val index = state.index
                // Only the low 16 bits of each mixed long become the character.
                chars[index] = values[index].toInt().toChar()
                invokeHidden(-1623683, {
                    HiddenClasses.loadClass((android.os.Process.getThreadPriority(0) + 20) shr 6,
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 23,
                            TextUtils.getOffsetAfter("", 0).toChar())
                }, arrayOf(Any::class.java, Any::class.java), state, state)
            }
            return String(chars)
        }
    }
}
