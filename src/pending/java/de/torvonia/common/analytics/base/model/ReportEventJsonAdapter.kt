/*
 * Converts ReportEvent to and from a JSON object keyed supportId and sentTimeMS, using a String
 * and a primitive long adapter from the Moshi instance. Both fields are required: fromJson rejects
 * a JSON null for either and throws after the object ends if either key never appeared.
 */
package de.torvonia.common.analytics.base.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2

internal class ReportEventJsonAdapter(moshi: Moshi) : JsonAdapter<ReportEvent>() {
  private val options: m2_2 = m2_2.k(
      "supportId", "sentTimeMS")

  private val stringAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(),
      "supportId")



  private val longAdapter: JsonAdapter<Long> = moshi.c(Long::class.javaPrimitiveType!!,
      emptySet(), "sentTimeMS")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ReportEvent").append(')') }

  override fun fromJson(reader: JsonReader): ReportEvent {
    // Null here means the key has not been read yet; the final constructor call tests this.
    var supportIdValue: String? = null
    var sentTimeMSValue: Long? = null
    reader.c()
    while (reader.j()) {
      when (reader.H(options)) {
        0 -> supportIdValue = stringAdapter.fromJson(reader) ?:
            throw Util.m("supportId", "supportId",
            reader)
        1 -> sentTimeMSValue = longAdapter.fromJson(reader) ?:
            throw Util.m("sentTimeMS", "sentTimeMS",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.J()
          reader.N()
        }
      }
    }
    reader.i()
    // No defaults mask is needed since neither property has a default; e.g. an object holding only
    // supportId throws for sentTimeMS.
    return ReportEvent(
        supportId = supportIdValue ?: throw Util.g("supportId",
            "supportId", reader),
        sentTimeMS = sentTimeMSValue ?: throw Util.g("sentTimeMS",
            "sentTimeMS", reader)  )
  }

  /**
   * Both keys are always written, supportId first.
   */
  override fun toJson(writer: JsonWriter, value_: ReportEvent?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.c()
    writer.i("supportId")
    stringAdapter.toJson(writer, value_.supportId)
    writer.i("sentTimeMS")
    longAdapter.toJson(writer, value_.sentTimeMS)
    writer.e()
  }
}
