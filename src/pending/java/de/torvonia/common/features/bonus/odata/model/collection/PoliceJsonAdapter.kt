/*
 * Converts Police objects to and from JSON objects, using one delegate adapter per value type
 * taken from the Moshi instance at construction. fromJson walks the object's names and maps each
 * one through options to a branch index. It reads the value with the matching delegate and records
 * which optional properties appeared by clearing bits in an int mask. When all 28 optional names
 * were seen, it calls the Police constructor directly; otherwise it calls a reflectively found
 * constructor that takes the mask, cached in constructorRef for later reads. toJson writes all 29
 * properties back under the same names, in options order.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

class PoliceJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Police>() {
    /**
     * A name's position in this list is the number fromJson branches on. So 0 is ausgezahltePunkte
     * and 28 is garlerexCredentials. Reordering or inserting names without renumbering the branches
     * and their mask bits binds values to the wrong properties.
     */
    private val options: m2_2 =
        m2_2.k(
            "ausgezahltePunkte",
            "ausgezahltePunkteInEUR",
            "bankID",
            "einschreibeBeginn",
            "kuendigungsdatum",
            "einschreibeEnde",
            "fragetoolURL",
            "fruehesterKuendigungstermin",
            "gesammeltePunkte",
            "isAuszahlbar",
            "isKuendbar",
            "isMassnahmenEinreichbar",
            "kuendigungsfolgen",
            "maxAuszahlBetrag",
            "maxBonus",
            "werteanzeigeMassnahmeUebersicht",
            "einheitBetrag",
            "minAuszahlBetrag",
            "einheitPunkte",
            "policeID",
            "punkteInEUR",
            "statusflag",
            "steuerIDFlag",
            "tarifID",
            "auszahlungsschritt",
            "isBefragungOffen",
            "befragungArt",
            "fragepaketID",
            "garlerexCredentials",
        )

    /**
     * Serves all eight BigDecimal properties; the property name passed here is only the first one
     * it reads and writes.
     */
    private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
        moshi.adapter(BigDecimal::class.java, emptySet(), "ausgezahltePunkte")

    /**
     * Serves all seven nullable String properties except policeID, which has its own adapter
     * below.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "bankID")

    /**
     * Serves the four Date properties, so every date in the payload must use whatever format this
     * single adapter accepts.
     */
    private val nullableDateAdapter: JsonAdapter<Date?> =
        moshi.adapter(Date::class.java, emptySet(), "einschreibeBeginn")

    /**
     * javaObjectType selects the boxed java.lang.Boolean, matching the nullable Boolean?
     * properties and the boxed types the reflective constructor lookup lists; the Short and Int
     * adapters below do the same.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isAuszahlbar")

    private val nullableShortAdapter: JsonAdapter<Short?> =
        moshi.adapter(Short::class.javaObjectType, emptySet(), "werteanzeigeMassnahmeUebersicht")

    /**
     * Has the same String type as nullableStringAdapter but is typed non-null; fromJson still
     * checks its result and throws on a JSON null, because policeID is the one required property.
     */
    private val policeIdAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "policeID")

    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "fragepaketID")

    @Volatile
    private var constructorRef: Constructor<Police>? = null

    /**
     * Expects the reader to be positioned at an object. Each local starts as null and stays null
     * if its name never appears; a name repeated in the JSON overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): Police {
        var ausgezahltePunkte: BigDecimal? = null
        var ausgezahltePunkteInEUR: BigDecimal? = null
        var bankID: String? = null
        var einschreibeBeginn: Date? = null
        var kuendigungsdatum: Date? = null
        var einschreibeEnde: Date? = null
        var fragetoolURL: String? = null
        var fruehesterKuendigungstermin: Date? = null
        var gesammeltePunkte: BigDecimal? = null
        var isAuszahlbar: Boolean? = null
        var isKuendbar: Boolean? = null
        var isMassnahmenEinreichbar: Boolean? = null
        var kuendigungsfolgen: String? = null
        var maxAuszahlBetrag: BigDecimal? = null
        var maxBonus: BigDecimal? = null
        var werteanzeigeMassnahmeUebersicht: Short? = null
        var einheitBetrag: String? = null
        var minAuszahlBetrag: BigDecimal? = null
        var einheitPunkte: String? = null
        var policeID: String? = null
        var punkteInEUR: BigDecimal? = null
        var statusflag: Short? = null
        var steuerIDFlag: Boolean? = null
        var tarifID: String? = null
        var auszahlungsschritt: BigDecimal? = null
        var isBefragungOffen: Boolean? = null
        var befragungArt: Short? = null
        var fragepaketID: Int? = null
        var garlerexCredentials: String? = null

        // Starts with all 32 bits set. Bit i stands for options index i and is cleared once that
        // name is read, even when its value is JSON null, so an explicit null replaces any
        // constructor default with null. Bit 19 is never cleared, because policeID is tracked by
        // its local being non-null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the name's position in options, or -1 for any name not listed.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // An unlisted name is skipped together with its whole value, nested objects
                    // included, so extra fields never fail the read.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    ausgezahltePunkte = this.nullableBigDecimalAdapter.fromJson(reader)
                    // 0x1.inv() clears bit 0. Branches up to 14 write the bit as hex inv(); from
                    // branch 15 on, the same operation appears as a negative literal.
                    mask0 = mask0 and 0x1.inv()
                }

                1 -> {
                    ausgezahltePunkteInEUR = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }

                2 -> {
                    bankID = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }

                3 -> {
                    einschreibeBeginn = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }

                4 -> {
                    kuendigungsdatum = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    einschreibeEnde = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    fragetoolURL = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    fruehesterKuendigungstermin = this.nullableDateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    gesammeltePunkte = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    isAuszahlbar = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    isKuendbar = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    isMassnahmenEinreichbar = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    kuendigungsfolgen = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    maxAuszahlBetrag = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    maxBonus = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    werteanzeigeMassnahmeUebersicht = this.nullableShortAdapter.fromJson(reader)
                    // -32769 is 0x8000.inv(): every bit set except bit 15. Each later literal is
                    // likewise the inverse of 1 shl its branch index; for example, -1048577 clears
                    // bit 20 for punkteInEUR.
                    mask0 = mask0 and -32769
                }

                16 -> {
                    einheitBetrag = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -65537
                }

                17 -> {
                    minAuszahlBetrag = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and -131073
                }

                18 -> {
                    einheitPunkte = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -262145
                }

                19 -> {
                    // A JSON null here fails at once with unexpectedNull, while an absent policeID
                    // is reported only after the object ends, as missingProperty. No mask bit is
                    // cleared for it.
                    policeID = this.policeIdAdapter.fromJson(reader)
                        ?: throw JsonUtil.unexpectedNull("policeID", "policeID", reader)
                }

                20 -> {
                    punkteInEUR = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and -1048577
                }

                21 -> {
                    statusflag = this.nullableShortAdapter.fromJson(reader)
                    mask0 = mask0 and -2097153
                }

                22 -> {
                    steuerIDFlag = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -4194305
                }

                23 -> {
                    tarifID = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -8388609
                }

                24 -> {
                    auszahlungsschritt = this.nullableBigDecimalAdapter.fromJson(reader)
                    mask0 = mask0 and -16777217
                }

                25 -> {
                    isBefragungOffen = this.nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and -33554433
                }

                26 -> {
                    befragungArt = this.nullableShortAdapter.fromJson(reader)
                    mask0 = mask0 and -67108865
                }

                27 -> {
                    fragepaketID = this.nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and -134217729
                }

                28 -> {
                    garlerexCredentials = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and -268435457
                }
            }
        }
        // Consumes the closing brace before any missing-property check, so a reader that fails on
        // missing policeID has already read past the whole object.
        reader.endObject()
        // -536346624 is 0xE0080000: bits 0 to 18 and 20 to 28 are cleared, while bit 19 and the
        // three unused top bits are still set. This matches only when all 28 optional names were
        // present. A payload lacking just maxBonus leaves bit 14 set, so the comparison fails and
        // the reflective branch runs.
        return if (mask0 == -536346624) {
            // Every optional property was supplied, even if as null, so no constructor default is
            // needed and no reflection happens.
            Police(
                ausgezahltePunkte = ausgezahltePunkte,
                ausgezahltePunkteInEUR = ausgezahltePunkteInEUR,
                bankID = bankID,
                einschreibeBeginn = einschreibeBeginn,
                kuendigungsdatum = kuendigungsdatum,
                einschreibeEnde = einschreibeEnde,
                fragetoolURL = fragetoolURL,
                fruehesterKuendigungstermin = fruehesterKuendigungstermin,
                gesammeltePunkte = gesammeltePunkte,
                isAuszahlbar = isAuszahlbar,
                isKuendbar = isKuendbar,
                isMassnahmenEinreichbar = isMassnahmenEinreichbar,
                kuendigungsfolgen = kuendigungsfolgen,
                maxAuszahlBetrag = maxAuszahlBetrag,
                maxBonus = maxBonus,
                werteanzeigeMassnahmeUebersicht = werteanzeigeMassnahmeUebersicht,
                einheitBetrag = einheitBetrag,
                minAuszahlBetrag = minAuszahlBetrag,
                einheitPunkte = einheitPunkte,
                policeID = policeID
                    ?: throw JsonUtil.missingProperty("policeID", "policeID", reader),
                punkteInEUR = punkteInEUR,
                statusflag = statusflag,
                steuerIDFlag = steuerIDFlag,
                tarifID = tarifID,
                auszahlungsschritt = auszahlungsschritt,
                isBefragungOffen = isBefragungOffen,
                befragungArt = befragungArt,
                fragepaketID = fragepaketID,
                garlerexCredentials = garlerexCredentials,
            )
        } else {
            // The parameter types must list Police's constructor parameters in declaration order,
            // followed by the Int mask and the marker. If a property is added, removed, reordered
            // or retyped without this list changing, getDeclaredConstructor throws
            // NoSuchMethodException at run time.
            val localConstructor =
                this.constructorRef ?: Police::class.java.getDeclaredConstructor(
                    BigDecimal::class.java,
                    BigDecimal::class.java,
                    String::class.java,
                    Date::class.java,
                    Date::class.java,
                    Date::class.java,
                    String::class.java,
                    Date::class.java,
                    BigDecimal::class.java,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    BigDecimal::class.java,
                    BigDecimal::class.java,
                    Short::class.javaObjectType,
                    String::class.java,
                    BigDecimal::class.java,
                    String::class.java,
                    String::class.java,
                    BigDecimal::class.java,
                    Short::class.javaObjectType,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    BigDecimal::class.java,
                    Boolean::class.javaObjectType,
                    Short::class.javaObjectType,
                    Int::class.javaObjectType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // mask0 tells this constructor which parameters to replace with their declared
            // defaults: each set bit marks a name that never appeared. The trailing null fills the
            // marker parameter. The argument order must match the type list above.
            localConstructor.newInstance(
                ausgezahltePunkte,
                ausgezahltePunkteInEUR,
                bankID,
                einschreibeBeginn,
                kuendigungsdatum,
                einschreibeEnde,
                fragetoolURL,
                fruehesterKuendigungstermin,
                gesammeltePunkte,
                isAuszahlbar,
                isKuendbar,
                isMassnahmenEinreichbar,
                kuendigungsfolgen,
                maxAuszahlBetrag,
                maxBonus,
                werteanzeigeMassnahmeUebersicht,
                einheitBetrag,
                minAuszahlBetrag,
                einheitPunkte,
                policeID ?: throw JsonUtil.missingProperty("policeID", "policeID", reader),
                punkteInEUR,
                statusflag,
                steuerIDFlag,
                tarifID,
                auszahlungsschritt,
                isBefragungOffen,
                befragungArt,
                fragepaketID,
                garlerexCredentials,
                mask0,
                null,
            )
        }
    }

    /**
     * Writes every property, even when its value is null, passing the null to the delegate
     * adapter. It uses the same 29 names, in the same order, that options holds for fromJson.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: Police?,
    ) {
        // A null Police is refused rather than written as JSON null; callers that need null output
        // wrap this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ausgezahltePunkte")
        this.nullableBigDecimalAdapter.toJson(writer, value_.ausgezahltePunkte)
        writer.name("ausgezahltePunkteInEUR")
        this.nullableBigDecimalAdapter.toJson(writer, value_.ausgezahltePunkteInEUR)
        writer.name("bankID")
        this.nullableStringAdapter.toJson(writer, value_.bankID)
        writer.name("einschreibeBeginn")
        this.nullableDateAdapter.toJson(writer, value_.einschreibeBeginn)
        writer.name("kuendigungsdatum")
        this.nullableDateAdapter.toJson(writer, value_.kuendigungsdatum)
        writer.name("einschreibeEnde")
        this.nullableDateAdapter.toJson(writer, value_.einschreibeEnde)
        writer.name("fragetoolURL")
        this.nullableStringAdapter.toJson(writer, value_.fragetoolURL)
        writer.name("fruehesterKuendigungstermin")
        this.nullableDateAdapter.toJson(writer, value_.fruehesterKuendigungstermin)
        writer.name("gesammeltePunkte")
        this.nullableBigDecimalAdapter.toJson(writer, value_.gesammeltePunkte)
        writer.name("isAuszahlbar")
        this.nullableBooleanAdapter.toJson(writer, value_.isAuszahlbar)
        writer.name("isKuendbar")
        this.nullableBooleanAdapter.toJson(writer, value_.isKuendbar)
        writer.name("isMassnahmenEinreichbar")
        this.nullableBooleanAdapter.toJson(writer, value_.isMassnahmenEinreichbar)
        writer.name("kuendigungsfolgen")
        this.nullableStringAdapter.toJson(writer, value_.kuendigungsfolgen)
        writer.name("maxAuszahlBetrag")
        this.nullableBigDecimalAdapter.toJson(writer, value_.maxAuszahlBetrag)
        writer.name("maxBonus")
        this.nullableBigDecimalAdapter.toJson(writer, value_.maxBonus)
        writer.name("werteanzeigeMassnahmeUebersicht")
        this.nullableShortAdapter.toJson(writer, value_.werteanzeigeMassnahmeUebersicht)
        writer.name("einheitBetrag")
        this.nullableStringAdapter.toJson(writer, value_.einheitBetrag)
        writer.name("minAuszahlBetrag")
        this.nullableBigDecimalAdapter.toJson(writer, value_.minAuszahlBetrag)
        writer.name("einheitPunkte")
        this.nullableStringAdapter.toJson(writer, value_.einheitPunkte)
        writer.name("policeID")
        // Uses the non-null String adapter, the counterpart of the required-property check in
        // fromJson.
        this.policeIdAdapter.toJson(writer, value_.policeID)
        writer.name("punkteInEUR")
        this.nullableBigDecimalAdapter.toJson(writer, value_.punkteInEUR)
        writer.name("statusflag")
        this.nullableShortAdapter.toJson(writer, value_.statusflag)
        writer.name("steuerIDFlag")
        this.nullableBooleanAdapter.toJson(writer, value_.steuerIDFlag)
        writer.name("tarifID")
        this.nullableStringAdapter.toJson(writer, value_.tarifID)
        writer.name("auszahlungsschritt")
        this.nullableBigDecimalAdapter.toJson(writer, value_.auszahlungsschritt)
        writer.name("isBefragungOffen")
        this.nullableBooleanAdapter.toJson(writer, value_.isBefragungOffen)
        writer.name("befragungArt")
        this.nullableShortAdapter.toJson(writer, value_.befragungArt)
        writer.name("fragepaketID")
        this.nullableIntAdapter.toJson(writer, value_.fragepaketID)
        writer.name("garlerexCredentials")
        this.nullableStringAdapter.toJson(writer, value_.garlerexCredentials)
        writer.endObject()
    }

    /**
     * Returns a fixed label naming the target type, with no property values.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(Police)"
    }
}
