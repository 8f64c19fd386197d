/*
 * Reads and writes DashboardPreferenceData as a JSON object with two optional keys, handing each
 * value to an adapter taken from the Moshi instance passed in. fromJson fills locals as names
 * arrive, in any order, and builds the data class only at the end, so absent keys stay null.
 * toJson writes both keys every time.
 */
package de.torvonia.common.features.bonus.mac.dashboard.preference

import io.sentry.m2_2
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi
import jsontypes.Types

class DashboardPreferenceDataJsonAdapter(
        moshi: Moshi,
): JsonAdapter<DashboardPreferenceData>() {
    /**
     * The when branches in fromJson assume index 0 is the first name here and 1 is the second, so
     * this list and those branches must keep the same order.
     */
    private val options = m2_2.k(
        "acceptedSupportedAndroidMinSDK",
        "acceptedNews"
    )
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "acceptedSupportedAndroidMinSDK")
    private val listOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(), "acceptedNews")

    override fun fromJson(reader: JsonReader): DashboardPreferenceData {
        var acceptedSupportedAndroidMinSDK: Int? = null
        var acceptedNews: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> acceptedSupportedAndroidMinSDK = intAdapter.fromJson(reader)
                1 -> acceptedNews = listOfIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DashboardPreferenceData(
            acceptedSupportedAndroidMinSDK,
            acceptedNews
        )
    }

    /**
     * Null values are passed on to the member adapters rather than skipped, so both keys are
     * always written.
     */
    override fun toJson(writer: JsonWriter,  value_: DashboardPreferenceData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("acceptedSupportedAndroidMinSDK")
        intAdapter.toJson(writer,  value_.acceptedSupportedAndroidMinSDK)
        writer.name("acceptedNews")
        listOfIntAdapter.toJson(writer,  value_.acceptedNews)
        writer.endObject()
    }

    override fun toString(): String {
        // 45 is only a capacity hint and equals the length of
        // GeneratedJsonAdapter(DashboardPreferenceData).
        return buildString(45) {
            append("GeneratedJsonAdapter(").append("DashboardPreferenceData").append(')')
        }
    }
}
