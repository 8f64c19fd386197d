/*
 * Reads and writes MassnahmeReward as a JSON object with three optional keys. fromJson clears one
 * mask bit per key it reads. When all three keys are present, it calls the constructor directly.
 * Otherwise it passes the mask to the reflected default-argument constructor, which fills each
 * absent field with its null default. Unknown keys are skipped, and toJson writes all three keys
 * every time.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class MassnahmeRewardJsonAdapter(moshi: Moshi) :
    JsonAdapter<MassnahmeReward>() {
    /**
     * Index n here must match branch n in fromJson and mask bit n (0x1, 0x2, 0x4).
     */
    private val options: m2_2 = m2_2.k(
        "massnahme_id", "reward_header", "reward_text",
    )

    /**
     * javaObjectType requests the boxed Integer adapter, which accepts a JSON null for
     * massnahme_id.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "massnahmeId",
    )

    /**
     * Shared by reward_header and reward_text. The name argument only labels the property for
     * Moshi's error reporting.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "rewardHeader",
    )

    @Volatile
    private var constructorRef: Constructor<MassnahmeReward>? = null

    override fun fromJson(reader: JsonReader): MassnahmeReward {
        var massnahmeId: Int? = null
        var rewardHeader: String? = null
        var rewardText: String? = null
        // All bits start set. A bit left set after the loop marks a field whose default should be
        // used.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Consumes both the unknown name and its value, so the next key is read
                    // correctly.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    massnahmeId = nullableIntAdapter.fromJson(reader)
                    // An explicit null still clears the bit, which here gives the same result as
                    // the null default.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    rewardHeader = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    rewardText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, meaning all three keys were read. For example, if
        // only reward_text is present the mask is -1 and not 4 = -5, leaving bits 0 and 1 set, so
        // massnahmeId and rewardHeader take their null defaults.
        if (mask == -8) {
            return MassnahmeReward(
                massnahmeId = massnahmeId,
                rewardHeader = rewardHeader,
                rewardText = rewardText,
            )
        } else {
            // Cached after the first partial read. The signature is the three fields, then the int
            // mask and the DefaultConstructorMarker.
            var ctor = constructorRef
            if (ctor == null) {
                ctor = MassnahmeReward::class.java.getDeclaredConstructor(
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    DefaultConstructorMarker::class.java,
                ).also { constructorRef = it }
            }
            // The trailing null fills the marker slot of the generated constructor.
            return ctor.newInstance(massnahmeId, rewardHeader, rewardText, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MassnahmeReward?) {
        // A null root value is rejected here. Writing a null requires the adapter from nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahme_id")
        nullableIntAdapter.toJson(writer, value_.massnahmeId)
        writer.name("reward_header")
        nullableStringAdapter.toJson(writer, value_.rewardHeader)
        writer.name("reward_text")
        nullableStringAdapter.toJson(writer, value_.rewardText)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 37 is the exact length of GeneratedJsonAdapter(MassnahmeReward): 21 + 15 +
        // 1 characters.
        return buildString(37) {
            append("GeneratedJsonAdapter(").append("MassnahmeReward").append(')')
        }
    }
}
