/*
 * Converts Oscare24SessionIdEntityResponse to and from a JSON object with the single key
 * sessionId, skipping unknown keys on read. It uses the same bit-mask scheme as the request
 * adapter, with only bit 0 in use.
 */
package de.torvonia.common.network.client.oscare24.session

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class Oscare24SessionIdEntityResponseJsonAdapter(moshi: Moshi) : JsonAdapter<Oscare24SessionIdEntityResponse>() {
    private val options: m2_2 = m2_2.k("sessionId")

    private val sessionIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "sessionId")

    /**
     * This is filled after the first lookup. It is volatile so other threads see the stored
     * constructor, though two threads may each look it up once.
     */
    @Volatile
    private var constructorRef: Constructor<Oscare24SessionIdEntityResponse>? = null

    override fun fromJson(reader: JsonReader): Oscare24SessionIdEntityResponse {
        reader.beginObject()

        var sessionId: String? = null
        // Bit 0 stays set until sessionId is read; -1 and ~1 gives -2.
        var mask = -1

        while (reader.hasNext()) {
            val selectedIndex = reader.selectName(options)
            when (selectedIndex) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    sessionId = sessionIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
            }
        }

        reader.endObject()

        // -2 means sessionId was present. An empty object leaves the mask at -1 and goes to the
        // defaults constructor, where the set bit makes sessionId take its default.
        return if (mask == -2) {
            Oscare24SessionIdEntityResponse(
                sessionId = sessionId
            )

        } else {
            val localConstructor = constructorRef ?: Oscare24SessionIdEntityResponse::class.java.getDeclaredConstructor(
                String::class.java,
                Int::class.java,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            localConstructor.newInstance(sessionId, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Oscare24SessionIdEntityResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("sessionId")
        sessionIdAdapter.toJson(writer, value_.sessionId)

        writer.endObject()
    }

    /**
     * The capacity 53 equals the length of the built text.
     */
    override fun toString(): String = buildString(53) {
        append("GeneratedJsonAdapter(").append("Oscare24SessionIdEntityResponse").append(')')
    }
}
