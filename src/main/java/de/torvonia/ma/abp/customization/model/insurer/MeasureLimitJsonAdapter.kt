/*
 * Converts MeasureLimit to and from a JSON object with three optional texts and two integers,
 * month and day. fromJson accepts keys in any order, clears one mask bit per key seen, skips
 * unknown keys and refuses a null month or day. With all five keys present it calls the
 * constructor directly; otherwise it uses a defaults constructor found once by reflection and
 * cached in constructorRef, so absent properties get their declared defaults. toJson calls name
 * for all five keys in declaration order, using one String adapter and one Int adapter shared
 * across fields.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MeasureLimitJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MeasureLimit>() {
    /**
     * The key fitnesstrackerLimitText differs in case from the property fitnessTrackerLimitText;
     * each key's index picks its when branch in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "massnahmenLimitText",
            "fitnesstrackerLimitText",
            "massnahmenLimitInfoText",
            "month",
            "day",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "massnahmenLimitText",
        )

    /**
     * Shared by month and day; a null result from it is rejected in fromJson through
     * Util.unexpectedNull.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.java,
            emptySet(),
            "month",
        )

    /**
     * Looked up lazily and reused; volatile so the cached value is visible across threads, and
     * concurrent first calls just repeat the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MeasureLimit>? = null

    override fun fromJson(reader: JsonReader): MeasureLimit {
        var massnahmenLimitText: String? = null
        var fitnesstrackerLimitText: String? = null
        var massnahmenLimitInfoText: String? = null
        // When month or day is absent, this placeholder 0 is still passed, but its set mask bit
        // makes the constructor use the declared default instead.
        var month: Int? = 0
        var day: Int? = 0
        // Each read field clears its bit; set bits tell the defaults constructor which values to default.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        massnahmenLimitText = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffe.toInt()
                    }
                1 ->
                    {
                        fitnesstrackerLimitText = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffd.toInt()
                    }
                2 ->
                    {
                        massnahmenLimitInfoText = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffb.toInt()
                    }
                3 ->
                    {
                        // A JSON null becomes a JsonDataException naming month rather than falling
                        // back to the default 0.
                        month =
                            intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "month",
                                    "month",
                                    reader,
                                )
                        mask = mask and 0xfffffff7.toInt()
                    }
                4 ->
                    {
                        day =
                            intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull(
                                    "day",
                                    "day",
                                    reader,
                                )
                        mask = mask and 0xffffffef.toInt()
                    }
                -1 -> {
                    // An unmatched name is not consumed by selectName, so it and its value must be
                    // skipped explicitly.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 were all cleared; JSON holding only month and day gives
        // 0xffffffe7, so the three texts default to null. In this branch the !! below holds
        // because both ints were read.
        if (mask == 0xffffffe0.toInt()) {
            return MeasureLimit(
                massnahmenLimitText = massnahmenLimitText,
                fitnessTrackerLimitText = fitnesstrackerLimitText,
                massnahmenLimitInfoText = massnahmenLimitInfoText,
                month = month!!,
                day = day!!,
            )
        } else {
            // Parameter types mirror the five properties in order, then the int mask and the
            // marker, which is passed null.
            val localConstructor: Constructor<MeasureLimit> =
                this.constructorRef ?:
                    MeasureLimit::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                massnahmenLimitText,
                fitnesstrackerLimitText,
                massnahmenLimitInfoText,
                month,
                day,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MeasureLimit?,
    ) {
        // Null input is rejected outright; callers that need null output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahmenLimitText")
        this.nullableStringAdapter.toJson(
            writer,
            value.massnahmenLimitText,
        )
        writer.name("fitnesstrackerLimitText")
        this.nullableStringAdapter.toJson(
            writer,
            value.fitnessTrackerLimitText,
        )
        writer.name("massnahmenLimitInfoText")
        this.nullableStringAdapter.toJson(
            writer,
            value.massnahmenLimitInfoText,
        )
        writer.name("month")
        this.intAdapter.toJson(
            writer,
            value.month,
        )
        writer.name("day")
        this.intAdapter.toJson(
            writer,
            value.day,
        )
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("MeasureLimit")
        append(')')
    }
}
