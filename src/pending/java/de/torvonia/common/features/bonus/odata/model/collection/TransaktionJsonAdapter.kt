/*
 * Converts between JSON objects and Transaktion values through eleven named properties, of which
 * only transaktionID is required. fromJson collects each property into a local and records in the
 * bit mask mask0 which optional ones appeared. It then builds the result with the plain
 * constructor when every optional property was read, or otherwise with a reflectively found
 * defaults constructor that takes the mask, so absent properties get their declared defaults.
 * toJson writes all eleven names in the order of options. The per-type adapters come from moshi
 * once, at construction, and both directions share them.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor
import java.math.BigDecimal
import java.util.Date

class TransaktionJsonAdapter(moshi: Moshi) : JsonAdapter<Transaktion>() {
    /**
     * The when branches in fromJson treat selectName results as positions in this list, so 0 is
     * transaktionID and 10 is bankID; the JSON names IBAN and BIC differ in case from the
     * properties iban and bic.
     */
    private val options: m2_2 = m2_2.k(
        "transaktionID",
        "policeID",
        "betrag",
        "IBAN",
        "kontoinhaber",
        "BIC",
        "statusText",
        "statusNumerisch",
        "antragsDatum",
        "bankName",
        "bankID"
    )

    private val transaktionIDAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "transaktionID"
        )
    /**
     * This one string adapter reads and writes every string property except transaktionID.
     */
    private val policeIDAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "policeID"
        )
    private val betragAdapter: JsonAdapter<BigDecimal> =
        moshi.adapter(
            BigDecimal::class.java,
            emptySet(), "betrag"
        )
    /**
     * Asks for the boxed Integer type so that an absent or null number can be held as null.
     */
    private val statusNumerischAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(), "statusNumerisch"
        )
    private val antragsDatumAdapter: JsonAdapter<Date> =
        moshi.adapter(
            Date::class.java,
            emptySet(), "antragsDatum"
        )

    @Volatile
    private var constructorRef: Constructor<Transaktion>? = null

    override fun fromJson(reader: JsonReader): Transaktion {
        var transaktionID: String? = null
        var policeID: String? = null
        var betrag: BigDecimal? = null
        var iban: String? = null
        var kontoinhaber: String? = null
        var bic: String? = null
        var statusText: String? = null
        var statusNumerisch: Int? = null
        var antragsDatum: Date? = null
        var bankName: String? = null
        var bankID: String? = null
        // A cleared bit marks a property that was read from JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for the required id fails here, while an absent id fails
                // only after the loop; this branch clears no bit, so bit 0 of mask0 stays set.
                0 -> transaktionID = transaktionIDAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "transaktionID", "transaktionID",
                    reader
                )
                1 -> {
                    policeID = policeIDAdapter.fromJson(reader)
                    // Each optional property clears its own bit, from bit 1 (0x2) for policeID up
                    // to bit 10 (0x400) for bankID; a repeated name overwrites the local and
                    // clears the same bit again.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    betrag = betragAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    iban = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    kontoinhaber = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    bic = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    statusText = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    statusNumerisch = statusNumerischAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    antragsDatum = antragsDatumAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    bankName = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    bankID = policeIDAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
            }
        }
        reader.endObject()
        // -2047 is -1 with bits 1 to 10 cleared (0x7FE = 2046), which means all ten optional names
        // appeared, even if their values were null. If only IBAN is missing, bit 3 stays set,
        // mask0 is -2039, and the reflective branch runs.
        return if (mask0 == -2047) {
            // All parameters with defaults are set, invoke the constructor directly
            transaktionID = transaktionID ?: throw Util.missingProperty(
                "transaktionID", "transaktionID",
                reader
            )
            Transaktion(
                transaktionID = transaktionID,
                policeID = policeID,
                betrag = betrag,
                iban = iban,
                kontoinhaber = kontoinhaber,
                bic = bic,
                statusText = statusText,
                statusNumerisch = statusNumerisch,
                antragsDatum = antragsDatum,
                bankName = bankName,
                bankID = bankID
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor = this.constructorRef ?: Transaktion::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, BigDecimal::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                Int::class.javaObjectType, Date::class.java, String::class.java,
                String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                // The lookup runs only while nothing is cached; its parameter types are the eleven
                // property types, then the int mask and the marker type, which match the 13 slots
                // filled below.
                this.constructorRef = it
            }

            // Slot 11 carries mask0, whose set bits tell the Kotlin defaults constructor which
            // arguments to replace with defaults, and slot 12 stays null for the marker parameter.
            val constructorArgs = arrayOfNulls<Any>(13)
            constructorArgs[0] = transaktionID ?: throw Util.missingProperty("transaktionID", "transaktionID", reader)
            constructorArgs[1] = policeID

            constructorArgs[2] = betrag
            constructorArgs[3] = iban
            constructorArgs[4] = kontoinhaber
            constructorArgs[5] = bic
            constructorArgs[6] = statusText
            constructorArgs[7] = statusNumerisch
            constructorArgs[8] = antragsDatum
            constructorArgs[9] = bankName
            constructorArgs[10] = bankID
            constructorArgs[11] = mask0
            constructorArgs[12] = null
            localConstructor.newInstance(*constructorArgs)
        }
    }

    /**
     * A null value_ is rejected instead of being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Transaktion?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("transaktionID")
        transaktionIDAdapter.toJson(writer, value_.transaktionID)
        writer.name("policeID")
        policeIDAdapter.toJson(writer, value_.policeID)
        writer.name("betrag")
        betragAdapter.toJson(writer, value_.betrag)
        writer.name("IBAN")
        policeIDAdapter.toJson(writer, value_.iban)
        writer.name("kontoinhaber")
        policeIDAdapter.toJson(writer, value_.kontoinhaber)
        writer.name("BIC")
        policeIDAdapter.toJson(writer, value_.bic)
        writer.name("statusText")
        policeIDAdapter.toJson(writer, value_.statusText)
        writer.name("statusNumerisch")
        statusNumerischAdapter.toJson(writer, value_.statusNumerisch)
        writer.name("antragsDatum")
        antragsDatumAdapter.toJson(writer, value_.antragsDatum)
        writer.name("bankName")
        policeIDAdapter.toJson(writer, value_.bankName)
        writer.name("bankID")
        policeIDAdapter.toJson(writer, value_.bankID)
        writer.endObject()
    }

    /**
     * Capacity 33 is the exact length: 21 characters for "GeneratedJsonAdapter(", 11 for
     * Transaktion and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("Transaktion").append(')')
    }
}
