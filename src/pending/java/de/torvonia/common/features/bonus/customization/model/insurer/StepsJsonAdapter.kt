/*
 * Reads and writes Steps as a JSON object with the integer fields minSteps and interval, using one
 * shared Int adapter for both. fromJson clears one mask bit per key it reads. If both keys
 * appeared it calls the two-argument constructor. Otherwise it passes the mask to a
 * default-argument constructor found by reflection and caches that lookup. Unknown keys are
 * skipped, and a repeated key keeps its last value.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.JsonOptions
import java.lang.reflect.Constructor

class StepsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Steps>() {

    private val options = JsonOptions.of("minSteps",
        "interval")

    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "minSteps")

    override fun fromJson(reader: JsonReader): Steps {
        // Starting at 0 only lets the later !! succeed. When a key is absent, the mask decides
        // what the constructor uses, not this value.
        var minSteps: Int? = 0
        var interval: Int? = 0
        // Each property read clears its bit; remaining bits select defaults.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for an Int field raises an error; it is not treated as a request
                    // for the default.
                    minSteps = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("minSteps",
                        "minSteps", reader)
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    interval = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("interval",
                        "interval", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // For example, {"interval": 5} clears only bit 1 and leaves 0xfffffffe, so minSteps comes
        // from the default-argument path.
        return if (mask == 0xfffffffc.toInt()) {
            Steps(minSteps!!, interval!!)
        } else {
            val constructor = stepsConstructorRef ?: Steps::class.java
                .getDeclaredConstructor(Int::class.java, Int::class.java, Int::class.java,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { stepsConstructorRef = it }
            constructor.newInstance(minSteps, interval, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Steps?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("minSteps")
        intAdapter.toJson(writer, value_.minSteps)
        writer.name("interval")
        intAdapter.toJson(writer, value_.interval)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(Steps)"

    // Cached synthetic constructor that applies default values.
    @Volatile
    private var stepsConstructorRef: Constructor<Steps>? = null
}
