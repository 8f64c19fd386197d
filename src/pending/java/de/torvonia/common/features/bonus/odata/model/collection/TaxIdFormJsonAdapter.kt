/*
 * Converts TaxIdForm to and from JSON through Moshi, with one String adapter shared by all three
 * fields. Because every field is required, fromJson needs no mask and no reflective constructor.
 * It reads into nullable locals and calls the constructor directly, failing for any null or absent
 * field.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.m2_2

internal class TaxIdFormJsonAdapter(moshi: Moshi) : JsonAdapter<TaxIdForm>() {
    private val options: m2_2 = m2_2.k("empfaenger", "betreff", "text")

    private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "destination")

    /**
     * The capacity of 31 is the exact length of GeneratedJsonAdapter(TaxIdForm).
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(").append("TaxIdForm").append(')') }

    override fun fromJson(reader: JsonReader): TaxIdForm {
        reader.c()
        var destination: String? = null
        var subject: String? = null
        var taxId: String? = null
        // If a key occurs twice, the later value overwrites the earlier one.
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    reader.J()
                    reader.N()
                }

                0 -> {
                    destination = stringAdapter.fromJson(reader)
                    // A null value fails here at once, naming both the property and its JSON key.
                    if (destination == null) {
                        throw JsonUtil.m("destination", "empfaenger", reader)
                    }
                }

                1 -> {
                    subject = stringAdapter.fromJson(reader)
                    if (subject == null) {
                        throw JsonUtil.m("subject", "betreff", reader)
                    }
                }

                2 -> {
                    taxId = stringAdapter.fromJson(reader)
                    if (taxId == null) {
                        throw JsonUtil.m("taxId", "text", reader)
                    }
                }
            }
        }
        reader.i()
        // Each elvis throws when its key never appeared. The checks run in property order, so if
        // several keys are missing, destination is reported first.
        return TaxIdForm(
            destination = destination ?: throw JsonUtil.g("destination", "empfaenger", reader),
            subject = subject ?: throw JsonUtil.g("subject", "betreff", reader),
            taxId = taxId ?: throw JsonUtil.g("taxId", "text", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: TaxIdForm?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.i("empfaenger")
        stringAdapter.toJson(writer, value.destination)
        writer.i("betreff")
        stringAdapter.toJson(writer, value.subject)
        writer.i("text")
        stringAdapter.toJson(writer, value.taxId)
        writer.e()
    }
}
