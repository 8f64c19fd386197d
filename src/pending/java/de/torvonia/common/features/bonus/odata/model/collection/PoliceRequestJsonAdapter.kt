/*
 * Converts PoliceRequest objects to and from JSON with three delegate adapters. fromJson reads
 * bankID, einschreibeBeginn and tarifID by their options index and rejects null or missing values
 * for the two required ones. It tracks only bankID in a mask, since that is the one property with
 * a default. If bankID appeared, the constructor is called directly; otherwise a reflectively
 * found constructor, cached in constructorRef, applies bankID's default of null. toJson writes all
 * three names in the same order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor
import java.util.Date

class PoliceRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PoliceRequest>() {
    private val options: m2_2 =
        m2_2.k(
            "bankID",
            "einschreibeBeginn",
            "tarifID",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bankID")

    private val dateAdapter: JsonAdapter<Date> =
        moshi.adapter(Date::class.java, emptySet(), "einschreibeBeginn")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "tarifID")

    @Volatile
    private var constructorRef: Constructor<PoliceRequest>? = null

    override fun fromJson(reader: JsonReader): PoliceRequest {
        var bankID: String? = null
        var einschreibeBeginn: Date? = null
        var tarifID: String? = null

        // Only bit 0 is ever cleared; einschreibeBeginn and tarifID have no defaults, so they have
        // no bits.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    bankID = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    einschreibeBeginn = this.dateAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once; a name that never appears is
                    // caught after endObject by missingProperty instead.
                    if (einschreibeBeginn == null) {
                        throw JsonUtil.unexpectedNull(
                            "einschreibeBeginn",
                            "einschreibeBeginn",
                            reader,
                        )
                    }
                }

                2 -> {
                    tarifID = this.stringAdapter.fromJson(reader)
                    if (tarifID == null) {
                        throw JsonUtil.unexpectedNull("tarifID", "tarifID", reader)
                    }
                }
            }
        }
        reader.endObject()
        // -2 is 0x1.inv(), meaning bankID was read, possibly as JSON null. A body with only
        // einschreibeBeginn and tarifID leaves mask0 at -1, so the reflective branch runs and
        // bankID gets its declared default of null.
        return if (mask0 == -2) {
            PoliceRequest(
                bankID = bankID,
                einschreibeBeginn = einschreibeBeginn
                    ?: throw JsonUtil.missingProperty(
                        "einschreibeBeginn",
                        "einschreibeBeginn",
                        reader,
                    ),
                tarifID = tarifID
                    ?: throw JsonUtil.missingProperty("tarifID", "tarifID", reader),
            )
        } else {
            // Looks up the synthetic constructor that takes the three properties, the Int mask and
            // the marker. The volatile field stores it so later reads skip the lookup.
            val localConstructor =
                this.constructorRef ?: PoliceRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    Date::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The required properties are checked again here, so a missing one throws before the
            // constructor runs.
            localConstructor.newInstance(
                bankID,
                einschreibeBeginn
                    ?: throw JsonUtil.missingProperty(
                        "einschreibeBeginn",
                        "einschreibeBeginn",
                        reader,
                    ),
                tarifID
                    ?: throw JsonUtil.missingProperty("tarifID", "tarifID", reader),
                mask0,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PoliceRequest?,
    ) {
        // Null is refused here; wrap the adapter with nullSafe() to write JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankID")
        this.nullableStringAdapter.toJson(writer, value_.bankID)
        writer.name("einschreibeBeginn")
        this.dateAdapter.toJson(writer, value_.einschreibeBeginn)
        writer.name("tarifID")
        this.stringAdapter.toJson(writer, value_.tarifID)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PoliceRequest)"
    }
}
