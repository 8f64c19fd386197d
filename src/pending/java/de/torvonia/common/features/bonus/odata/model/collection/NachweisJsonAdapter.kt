/*
 * Converts Nachweis to and from JSON objects using the key names listed in options. fromJson
 * accepts keys in any order and dispatches each by its index in options to a shared per-type
 * adapter. It skips unknown keys and clears one mask bit for each optional key it sees. toJson
 * hands all nineteen properties, null ones included, to their adapters in a fixed order. When
 * every optional key was present the plain constructor is called; otherwise a reflected
 * constructor taking the mask is looked up once and cached in constructorRef.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import internal.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date
import java.util.UUID

/**
 * JSON Adapter für [Nachweis].
 */
class NachweisJsonAdapter(moshi: Moshi) : JsonAdapter<Nachweis>() {
    /**
     * Order matters: the when branches in fromJson use each name's position here, so "ID" is 0 and
     * "qrcodeID" is 18. Adding or moving a name means renumbering those branches and their mask
     * bits.
     */
    private val options: m2_2 = m2_2.k("ID",
        "tarifID",
        "datum",
        "punkte",
        "betrag",
        "massnahmenID",
        "massnahmenText",
        "kategorieText",
        "freitext",
        "bildAnhang",
        "statusNumerisch",
        "bildAnhangType",
        "erstellungsDatum",
        "freitextLabel",
        "massnahmenkategorieID",
        "vorgang",
        "ablehnungsgrundNumerisch",
        "ablehnungsgrundKlartext",
        "qrcodeID")

    /**
     * Adapters are fetched from moshi once per adapter instance and reused on every call. This
     * non-null one serves only ID; all other string properties go through nullableStringAdapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(),
        "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(),
        "tarifID")

    private val dateAdapter: JsonAdapter<Date?> = moshi.adapter(Date::class.java,
        emptySet(),
        "datum")

    private val bigDecimalAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
        emptySet(),
        "betrag")

    /**
     * Int::class.javaObjectType requests the boxed Integer adapter, so a JSON null for any of the
     * four Int properties becomes a null Int rather than an error.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(),
        "massnahmenID")

    private val uuidAdapter: JsonAdapter<UUID?> = moshi.adapter(UUID::class.java,
        emptySet(),
        "vorgang")

    /**
     * Volatile so that a constructor found by one thread is visible to others. Two threads may
     * both run the lookup, which only repeats the reflection before one result is stored.
     */
    @Volatile
    @JvmField
    var constructorRef: Constructor<Nachweis>? = null

    override fun fromJson(reader: JsonReader): Nachweis? {
        // mask starts with all 32 bits set. Options index n clears bit n, from 0x2 for tarifID up
        // to 0x40000 for qrcodeID. id never touches bit 0 because it has no default value.
        var mask = -1
        var id: String? = null
        var tarifID: String? = null
        var datum: Date? = null
        var punkte: String? = null
        var betrag: BigDecimal? = null
        var massnahmenID: Int? = null
        var massnahmenText: String? = null
        var kategorieText: String? = null
        var freitext: String? = null
        var bildAnhang: String? = null
        var statusNumerisch: Int? = null
        var bildAnhangType: String? = null
        var erstellungsDatum: Date? = null
        var freitextLabel: String? = null
        var massnahmenkategorieID: Int? = null
        var vorgang: UUID? = null
        var ablehnungsgrundNumerisch: Int? = null
        var ablehnungsgrundKlartext: String? = null
        var qrcodeId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, and both name and value are skipped.
            // A key repeated in the object simply overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for ID throws here at once. An ID key that never appears is caught
                // only after the loop, by missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "ID",
                    reader)
                1 -> {
                    // An explicit JSON null still clears the bit, so the property is then treated
                    // as supplied rather than defaulted; both paths leave it null.
                    tarifID = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    datum = dateAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    punkte = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    betrag = bigDecimalAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    massnahmenID = integerAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    massnahmenText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    kategorieText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    freitext = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    bildAnhang = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    statusNumerisch = integerAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    bildAnhangType = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    erstellungsDatum = dateAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    freitextLabel = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    massnahmenkategorieID = integerAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    vorgang = uuidAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    ablehnungsgrundNumerisch = integerAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    ablehnungsgrundKlartext = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    qrcodeId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }
            }
        }
        reader.endObject()
        // With the 18 optional bits cleared, what remains of -1 is bit 0 plus bits 19 to 31, which
        // is 0xfff80001. Any other value means at least one optional key was absent.
        return if (mask == 0xfff80001.toInt()) {
            // All parameters present, we can just use the explicit constructor
            Nachweis(id ?: throw Util.missingProperty("id", "ID", reader),
                tarifID,
                datum,
                punkte,
                betrag,
                massnahmenID,
                massnahmenText,
                kategorieText,
                freitext,
                bildAnhang,
                statusNumerisch,
                bildAnhangType,
                erstellungsDatum,
                freitextLabel,
                massnahmenkategorieID,
                vorgang,
                ablehnungsgrundNumerisch,
                ablehnungsgrundKlartext,
                qrcodeId)
        } else {
            // One or more parameters is absent, so the constructor taking the
            // mask fills in their default values
            val localConstructor: Constructor<Nachweis> = constructorRef ?:
                    Nachweis::class.java.getDeclaredConstructor(
                    String::class.java, String::class.java,
                    Date::class.java, String::class.java,
                    BigDecimal::class.java, Int::class.javaObjectType,
                    String::class.java, String::class.java,
                    String::class.java, String::class.java,
                    Int::class.javaObjectType, String::class.java,
                    Date::class.java, String::class.java,
                    Int::class.javaObjectType, UUID::class.java,
                    Int::class.javaObjectType, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
            // The lookup's type list must be the nineteen property types in order, then a
            // primitive int for the mask and the marker type. A wrong list makes
            // getDeclaredConstructor throw NoSuchMethodException. newInstance passes the mask and
            // null for the marker.
            localConstructor.newInstance(id ?: throw Util.missingProperty("id", "ID",
                reader),
                tarifID,
                datum,
                punkte,
                betrag,
                massnahmenID,
                massnahmenText,
                kategorieText,
                freitext,
                bildAnhang,
                statusNumerisch,
                bildAnhangType,
                erstellungsDatum,
                freitextLabel,
                massnahmenkategorieID,
                vorgang,
                ablehnungsgrundNumerisch,
                ablehnungsgrundKlartext,
                qrcodeId,
                mask,
                null)
        }
    }

    /**
     * Keys are written in the fixed options order whatever order the input had, so a round trip
     * keeps values but not key order. The property qrCodeId goes out under the key "qrcodeID".
     */
    override fun toJson(writer: JsonWriter, value_: Nachweis?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        stringAdapter.toJson(writer, value_.id)
        writer.name("tarifID")
        nullableStringAdapter.toJson(writer, value_.tarifID)
        writer.name("datum")
        dateAdapter.toJson(writer, value_.datum)
        writer.name("punkte")
        nullableStringAdapter.toJson(writer, value_.punkte)
        writer.name("betrag")
        bigDecimalAdapter.toJson(writer, value_.betrag)
        writer.name("massnahmenID")
        integerAdapter.toJson(writer, value_.massnahmenID)
        writer.name("massnahmenText")
        nullableStringAdapter.toJson(writer, value_.massnahmenText)
        writer.name("kategorieText")
        nullableStringAdapter.toJson(writer, value_.kategorieText)
        writer.name("freitext")
        nullableStringAdapter.toJson(writer, value_.freitext)
        writer.name("bildAnhang")
        nullableStringAdapter.toJson(writer, value_.bildAnhang)
        writer.name("statusNumerisch")
        integerAdapter.toJson(writer, value_.statusNumerisch)
        writer.name("bildAnhangType")
        nullableStringAdapter.toJson(writer, value_.bildAnhangType)
        writer.name("erstellungsDatum")
        dateAdapter.toJson(writer, value_.erstellungsDatum)
        writer.name("freitextLabel")
        nullableStringAdapter.toJson(writer, value_.freitextLabel)
        writer.name("massnahmenkategorieID")
        integerAdapter.toJson(writer, value_.massnahmenkategorieID)
        writer.name("vorgang")
        uuidAdapter.toJson(writer, value_.vorgang)
        writer.name("ablehnungsgrundNumerisch")
        integerAdapter.toJson(writer, value_.ablehnungsgrundNumerisch)
        writer.name("ablehnungsgrundKlartext")
        nullableStringAdapter.toJson(writer, value_.ablehnungsgrundKlartext)
        writer.name("qrcodeID")
        nullableStringAdapter.toJson(writer, value_.qrCodeId)
        writer.endObject()
    }

    /**
     * buildString(30) only presizes the builder; the result is always the same fixed label for
     * this adapter.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(Nachweis)")
    }
}
