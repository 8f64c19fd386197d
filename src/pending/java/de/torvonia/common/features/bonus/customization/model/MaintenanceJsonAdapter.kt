/*
 * Converts Maintenance to and from JSON objects keyed active, message, from and to. fromJson reads
 * keys in any order, skips unknown ones and records in a bit mask which defaulted properties
 * appeared. If both appeared it calls the normal constructor; otherwise it uses a reflectively
 * found defaults constructor cached in constructorRef. toJson writes all four keys.
 */
package de.torvonia.common.features.bonus.customization.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor

class MaintenanceJsonAdapter(moshi: Moshi) : JsonAdapter<Maintenance>() {

    /**
     * This key order fixes the indices handled in fromJson: 0 active, 1 message, 2 from, 3 to; the
     * when treats -1 as an unknown key.
     */
    private val options = m2_2.k(
        "active", "message", "from", "to"
    )

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "active")
    private val messageAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
    /**
     * Serves both from and to; a JSON null from it is rejected in fromJson because both properties
     * are non-null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")
    /**
     * Holds the defaults constructor after the first lookup; concurrent first calls may each look
     * it up, but they store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<Maintenance>? = null

    override fun fromJson(reader: JsonReader): Maintenance {
        // Starts at 0, the declared default; when active is absent its mask bit stays set, so the
        // defaults constructor supplies the default anyway.
        var activeValue: Int? = 0
        var messageValue: String? = null
        var fromValue: String? = null
        var toValue: String? = null
        // Mask of defaulted parameters still missing: -1 has every bit set, bit 0 stands for
        // active and bit 1 for message, and reading a key clears its bit.
        var readCount = -1
        return with(reader) {
            beginObject()
            while (hasNext()) {
                when (selectName(options)) {
                    0 -> {
                        activeValue = intAdapter.fromJson(reader)
                                ?: throw Util.unexpectedNull("active", "active", reader)
                        readCount = readCount and 1.inv()
                    }
                    1 -> {
                        messageValue = messageAdapter.fromJson(reader)
                        readCount = readCount and 2.inv()
                    }
                    2 -> {
                        // from and to have no mask bit because they have no default; their absence
                        // is caught after the loop.
                        fromValue =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
                    }
                    3 -> {
                        toValue =
                            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
                    }
                    -1 -> {
                        // Unknown keys are consumed name and value so the reader stays aligned on
                        // the next key.
                        reader.skipName()
                        reader.skipValue()
                    }
                }
            }
            endObject()
            // Both properties with defaults were present, so the primary constructor can be used
            if (readCount == ((1.inv()) and (2.inv()))) {
                // Both bits cleared gives readCount -4 (~1 and ~2), so every argument is known;
                // otherwise, with only from and to present readCount stays -1 and the defaults
                // constructor fills active 0 and message null, while only active present gives -2
                // and defaults just message.
                return Maintenance(
                        activeValue!!,
                        messageValue,
                        fromValue ?: throw Util.missingProperty("from", "from", reader),
                        toValue ?: throw Util.missingProperty("to", "to", reader)
                )
            } else {
                // The synthetic defaults constructor fills in the properties missing from the JSON
                return (constructorRef
                        ?: Maintenance::class.java.getDeclaredConstructor(
                                Int::class.javaPrimitiveType,
                                String::class.java,
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                                .also {
                                    constructorRef = it
                                }).newInstance(
                                activeValue,
                                messageValue,
                                fromValue ?: throw Util.missingProperty("from", "from", reader),
                                toValue ?: throw Util.missingProperty("to", "to", reader),
                                readCount,
                                null
                        )
            }
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Maintenance)"
    }

    override fun toJson(writer: JsonWriter, value_: Maintenance?) {
        // Null input is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            // All four keys are always written, message included even when it is null.
            writer.name("active")
            intAdapter.toJson(writer, (value_.active))
            writer.name("message")
            messageAdapter.toJson(writer, value_.message)
            writer.name("from")
            stringAdapter.toJson(writer, value_.from)
            writer.name("to")
            stringAdapter.toJson(writer, value_.to)
            writer.endObject()
        }
    }
}
