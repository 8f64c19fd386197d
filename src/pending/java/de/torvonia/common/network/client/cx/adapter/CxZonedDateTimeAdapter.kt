/*
 * Converts ZonedDateTime to and from JSON text using the formatter from DateTimeFormats, and
 * labels every parsed value as UTC; e and the @ToJson method share one write path.
 */
package de.torvonia.common.network.client.cx.adapter

import de.FromJson
import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.ToJson
import de.Token
import sx.DateTimeFormats
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime

class CxZonedDateTimeAdapter : JsonAdapter<ZonedDateTime>() {

    override fun e(
        writer: JsonWriter,
        value: ZonedDateTime?,
    ) {
        toJson(writer, value)
    }

    @FromJson
    override fun a(reader: JsonReader): ZonedDateTime? =
        if (reader.F() == Token.NULL) {
            reader.z()
            null
        } else {
            val value = reader.A()
            val localDateTime = LocalDateTime.parse(value, DateTimeFormats.dateTimeFormatter())
            // The parsed wall time is labelled UTC as it stands, with no shifting;
            // LocalDateTime.parse throws DateTimeParseException when the text does not fit the
            // formatter.
            ZonedDateTime.of(localDateTime, ZoneId.of("UTC"))
        }

    @ToJson
    fun toJson(
        writer: JsonWriter,
        value: ZonedDateTime?,
    ) {
        if (value == null) {
            writer.j()
        } else {
            // Formats the value's own fields, with no conversion to UTC first.
            val localDateTime = DateTimeFormats.dateTimeFormatter().format(value)
            writer.z(localDateTime)
        }
    }
}
