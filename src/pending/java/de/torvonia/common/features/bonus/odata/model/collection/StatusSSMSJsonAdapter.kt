/*
 * Converts StatusSSMS to and from a JSON object of six keys, all of them required and non-null.
 * fromJson scans keys in any order into nullable locals and skips unknown keys. It then builds the
 * object with named arguments once each value is confirmed present. toJson writes all six keys in
 * a fixed order. No property here has a default, so no mask or reflective constructor is involved.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import json.JsonUtil

class StatusSSMSJsonAdapter(moshi: Moshi) : JsonAdapter<StatusSSMS>() {
    /**
     * selectName yields a position in this list, and the when branches in fromJson are numbered by
     * that position, so these names must stay in this order.
     */
    private val options: m2_2 = m2_2.k(
        "statusmeldung",
        "benutzername",
        "hatGeraetcode",
        "hatNurAbgelaufeneGeraetecodes",
        "regionID",
        "activationMethod",
    )
    private val statusmeldungAdapter: JsonAdapter<Statusmeldung> =
        moshi.adapter(Statusmeldung::class.java, emptySet(), "statusmeldung")
    /**
     * Used for all three String fields: benutzername, regionID and activationMethod.
     */
    private val benutzernameAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "benutzername")
    /**
     * Used for both Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "hatGeraetcode")

    /**
     * A JSON null throws unexpectedNull as soon as the value is read. A key that never appears
     * throws missingProperty only after endObject, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): StatusSSMS {
        var statusmeldung: Statusmeldung? = null
        var benutzername: String? = null
        var hatGeraetcode: Boolean? = null
        var hatNurAbgelaufeneGeraetecodes: Boolean? = null
        var regionID: String? = null
        var activationMethod: String? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    statusmeldung = statusmeldungAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "statusmeldung", "statusmeldung", reader
                    )
                }

                1 -> {
                    benutzername = benutzernameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                        "benutzername", "benutzername", reader
                    )
                }

                2 -> hatGeraetcode = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "hatGeraetcode", "hatGeraetcode", reader
                )

                3 -> hatNurAbgelaufeneGeraetecodes = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "hatNurAbgelaufeneGeraetecodes", "hatNurAbgelaufeneGeraetecodes", reader
                )

                // Uses the same String adapter as benutzername, with its own null check and error
                // name.
                4 -> regionID = benutzernameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "regionID", "regionID", reader
                )

                5 -> activationMethod = benutzernameAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
                    "activationMethod", "activationMethod", reader
                )
            }
        }
        reader.endObject()
        // Arguments are checked in the order written. For example, an object lacking both
        // benutzername and regionID reports benutzername.
        return StatusSSMS(
            statusmeldung = statusmeldung ?: throw JsonUtil.missingProperty(
                "statusmeldung", "statusmeldung", reader
            ),
            benutzername = benutzername ?: throw JsonUtil.missingProperty(
                "benutzername", "benutzername", reader
            ),
            hatGeraetcode = hatGeraetcode ?: throw JsonUtil.missingProperty(
                "hatGeraetcode", "hatGeraetcode", reader
            ),
            hatNurAbgelaufeneGeraetecodes = hatNurAbgelaufeneGeraetecodes ?: throw JsonUtil.missingProperty(
                "hatNurAbgelaufeneGeraetecodes", "hatNurAbgelaufeneGeraetecodes", reader
            ),
            regionID = regionID ?: throw JsonUtil.missingProperty(
                "regionID", "regionID", reader
            ),
            activationMethod = activationMethod ?: throw JsonUtil.missingProperty(
                "activationMethod", "activationMethod", reader
            )
        )
    }

    /**
     * A null value throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: StatusSSMS?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options list, each through its matching
        // adapter.
        writer.beginObject()
        writer.name("statusmeldung")
        statusmeldungAdapter.toJson(writer, value_.statusmeldung)
        writer.name("benutzername")
        benutzernameAdapter.toJson(writer, value_.benutzername)
        writer.name("hatGeraetcode")
        booleanAdapter.toJson(writer, value_.hatGeraetcode)
        writer.name("hatNurAbgelaufeneGeraetecodes")
        booleanAdapter.toJson(writer, value_.hatNurAbgelaufeneGeraetecodes)
        writer.name("regionID")
        benutzernameAdapter.toJson(writer, value_.regionID)
        writer.name("activationMethod")
        benutzernameAdapter.toJson(writer, value_.activationMethod)
        writer.endObject()
    }

    /**
     * Fixed label naming the handled type when the adapter is printed.
     */
    override fun toString(): String {
        return "GeneratedJsonAdapter(StatusSSMS)"
    }
}
