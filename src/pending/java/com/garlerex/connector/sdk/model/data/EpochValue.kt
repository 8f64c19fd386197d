/*
 * Holds one timestamped measurement: an access token, a start and optional end time, a source id,
 * a type id, a value-type id and typed value slots, of which create fills at most one. The
 * companion's create picks the slot from the Dynamic's value type and converts the raw value
 * through its string form. equals and hashCode both cover every constructor field. toString writes
 * a '#'-separated record whose date patterns and placeholder text come from the companion's
 * decrypt, which relies on the state initDecoder sets when the companion loads.
 */
package com.garlerex.connector.sdk.model.data

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.decoder.runtime.DecodeState
import com.garlerex.connector.sdk.extension.formatted
import com.garlerex.connector.sdk.network.Source

import java.lang.reflect.Method
import java.util.Date

import unnamed.ReflectCache

/**
 * The var properties make instances mutable, so changing a field of an instance already stored in
 * a hash set or used as a map key changes its hash and strands the entry.
 */
data class EpochValue(
    override var accessToken: String,
    var startTimestamp: Date,
    var endTimestamp: Date?,
    override var dataSourceType: Int,
    override var type: Int,
    override var valueType: Int,
    override var doubleValue: Double? = null,
    override var longValue: Long? = null,
    override var booleanValue: Boolean? = null,
    override var dateValue: Date? = null,
    override var stringValue: String? = null,
    var details: Details? = null
) : DynamicValue {

    /**
     * decrypt reads these four fields; the companion's init sets them before any decrypt call can
     * run.
     */
    companion object {
        private var cipherOffset = 0
        /**
         * Only initDecoder writes this flag, and it sets it to true.
         */
        private var decodeChars = false
        /**
         * initDecoder sets this flag to true as well, so decrypt takes the byte branch and never
         * reaches the char or int-code branches.
         */
        private var decodeBytes = false
        private var cipherTable = charArrayOf()

        init {
            initDecoder()
        }

        /**
         * Being public and static, it can be called again later; it restores the same fixed values
         * each time.
         */
        @JvmStatic
        fun initDecoder() {
            cipherOffset = -1936308451
            decodeChars = true
            decodeBytes = true
            cipherTable = charArrayOf()
        }

        // Decodes an encoded string through the cipher table and reflectively resolved helpers
        private fun decrypt(key: Int, chars: String?, codes: IntArray?, bytes: String?): String {
            val byteInput = bytes?.toByteArray(charset(""))
            val charInput = chars?.toCharArray()
            val state = DecodeState()
            // Each table entry is passed through a method found by reflection, and decrypt indexes
            // the mapped copy, not cipherTable itself.
            var table = cipherTable
            val mappedTable = CharArray(table.size)
            for (i in table.indices) {
                mappedTable[i] = try {
                    // The Method is looked up once and then reused from ReflectCache under this
                    // key, so later calls skip the class load.
                    var mapper = ReflectCache.cache[-2000016776]
                    if (mapper == null) {
                        mapper = (ReflectCache.loadClass(
                            Color.argb(0, 0, 0, 0),
                            23 - Color.blue(0),
                            (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar()
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                        ReflectCache.cache[-2000016776] = mapper
                    }
                    (mapper as Method).invoke(null, table[i].code) as Char
                } catch (e: Throwable) {
                    // Method.invoke wraps exceptions thrown by the target, so the cause is
                    // rethrown to give callers the real exception.
                    throw e.cause ?: e
                }
            }
            table = mappedTable

            // The shift subtracted from every output char is derived from cipherOffset by a second
            // reflective method, cached under its own key.
            val shift = try {
                var offsetMapper = ReflectCache.cache[-1999897612]
                if (offsetMapper == null) {
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    offsetMapper = (ReflectCache.loadClass(
                        MotionEvent.axisFromString("") + 1,
                        23 - View.MeasureSpec.getMode(0),
                        (1 - elapsedRealtime.compareTo(0L)).toChar()
                    ) as Class<*>).getMethod("", Int::class.javaPrimitiveType)
                    ReflectCache.cache[-1999897612] = offsetMapper
                }
                (offsetMapper as Method).invoke(null, cipherOffset) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The input is read back to front, so output position i takes input element
            // length-1-i, which is offset by key before indexing the table.
            if (decodeBytes) {
                val input = byteInput!!
                state.length = input.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val index = state.index
                    // A Byte plus an Int key gives an Int index, so a negative byte plus a small
                    // key yields a negative index and an ArrayIndexOutOfBoundsException.
                    result[index] = table[input[state.length - 1 - index] + key] - shift
                    try {
                        var advance = ReflectCache.cache[-1696210571]
                        if (advance == null) {
                            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                            advance = (ReflectCache.loadClass(
                                ExpandableListView.getPackedPositionType(0L),
                                globalActionKeyTimeout.compareTo(0L) + 22,
                                View.MeasureSpec.makeMeasureSpec(0, 0).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectCache.cache[-1696210571] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }

            if (decodeChars) {
                val input = charInput!!
                state.length = input.size
                val result = CharArray(state.length)
                state.index = 0
                while (state.index < state.length) {
                    val index = state.index
                    // Here the key is subtracted from the char code rather than added, as it is in
                    // the byte branch.
                    result[index] = table[input[state.length - 1 - index].code - key] - shift
                    try {
                        // This branch uses the same cache key as the byte branch, so whichever
                        // branch resolves the Method first supplies it to both.
                        var advance = ReflectCache.cache[-1696210571]
                        if (advance == null) {
                            val minVolume = AudioTrack.getMinVolume()
                            advance = (ReflectCache.loadClass(
                                Color.argb(0, 0, 0, 0),
                                (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 23,
                                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                            ) as Class<*>).getMethod("", Any::class.java, Any::class.java)
                            ReflectCache.cache[-1696210571] = advance
                        }
                        (advance as Method).invoke(null, state, state)
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                return String(result)
            }

            val input = codes!!
            state.length = input.size
            val result = CharArray(state.length)
            state.index = 0
            while (state.index < state.length) {
                val index = state.index
                // Unlike the other two branches, this one advances the index directly with no
                // reflective call.
                result[index] = table[input[state.length - 1 - index] - key] - shift
                state.index = index + 1
            }
            return String(result)
        }

        fun create(
            accessToken: String,
            startTimestamp: Date,
            endTimestamp: Date?,
            source: Source,
            type: Dynamic,
            value: Any?,
            details: Details? = null
        ): EpochValue {
            return when (type.valueType) {
                ValueType.DOUBLE -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    doubleValue = value?.toString()?.toDouble(),
                    details = details
                )

                ValueType.LONG -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    longValue = value?.toString()?.toLong(),
                    details = details
                )

                // String.toBoolean is true only for "true" in any case, so "yes" or 1 become
                // false, not an error.
                ValueType.BOOLEAN -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    booleanValue = value?.toString()?.toBoolean(),
                    details = details
                )

                // The safe cast turns any non-Date value, such as an epoch Long, into a null
                // dateValue with no error.
                ValueType.DATE -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    dateValue = value as? Date,
                    details = details
                )

                ValueType.STRING -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    stringValue = value?.toString(),
                    details = details
                )
                // No value slot is set here; only details carries data for this type.
                ValueType.AGGREGATED -> EpochValue(
                    accessToken = accessToken,
                    startTimestamp = startTimestamp,
                    endTimestamp = endTimestamp,
                    dataSourceType = source.rawValue,
                    type = type.type,
                    valueType = type.valueType.id,
                    details = details
                )
            }
        }
    }

    // Two values count as equal when all their fields match
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other is EpochValue) {
            accessToken == other.accessToken && startTimestamp == other.startTimestamp &&
                endTimestamp == other.endTimestamp && dataSourceType == other.dataSourceType &&
                type == other.type && valueType == other.valueType &&
                doubleValue == other.doubleValue && longValue == other.longValue &&
                booleanValue == other.booleanValue && dateValue == other.dateValue &&
                stringValue == other.stringValue && details == other.details
        } else {
            false
        }
    }

    /**
     * Seeds with 7 and folds each field as hash*31 plus its hash, with null as 0; Int overflow
     * wraps silently. The first step gives 7*31 + accessToken.hashCode(), that is 217 plus the
     * token's hash. The fields are the ones equals compares, so equal instances get equal hashes.
     */
    override fun hashCode(): Int {
        var hash = 7
        hash = hash * 31 + accessToken.hashCode()
        hash = hash * 31 + startTimestamp.hashCode()
        hash = hash * 31 + (endTimestamp?.hashCode() ?: 0)
        hash = hash * 31 + dataSourceType.hashCode()
        hash = hash * 31 + type.hashCode()
        hash = hash * 31 + valueType.hashCode()
        hash = hash * 31 + (doubleValue?.hashCode() ?: 0)
        hash = hash * 31 + (longValue?.hashCode() ?: 0)
        hash = hash * 31 + (booleanValue?.hashCode() ?: 0)
        hash = hash * 31 + (dateValue?.hashCode() ?: 0)
        hash = hash * 31 + (stringValue?.hashCode() ?: 0)
        hash = hash * 31 + (details?.hashCode() ?: 0)
        return hash
    }

    /**
     * The nine fields come out in a fixed order, joined by '#': token, source id, type id, start,
     * end, value, then the three details fields.
     */
    override fun toString(): String {
        // The key for each decrypt call is computed from platform values, and intern() makes
        // repeated calls return the same String instance.
        val fallback = decrypt(127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, null, "").intern()
        // The first non-null slot wins in this order, so an instance with both longValue 5 and
        // stringValue "x" prints 5; if every slot is null, the fallback text is printed.
        val value = doubleValue ?: longValue ?: stringValue ?: booleanValue ?: dateValue ?: fallback
        val start = startTimestamp.formatted(decrypt(127 - Color.alpha(0), null, null, "").intern())
        // A null end time prints the same fallback text as a missing value, while a present one is
        // formatted with a pattern that decrypt returns.
        val end = endTimestamp?.let { timestamp ->
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val frictionSign = if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1
            timestamp.formatted(decrypt(frictionSign + 126, null, null, "").intern())
        } ?: fallback
        // No field is escaped, so a '#' inside the token or inside a string value makes the record
        // split into more than nine parts.
        return "$accessToken${'#'}$dataSourceType${'#'}$type${'#'}$start${'#'}$end${'#'}$value${'#'}${details?.generation ?: fallback}${'#'}${details?.medicalGrade ?: fallback}${'#'}${details?.trustworthiness ?: fallback}"
    }
}
