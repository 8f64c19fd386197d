/*
 * Reads and writes AppRecommendation objects as JSON with six string keys, and all six are
 * required. fromJson stores each matched key in its own local variable and skips unknown keys. It
 * builds the object only after the JSON object closes, so a missing key is reported at that point.
 * An explicit null, by contrast, is rejected as soon as it is read. toJson writes the six keys in
 * a fixed order through one shared string adapter.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import util.JsonUtil

public class AppRecommendationJsonAdapter(moshi: Moshi) : JsonAdapter<AppRecommendation>() {
    /**
     * The branch numbers in fromJson line up with each name's position in this list, so reordering
     * the names means renumbering the when branches to match.
     */
    private val options: m2_2 = m2_2.k("title", "short_text", "icon", "app_store_url",
            "play_store_url", "url_scheme")

    /**
     * This one non-null string adapter serves all six properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * The capacity 39 equals the length of the built text: 21 characters of prefix, 17 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("AppRecommendation").append(')') }

    override fun fromJson(reader: JsonReader): AppRecommendation {
        var title: String? = null
        var shortText: String? = null
        var icon: String? = null
        var appStoreUrl: String? = null
        var playStoreUrl: String? = null
        var urlScheme: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice in the input, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("title",
                    "title", reader)
                1 -> shortText = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("shortText",
                    "short_text", reader)
                2 -> icon = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("icon", "icon",
                    reader)
                3 -> appStoreUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("appStoreUrl",
                    "app_store_url", reader)
                4 -> playStoreUrl = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("playStoreUrl",
                    "play_store_url", reader)
                5 -> urlScheme = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("urlScheme",
                    "url_scheme", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in constructor argument order, so JSON that lacks both title
        // and icon fails with an error naming title.
        return AppRecommendation(
                title = title ?: throw JsonUtil.missingProperty("title", "title", reader),
                shortText = shortText ?: throw JsonUtil.missingProperty("shortText", "short_text", reader),
                icon = icon ?: throw JsonUtil.missingProperty("icon", "icon", reader),
                appStoreUrl = appStoreUrl ?: throw JsonUtil.missingProperty("appStoreUrl", "app_store_url",
                    reader),
                playStoreUrl = playStoreUrl ?: throw JsonUtil.missingProperty("playStoreUrl", "play_store_url",
                    reader),
                urlScheme = urlScheme ?: throw JsonUtil.missingProperty("urlScheme", "url_scheme", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppRecommendation?): Unit =
            writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in this order, whatever order they had in the JSON that was
        // read.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("short_text")
        stringAdapter.toJson(writer, value_.shortText)
        writer.name("icon")
        stringAdapter.toJson(writer, value_.icon)
        writer.name("app_store_url")
        stringAdapter.toJson(writer, value_.appStoreUrl)
        writer.name("play_store_url")
        stringAdapter.toJson(writer, value_.playStoreUrl)
        writer.name("url_scheme")
        stringAdapter.toJson(writer, value_.urlScheme)
        writer.endObject()
    }
}
