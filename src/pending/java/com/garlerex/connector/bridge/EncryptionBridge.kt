package com.garlerex.connector.bridge

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration

import com.cipher.state.CipherState

import java.lang.reflect.Method

import unnamed.ReflectCache

object EncryptionBridge {

    // Counters driving opaque branches
    private var decodeSeed = 0
    private var decodeState = 1
    private var initSeed = 0
    private var initState = 1

    // Key parts mixed into every decoded character
    private var keyPartLong = 0L
    private var keyPartInt = 0
    private var keyPartChar = '\u0000'

    init {
        initKeyParts()
        val seed = initSeed + 9
        initState = seed % 128
        if (seed % 2 == 0) {
            val trap = 39 / 0
        }
    }

    @JvmStatic
    fun initKeyParts() {
        keyPartLong = -8312074465054288952L
        keyPartInt = -455431365
        keyPartChar = '\uab3b'
    }

    // Decodes the encoded string with the key and table strings; the result is stored in result[0]
    private fun decode(
        encoded: String,
        tableShift: Int,
        keyMask: Char,
        tableChars: String,
        keyChars: String,
        result: Array<Any?>
    ) {
        decodeState = (decodeSeed + 69) % 128
        val keySource = keyChars.toCharArray()
        val tableSource = tableChars.toCharArray()
        val seed = decodeSeed + 115
        decodeState = seed % 128
        val input = encoded.toCharArray()
        if (seed % 2 == 0) {
            val trap = 85 / 0
        }
        val state = CipherState()
        val key = keySource.copyOf()
        val table = tableSource.copyOf()
        key[0] = (key[0].code xor keyMask.code).toChar()
        table[2] = table[2] + tableShift
        val output = CharArray(input.size)
        val mask = 0xe9ec11bae4daab3buL.toLong()
        state.index = 0
        while (state.index < input.size) {
            decodeState = (decodeSeed + 117) % 128
            try {
                val cache = ReflectCache.methodCache

                var firstMethod = cache[-1841913729]
                if (firstMethod == null) {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    firstMethod = (ReflectCache.resolveClass(
                        if (complexToFloat > 0f) 1 else if (complexToFloat == 0f) 0 else -1,
                        KeyEvent.normalizeMetaState(0) + 23,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
                    ) as Class<*>).getMethod("", Any::class.java)
                    cache[-1841913729] = firstMethod
                }
                val tableIndex = (firstMethod as Method).invoke(null, state) as Int

                var secondMethod = cache[-2053264642]
                if (secondMethod == null) {
                    secondMethod = (ReflectCache.resolveClass(
                        ViewConfiguration.getScrollBarFadeDuration() shr 16,
                        KeyEvent.normalizeMetaState(0) + 23,
                        View.MeasureSpec.getMode(0).toChar()
                    ) as Class<*>).getMethod("", Any::class.java)
                    cache[-2053264642] = secondMethod
                }
                val keyIndex = (secondMethod as Method).invoke(null, state) as Int

                val mixed = key[state.index % 4].code * 32718
                val tableChar = table[tableIndex]
                var thirdMethod = cache[149555168]
                if (thirdMethod == null) {
                    val complexToFraction = TypedValue.complexToFraction(0, 0f, 0f)
                    val sign = if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1
                    val length = 23 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    thirdMethod = (ReflectCache.resolveClass(
                        sign,
                        length,
                        (1 - currentThreadTimeMillis.compareTo(-1L)).toChar()
                    ) as Class<*>).getMethod(
                        "",
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    cache[149555168] = thirdMethod
                }
                (thirdMethod as Method).invoke(null, state, mixed, tableChar.code)

                val mixedKey = key[keyIndex].code * 32718
                val currentTableChar = table[tableIndex]
                var fourthMethod = cache[692593260]
                if (fourthMethod == null) {
                    fourthMethod = (ReflectCache.resolveClass(
                        TextUtils.lastIndexOf("", '0') + 1,
                        (ViewConfiguration.getTouchSlop() shr 8) + 23,
                        (ViewConfiguration.getFadingEdgeLength() shr 16).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    cache[692593260] = fourthMethod
                }
                table[keyIndex] = (fourthMethod as Method).invoke(null, mixedKey, currentTableChar.code) as Char

                key[keyIndex] = state.current
                val stateChar = key[keyIndex]
                val index = state.index
                output[index] = ((stateChar.code xor input[index].code).toLong() xor
                        (keyPartLong xor mask) xor
                        (keyPartInt.toLong() xor mask).toInt().toLong() xor
                        (keyPartChar.code.toLong() xor mask).toInt().toChar().code.toLong()).toInt().toChar()
                state.index = index + 1
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
        }
        result[0] = String(output)
    }

    @Throws(Exception::class)
    fun getDecryptionKey(): String {
        val tableShift = 831441730 - (Process.myTid() shr 22)
        val keyMask = (ViewConfiguration.getEdgeSlop() shr 16).toChar()
        val result = arrayOfNulls<Any>(1)
        decode("", tableShift, keyMask, "", "", result)
        throw Exception((result[0] as String).intern())
    }

    @Throws(Exception::class)
    fun getTsaEncryptionKey(): String {
        val maxVolume = AudioTrack.getMaxVolume()
        val tableShift = 831441731 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
        val keyMask = View.MeasureSpec.getMode(0).toChar()
        val result = arrayOfNulls<Any>(1)
        decode("", tableShift, keyMask, "", "", result)
        throw Exception((result[0] as String).intern())
    }
}
