/*
 * Converts MassnahmeReward to and from a JSON object whose snake_case keys massnahme_id,
 * reward_header and reward_text map to its three nullable properties. Reading matches keys by
 * their index in options and records in a bitmask which keys appeared. It then calls either the
 * plain constructor or a defaults constructor found by reflection and kept in constructorRef after
 * first use. Writing emits the three keys in a fixed order through the same two shared value
 * adapters.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MassnahmeRewardJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MassnahmeReward>() {
    /**
     * The index of each key here selects a when branch in fromJson, so reordering these strings
     * means renumbering those branches.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "massnahme_id",
            "reward_header",
            "reward_text",
        )

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "massnahmeId",
        )

    /**
     * One String adapter serves both reward_header and reward_text; the trailing name only labels
     * lookup error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "rewardHeader",
        )

    /**
     * Filled on the first object that lacks a key; volatile so other threads see it, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MassnahmeReward>? = null

    override fun fromJson(reader: JsonReader): MassnahmeReward {
        var massnahmeId: Int? = null
        var rewardHeader: String? = null
        var rewardText: String? = null
        // Each read field clears its bit; set bits tell the defaults constructor which values to default.
        var mask: Int = 0xffffffff.toInt()
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    {
                        // A JSON null still clears the bit below, so an explicit null is kept
                        // rather than replaced by the property's default.
                        massnahmeId = nullableIntAdapter.fromJson(reader)
                        mask = mask and 0xfffffffe.toInt()
                    }
                1 ->
                    {
                        rewardHeader = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffd.toInt()
                    }
                2 ->
                    {
                        rewardText = nullableStringAdapter.fromJson(reader)
                        mask = mask and 0xfffffffb.toInt()
                    }
                -1 -> {
                    // selectName leaves an unmatched name unconsumed, so both the name and its
                    // value are skipped here.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All three keys clear bits 0 to 2, giving 0xfffffff8; a body with only massnahme_id and
        // reward_text leaves 0xfffffffa, bit 1 set, so rewardHeader takes its default.
        if (mask == 0xfffffff8.toInt()) {
            return MassnahmeReward(
                massnahmeId = massnahmeId,
                rewardHeader = rewardHeader,
                rewardText = rewardText,
            )
        } else {
            // The extra int parameter receives the mask and the marker slot is passed null,
            // matching Kotlin's synthetic default-argument constructor.
            val localConstructor: Constructor<MassnahmeReward> =
                this.constructorRef ?:
                    MassnahmeReward::class.java.getDeclaredConstructor(
                        Int::class.javaObjectType,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            return localConstructor.newInstance(
                massnahmeId,
                rewardHeader,
                rewardText,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: MassnahmeReward?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahme_id")
        this.nullableIntAdapter.toJson(
            writer,
            value.massnahmeId,
        )
        writer.name("reward_header")
        this.nullableStringAdapter.toJson(
            writer,
            value.rewardHeader,
        )
        writer.name("reward_text")
        this.nullableStringAdapter.toJson(
            writer,
            value.rewardText,
        )
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(")
        append("MassnahmeReward")
        append(')')
    }
}
