/*
 * Reads and writes Bankverbindung as a JSON object, using one shared String adapter for all seven
 * fields. fromJson walks the object's keys, matches each one against options by position, and
 * collects values in local nullable variables. Only after the object closes does it build the data
 * class, so any key that is still unset fails there. toJson writes the seven keys in a fixed
 * order, using the uppercase "IBAN" and "SWIFT" spellings that the reader also matches.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

class BankverbindungJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Bankverbindung>() {

    /**
     * The position of each name here is the index selectName returns, so this order must stay in
     * step with branches 0 to 6 in fromJson.
     */
    private val options = m2_2.k(
        "bankverbindungID",
        "bankname",
        "blz",
        "IBAN",
        "SWIFT",
        "bankkonto",
        "kontoinhaber"
    )

    /**
     * Obtained once in the constructor and reused for every field, for both reading and writing.
     */
    private val stringAdapter = moshi.adapter(String::class.java, emptySet(), "bankverbindungID")

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Bankverbindung").append(')')
    }

    override fun fromJson(reader: JsonReader): Bankverbindung {
        var bankverbindungID: String? = null
        var bankname: String? = null
        var blz: String? = null
        var iban: String? = null
        var swift: String? = null
        var bankkonto: String? = null
        var kontoinhaber: String? = null

        reader.beginObject()
        // A repeated key simply reassigns its variable, so the last occurrence in the object wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws at once, while an absent key only fails after
                    // endObject. For example, {"blz": null} fails on blz immediately, even if
                    // later keys are fine.
                    bankverbindungID = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "bankverbindungID",
                            "bankverbindungID",
                            reader
                        )
                }

                1 -> {
                    bankname = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bankname", "bankname", reader)
                }

                2 -> {
                    blz = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("blz", "blz", reader)
                }

                3 -> {
                    // The first argument is the Kotlin property and the second the JSON key; they
                    // differ only for iban and swift.
                    iban = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("iban", "IBAN", reader)
                }

                4 -> {
                    swift = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("swift", "SWIFT", reader)
                }

                5 -> {
                    bankkonto = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("bankkonto", "bankkonto", reader)
                }

                6 -> {
                    kontoinhaber = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("kontoinhaber", "kontoinhaber", reader)
                }

                -1 -> {
                    // -1 means the key is not in options. Both the name and its value are skipped,
                    // so an unknown key such as an extra "waehrung" entry is ignored without
                    // error.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A variable that is still null means its key never appeared. The first missing one, in
        // this argument order, throws before any object is created.
        return Bankverbindung(
            bankverbindungID = bankverbindungID ?: throw Util.missingProperty(
                "bankverbindungID",
                "bankverbindungID",
                reader
            ),
            bankname = bankname ?: throw Util.missingProperty("bankname", "bankname", reader),
            blz = blz ?: throw Util.missingProperty("blz", "blz", reader),
            iban = iban ?: throw Util.missingProperty("iban", "IBAN", reader),
            swift = swift ?: throw Util.missingProperty("swift", "SWIFT", reader),
            bankkonto = bankkonto
                ?: throw Util.missingProperty("bankkonto", "bankkonto", reader),
            kontoinhaber = kontoinhaber ?: throw Util.missingProperty(
                "kontoinhaber",
                "kontoinhaber",
                reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: Bankverbindung?) {
        // Nullable values must go through a null-safe wrapper. A direct null is rejected rather
        // than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bankverbindungID")
        stringAdapter.toJson(writer, value_.bankverbindungID)
        writer.name("bankname")
        stringAdapter.toJson(writer, value_.bankname)
        writer.name("blz")
        stringAdapter.toJson(writer, value_.blz)
        writer.name("IBAN")
        stringAdapter.toJson(writer, value_.iban)
        writer.name("SWIFT")
        stringAdapter.toJson(writer, value_.swift)
        writer.name("bankkonto")
        stringAdapter.toJson(writer, value_.bankkonto)
        writer.name("kontoinhaber")
        stringAdapter.toJson(writer, value_.kontoinhaber)
        writer.endObject()
    }
}
