/*
 * Converts AnalyticsData to and from a JSON object keyed isAutoReporting and lastReportEvent,
 * delegating each value to a per-field adapter from the Moshi instance. fromJson records in a
 * bitmask which fields were matched, then builds the object directly when both were, or else
 * through Kotlin's synthetic defaults constructor, found by reflection and cached in
 * constructorRef, so absent fields keep their declared defaults.
 */
package de.torvonia.common.analytics.base.model

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor

internal class AnalyticsDataJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsData>() {
  private val options: m2_2 = m2_2.k(
      "isAutoReporting", "lastReportEvent")

  private val autoReportingAdapter: JsonAdapter<Boolean> =
      moshi.c(Boolean::class.javaPrimitiveType!!, emptySet(),
      "isAutoReporting")

  private val lastReportEventAdapter: JsonAdapter<ReportEvent?> =
      moshi.c(ReportEvent::class.java, emptySet(), "lastReportEvent")

  @Volatile
  private var constructorRef: Constructor<AnalyticsData>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("AnalyticsData").append(')') }

  override fun fromJson(reader: JsonReader): AnalyticsData {
    var autoReportingValue: Boolean? = false
    var lastReportEventValue: ReportEvent? = null
    // Every bit starts set, meaning use the default; each matched field clears its bit, e.g.
    // reading only isAutoReporting leaves 0xfffffffe, so bit 1 stays set.
    var mask0 = -1
    reader.c()
    while (reader.j()) {
      when (reader.H(options)) {
        0 -> {
          // A JSON null for isAutoReporting throws instead of being stored, so the later cast to
          // Boolean never sees null.
          autoReportingValue = autoReportingAdapter.fromJson(reader) ?:
              throw Util.m("isAutoReporting", "isAutoReporting", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          lastReportEventValue = lastReportEventAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.J()
          reader.N()
        }
      }
    }
    reader.i()
    if (mask0 == 0xfffffffc.toInt()) {
      // Both values were read, so the constructor can be called without the defaults mask.
      return AnalyticsData(autoReportingValue as Boolean, lastReportEventValue)
    }
    // With lastReportEvent missing, bit 1 remains set and the defaults constructor substitutes
    // null for it, ignoring the passed value.
    val localConstructor: Constructor<AnalyticsData> = this.constructorRef ?:
        AnalyticsData::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        ReportEvent::class.java, Int::class.javaPrimitiveType, Util.c).also { this.constructorRef =
        it }
    return localConstructor.newInstance(autoReportingValue, lastReportEventValue, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: AnalyticsData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Both keys are always written, so a null lastReportEvent is handed to its adapter rather than
    // omitted.
    writer.c()
    writer.i("isAutoReporting")
    autoReportingAdapter.toJson(writer, value_.isAutoReporting)
    writer.i("lastReportEvent")
    lastReportEventAdapter.toJson(writer, value_.lastReportEvent)
    writer.e()
  }
}
