/*
 * Converts PreferenceFitnessData to and from JSON, using one Long adapter for the four Long fields
 * and a Set<Long> adapter for manualEntryDays. Since every field has a default, fromJson clears
 * one mask bit per field it reads. If all five were read it calls the constructor directly;
 * otherwise it passes the mask to a cached default-argument constructor that fills in the rest.
 * toJson always writes all five keys.
 */
package de.torvonia.common.features.bonus.tracker.common

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import util.JsonUtil
import io.sentry.JsonOptions
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import reflect.Types

public class PreferenceFitnessDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PreferenceFitnessData>() {
    /**
     * selectName returns each name's position here, from lastFitnessUpdate at 0 to manualEntryDays
     * at 4, matching both the when branches and the mask bits.
     */
    private val options: JsonOptions = JsonOptions.of("lastFitnessUpdate", "lastCompleteDownloadDate",
        "lastLastUsedDate", "rememberDate", "manualEntryDays")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "lastFitnessUpdate")

    /**
     * The set is requested as a parameterized type with the boxed Long class, since generic
     * element types cannot be primitives.
     */
    private val setOfLongAdapter: JsonAdapter<Set<Long>> =
        moshi.adapter(Types.newParameterizedType(Set::class.java,
            Long::class.javaObjectType), emptySet(), "manualEntryDays")

    @Volatile
    private var constructorRef: Constructor<PreferenceFitnessData>? = null

    override fun fromJson(reader: JsonReader): PreferenceFitnessData {
        // The 0L starts are placeholders; unread fields take the constructor defaults because
        // their mask bits stay set, and manualEntryDays is then passed as null.
        var lastFitnessUpdate: Long? = 0L
        var lastCompleteDownloadDate: Long? = 0L
        var lastLastUsedDate: Long? = 0L
        var rememberDate: Long? = 0L
        var manualEntryDays: Set<Long>? = null
        // A cleared bit marks a defaulted parameter that was read from the JSON.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws even though every field has a default; only an
                    // absent key falls back to the default.
                    lastFitnessUpdate = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("lastFitnessUpdate", "lastFitnessUpdate", reader)
                    // Field n clears bit n: 0xfffffffe clears bit 0, 0xfffffffd bit 1, 0xfffffffb
                    // bit 2, 0xfffffff7 bit 3 and 0xffffffef bit 4.
                    mask = mask and 0xfffffffe.toInt()
                }

                1 -> {
                    lastCompleteDownloadDate = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("lastCompleteDownloadDate", "lastCompleteDownloadDate", reader)
                    mask = mask and 0xfffffffd.toInt()
                }

                2 -> {
                    lastLastUsedDate = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("lastLastUsedDate", "lastLastUsedDate", reader)
                    mask = mask and 0xfffffffb.toInt()
                }

                3 -> {
                    rememberDate = longAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("rememberDate", "rememberDate", reader)
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    manualEntryDays = setOfLongAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("manualEntryDays", "manualEntryDays", reader)
                    mask = mask and 0xffffffef.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with the low five bits cleared, reached only when every field was read.
        // For example, JSON holding only rememberDate leaves mask 0xfffffff7, so bits 0, 1, 2 and
        // 4 stay set and the default path runs.
        if (mask == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PreferenceFitnessData(
                lastFitnessUpdate = lastFitnessUpdate!!,
                lastCompleteDownloadDate = lastCompleteDownloadDate!!,
                lastLastUsedDate = lastLastUsedDate!!,
                rememberDate = rememberDate!!,
                manualEntryDays = manualEntryDays!!,
            )
        }
        // There are unset parameters with defaults, use the constructor with default arguments.
        val localConstructor: Constructor<PreferenceFitnessData> = this.constructorRef ?:
            PreferenceFitnessData::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Set::class.java, Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java).also { this.constructorRef = it }
        // A set bit makes the constructor ignore the passed value and use its default, so a null
        // manualEntryDays becomes the empty set; the trailing null fills the
        // DefaultConstructorMarker slot.
        return localConstructor.newInstance(lastFitnessUpdate, lastCompleteDownloadDate,
            lastLastUsedDate, rememberDate, manualEntryDays, mask, null)
    }

    /**
     * Values equal to their defaults are still written, so output always carries five keys; a null
     * value throws and must be wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: PreferenceFitnessData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastFitnessUpdate")
        longAdapter.toJson(writer, value.lastFitnessUpdate)
        writer.name("lastCompleteDownloadDate")
        longAdapter.toJson(writer, value.lastCompleteDownloadDate)
        writer.name("lastLastUsedDate")
        longAdapter.toJson(writer, value.lastLastUsedDate)
        writer.name("rememberDate")
        longAdapter.toJson(writer, value.rememberDate)
        writer.name("manualEntryDays")
        setOfLongAdapter.toJson(writer, value.manualEntryDays)
        writer.endObject()
    }

    /**
     * 43 is the exact result length: 21 for the prefix, 21 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("PreferenceFitnessData").append(')')
    }
}
