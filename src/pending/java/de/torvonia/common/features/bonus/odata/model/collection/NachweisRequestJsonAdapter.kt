/*
 * Converts NachweisRequest to and from JSON with one adapter per property type, each taken from
 * the Moshi instance at construction. fromJson stores each recognised key in a local and records
 * in a bit mask which of the four optional properties appeared. It then calls the primary
 * constructor if all four appeared, or otherwise a reflectively found default-argument
 * constructor, and throws if a required property is missing. toJson writes all nine keys in
 * options order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor
import java.util.Date
import java.util.UUID

class NachweisRequestJsonAdapter(moshi: Moshi) : JsonAdapter<NachweisRequest>() {
    /**
     * Key order fixes the case numbers in fromJson, from datum as 0 to qrcodeID as 8, so moving a
     * name means renumbering the branches.
     */
    private val options: m2_2 = m2_2.k("datum",
        "massnahmenID", "massnahmenText", "freitext", "bildAnhang", "bildAnhangType", "policeID",
        "vorgang", "qrcodeID")

    private val dateAdapter: JsonAdapter<Date> = moshi.c(Date::class.java,
        emptySet(), "datum")

    private val intAdapter: JsonAdapter<Int> = moshi.c(Int::class.java,
        emptySet(), "massnahmenID")

    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java,
        emptySet(), "massnahmenText")

    /**
     * Same String type as stringAdapter, but its results are stored without a null check.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.c(String::class.java,
        emptySet(), "freitext")

    private val uuidAdapter: JsonAdapter<UUID> = moshi.c(UUID::class.java,
        emptySet(), "vorgang")

    /**
     * Caches the reflective lookup; concurrent first calls may each look it up and store an equal
     * constructor.
     */
    @Volatile
    private var constructorRef: Constructor<NachweisRequest>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("NachweisRequest").append(')')
    }

    override fun fromJson(reader: JsonReader): NachweisRequest {
        var datum: Date? = null
        var massnahmenId: Int? = null
        var massnahmenText: String? = null
        var freitext: String? = null
        var bildAnhang: String? = null
        var bildAnhangType: String? = null
        var policeID: String? = null
        var vorgang: UUID? = null
        var qrcodeID: String? = null
        // All bits start set; cases 3, 4, 5 and 8 clear the bit with that number, the optional
        // property's parameter position, so a set bit marks a parameter left to its default.
        var mask = -1
        reader.c()
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Keys outside options land here and touch no local or mask bit, so they never
                    // change the result.
                    reader.J()
                    reader.N()
                }
                // A required key whose value reads as null throws at once; a required key that
                // never appears leaves its local null and throws only after the loop.
                0 -> datum = dateAdapter.fromJson(reader) ?: throw Util.m("datum", "datum", reader)
                1 -> massnahmenId = intAdapter.fromJson(reader) ?: throw Util.m("massnahmenID", "massnahmenID", reader)
                2 -> massnahmenText = stringAdapter.fromJson(reader) ?: throw Util.m("massnahmenText", "massnahmenText", reader)
                3 -> {
                    freitext = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, since it records that
                    // the key was present.
                    mask = mask and (0x8.inv())
                }
                4 -> {
                    bildAnhang = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    bildAnhangType = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x20.inv())
                }
                6 -> policeID = stringAdapter.fromJson(reader) ?: throw Util.m("policeID", "policeID", reader)
                7 -> vorgang = uuidAdapter.fromJson(reader) ?: throw Util.m("vorgang", "vorgang", reader)
                8 -> {
                    qrcodeID = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x100.inv())
                }
            }
        }
        reader.i()
        // Every optional property was read, so no defaults are needed
        if (mask == -313) {
            // -313 is -1 with 0x8, 0x10, 0x20 and 0x100 cleared (-1 - 312), reached only when all
            // four optional keys appeared; with only freitext present, mask is -9 and the else
            // path runs.
            return NachweisRequest(
                datum = datum ?: throw Util.g("datum", "datum", reader),
                massnahmenID = massnahmenId ?: throw Util.g("massnahmenID", "massnahmenID", reader),
                massnahmenText = massnahmenText
                    ?: throw Util.g("massnahmenText", "massnahmenText",
                        reader),
                freitext = freitext,
                bildAnhang = bildAnhang,
                bildAnhangType = bildAnhangType,
                policeID = policeID ?: throw Util.g("policeID", "policeID", reader),
                vorgang = vorgang ?: throw Util.g("vorgang", "vorgang", reader),
                qrCodeId = qrcodeID
            )
        } else {
            // Missing optional properties fall back to their defaults through the synthetic constructor
            fun localConstructor(): Constructor<NachweisRequest> {
                // Looks for the default-argument constructor Kotlin generates: the nine property
                // types, an Int mask and a trailing Util.c-typed parameter; getDeclaredConstructor
                // throws if no such signature exists.
                return constructorRef ?: NachweisRequest::class.java.getDeclaredConstructor(
                    Date::class.java, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, UUID::class.java,
                    String::class.java, Int::class.javaPrimitiveType,
                    Util.c).also { constructorRef = it }
            }
            // For each set bit this constructor uses that parameter's default; bits of required
            // parameters stay set, but those parameters have no default, so the values given here
            // are used.
            return localConstructor().newInstance(
                datum ?: throw Util.g("datum", "datum", reader),
                massnahmenId ?: throw Util.g("massnahmenID", "massnahmenID", reader),
                massnahmenText ?: throw Util.g("massnahmenText", "massnahmenText", reader),
                freitext,
                bildAnhang,
                bildAnhangType,
                policeID ?: throw Util.g("policeID", "policeID", reader),
                vorgang ?: throw Util.g("vorgang", "vorgang", reader),
                qrcodeID,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: NachweisRequest?) {
        // A null value is rejected instead of being written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.c()
        // Optional keys are written too, and the last key is qrcodeID, which differs from the
        // property name qrCodeId.
        writer.i("datum")
        dateAdapter.toJson(writer, value.datum)
        writer.i("massnahmenID")
        intAdapter.toJson(writer, value.massnahmenID)
        writer.i("massnahmenText")
        stringAdapter.toJson(writer, value.massnahmenText)
        writer.i("freitext")
        nullableStringAdapter.toJson(writer, value.freitext)
        writer.i("bildAnhang")
        nullableStringAdapter.toJson(writer, value.bildAnhang)
        writer.i("bildAnhangType")
        nullableStringAdapter.toJson(writer, value.bildAnhangType)
        writer.i("policeID")
        stringAdapter.toJson(writer, value.policeID)
        writer.i("vorgang")
        uuidAdapter.toJson(writer, value.vorgang)
        writer.i("qrcodeID")
        nullableStringAdapter.toJson(writer, value.qrCodeId)
        writer.e()
    }
}
