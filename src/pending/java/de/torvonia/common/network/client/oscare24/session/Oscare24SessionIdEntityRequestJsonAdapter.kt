/*
 * Converts Oscare24SessionIdEntityRequest to and from a JSON object keyed geraetId and OTP.
 * fromJson accepts the keys in any order, skips unknown keys and tracks which fields it has seen
 * in a bit mask. toJson writes both keys. For input that lacks a key, a reflectively found
 * constructor is cached and reused.
 */
package de.torvonia.common.network.client.oscare24.session

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class Oscare24SessionIdEntityRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Oscare24SessionIdEntityRequest>() {
    /**
     * fromJson treats index 0 as geraetId and index 1 as OTP, so this name order must match the
     * branches below.
     */
    private val options: m2_2 = m2_2.k("geraetId", "OTP")

    private val deviceIdAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "deviceId")

    private val otpAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "otp")

    @Volatile
    private var constructorRef: Constructor<Oscare24SessionIdEntityRequest>? = null

    override fun fromJson(reader: JsonReader): Oscare24SessionIdEntityRequest {
        reader.beginObject()

        var deviceId: Int? = null
        var otp: String? = null
        // Every bit starts set. Bit 0 stands for deviceId and bit 1 for otp, and each bit is
        // cleared once its key is read.
        var mask = -1

        while (reader.hasNext()) {
            val selectedIndex = reader.selectName(options)
            when (selectedIndex) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    deviceId = deviceIdAdapter.fromJson(reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    otp = otpAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
            }
        }

        reader.endObject()

        // -4 means both low bits were cleared (-1 and ~1 and ~2), so both keys appeared and the
        // primary constructor takes the values directly.
        return if (mask == -4) {
            Oscare24SessionIdEntityRequest(
                deviceId = deviceId,
                otp = otp
            )

        } else {
            // Otherwise Kotlin's synthetic defaults constructor gets the mask. With only OTP
            // present the mask is -3, bit 0 stays set, and deviceId takes its default.
            val localConstructor = constructorRef ?: Oscare24SessionIdEntityRequest::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Int::class.java,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }

            localConstructor.newInstance(deviceId, otp, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Oscare24SessionIdEntityRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("geraetId")
        deviceIdAdapter.toJson(writer, value_.deviceId)

        writer.name("OTP")
        otpAdapter.toJson(writer, value_.otp)

        writer.endObject()
    }

    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(").append("Oscare24SessionIdEntityRequest").append(')')
    }
}
