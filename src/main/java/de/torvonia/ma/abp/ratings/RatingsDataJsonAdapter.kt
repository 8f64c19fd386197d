/*
 * Converts RatingsData to and from a JSON object with Moshi, handing each field to a type-specific
 * adapter looked up once at construction. fromJson accepts keys in any order and gathers values
 * into nullable locals. It then builds the data class, throwing when a required field is missing
 * or null. toJson writes all four names in a fixed order.
 */
package de.torvonia.ma.abp.ratings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.util.Date

class RatingsDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RatingsData>() {
  /**
   * The key order fixes the indices that selectName returns, so it must stay in step with the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ratingTrigger",
      "initialTriggerDate", "numberOfUserDecisions", "lastUserDecision")

  private val ratingTriggerAdapter: JsonAdapter<RatingTrigger> =
      moshi.adapter<RatingTrigger>(RatingTrigger::class.java, emptySet(), "ratingTrigger")

  private val dateAdapter: JsonAdapter<Date> = moshi.adapter<Date>(Date::class.java, emptySet(),
      "initialTriggerDate")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "numberOfUserDecisions")

  private val nullableUserDecisionAdapter: JsonAdapter<UserDecision?> =
      moshi.adapter<UserDecision?>(UserDecision::class.java, emptySet(), "lastUserDecision")

  override fun fromJson(reader: JsonReader): RatingsData? {
    // Each local stays null until its key appears; a repeated key overwrites the earlier value.
    var ratingTrigger: RatingTrigger? = null
    var initialTriggerDate: Date? = null
    var numberOfUserDecisions: Int? = null
    var lastUserDecision: UserDecision? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for a required field throws here rather than at construction.
          ratingTrigger = ratingTriggerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ratingTrigger",
              "ratingTrigger", reader)
        }
        1 -> {
          initialTriggerDate = dateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialTriggerDate", "initialTriggerDate",
              reader)
        }
        2 -> {
          numberOfUserDecisions = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("numberOfUserDecisions", "numberOfUserDecisions",
              reader)
        }
        3 -> {
          // Only this field accepts null, so an absent key and an explicit null both yield null.
          lastUserDecision = nullableUserDecisionAdapter.fromJson(reader)
        }
        -1 -> {
          // selectName returns -1 for an unknown key without consuming it, so both the name and
          // its value are skipped.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an object with only ratingTrigger and numberOfUserDecisions throws
    // missingProperty for initialTriggerDate.
    return RatingsData(
        ratingTrigger = ratingTrigger ?: throw Util.missingProperty("ratingTrigger",
            "ratingTrigger", reader),
        initialTriggerDate = initialTriggerDate ?: throw Util.missingProperty("initialTriggerDate",
            "initialTriggerDate", reader),
        numberOfUserDecisions = numberOfUserDecisions ?: throw Util.missingProperty("numberOfUserDecisions",
            "numberOfUserDecisions", reader),
        lastUserDecision = lastUserDecision
    )
  }

  override fun toJson(writer: JsonWriter, value: RatingsData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ratingTrigger")
    ratingTriggerAdapter.toJson(writer, value.ratingTrigger)
    writer.name("initialTriggerDate")
    dateAdapter.toJson(writer, value.initialTriggerDate)
    writer.name("numberOfUserDecisions")
    intAdapter.toJson(writer, value.numberOfUserDecisions)
    writer.name("lastUserDecision")
    nullableUserDecisionAdapter.toJson(writer, value.lastUserDecision)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(RatingsData)"
}
