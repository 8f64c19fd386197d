/*
 * Converts between JSON objects and TransaktionRequest values that have four required properties
 * and no defaults. fromJson reads names in any order into nullable locals, skips unknown names,
 * and builds the request only after the object closes. toJson writes the four names in a fixed
 * order. With no defaults, the ordinary constructor builds every result, so no mask or reflection
 * is needed.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.math.BigDecimal
import java.util.Date

class TransaktionRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TransaktionRequest>() {
    /**
     * The when branches in fromJson treat positions in this list as property indices 0 to 3.
     */
    private val options: m2_2 = m2_2.k("policeID", "betrag", "antragsDatum", "bankID")

    /**
     * Serves both string properties, policeID and bankID.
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
    private val antragsDatumAdapter: JsonAdapter<Date> =
        moshi.adapter(
            Date::class.java,
            emptySet(), "antragsDatum"
        )

    override fun fromJson(reader: JsonReader): TransaktionRequest {
        var policeID: String? = null
        var betrag: BigDecimal? = null
        var antragsDatum: Date? = null
        var bankID: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown name is skipped together with its whole value, so extra JSON
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    policeID = policeIDAdapter.fromJson(reader)
                    // An explicit JSON null fails here at once with unexpectedNull, while a name
                    // that never appears is caught after the loop with missingProperty; a repeated
                    // name keeps its last value.
                    if (policeID == null) {
                        throw Util.unexpectedNull(
                            "policeID", "policeID",
                            reader
                        )
                    }
                }
                1 -> {
                    betrag = betragAdapter.fromJson(reader)
                    if (betrag == null) throw Util.unexpectedNull(
                        "betrag",
                        "betrag", reader
                    )
                }
                2 ->  {
                    antragsDatum = antragsDatumAdapter.fromJson(reader)
                    if (antragsDatum == null) throw Util.unexpectedNull(
                        "antragsDatum",
                        "antragsDatum", reader
                    )
                }
                3 -> {
                    bankID = policeIDAdapter.fromJson(reader)
                    if (bankID == null) throw Util.unexpectedNull(
                        "bankID", "bankID",
                        reader
                    )
                }
            }
        }
        reader.endObject()

        // The checks run in argument order, so if both antragsDatum and bankID are absent, the
        // error names antragsDatum.
        return TransaktionRequest(
            policeID = policeID ?: throw Util.missingProperty("policeID", "policeID", reader),
            betrag = betrag ?: throw Util.missingProperty("betrag", "betrag", reader),
            antragsDatum =antragsDatum ?: throw Util.missingProperty("antragsDatum", "antragsDatum", reader),
            bankID = bankID ?:  throw Util.missingProperty("bankID", "bankID", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TransaktionRequest?) {
        // A null value is rejected rather than written as JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("policeID")
        policeIDAdapter.toJson(writer, value.policeID)
        writer.name("betrag")
        betragAdapter.toJson(writer, value.betrag)
        writer.name("antragsDatum")
        antragsDatumAdapter.toJson(writer, value.antragsDatum)
        writer.name("bankID")
        policeIDAdapter.toJson(writer, value.bankID)
        writer.endObject()
    }

    /**
     * Capacity 40 is the exact length: 21 for "GeneratedJsonAdapter(", 18 for TransaktionRequest
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("TransaktionRequest").append(')')
    }
}
