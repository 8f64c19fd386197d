/*
 * Converts NewsItem to and from a JSON object by hand. Keys are read in any order into nullable
 * locals, and the item is built only after endObject. entryId and type are required. A validFrom,
 * validUntil, isNew or isDeleted that is present but null is rejected, although leaving the key
 * out falls back to a default. Writing emits all nine keys in a fixed order. Fields of the same
 * type share one adapter: one for the three optional strings, one for both instants and one for
 * both flags.
 */
package de.torvonia.common.features.bonus.newsstore

import io.sentry.m2_2
import json.JsonAdapter
import json.JsonReader
import json.JsonWriter
import json.Moshi
import jsonutil.JsonUtil
import java.time.Instant
import news.NewsType

class NewsItemJsonAdapter(
        moshi: Moshi,
): JsonAdapter<NewsItem>() {
    /**
     * The when in fromJson maps indices 0 to 8 onto these names in this order, so adding or
     * reordering a name means updating those branches too.
     */
    private val options = m2_2.k(
        "entryId",
        "title",
        "description",
        "link",
        "validFrom",
        "validUntil",
        "type",
        "isNew",
        "isDeleted"
    )
    private val entryIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "entryId")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "title")
    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java, emptySet(),
        "validFrom")
    private val newsTypeAdapter: JsonAdapter<NewsType> = moshi.adapter(NewsType::class.java,
        emptySet(), "type")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isNew")

    override fun fromJson(reader: JsonReader): NewsItem {
        var entryId: String? = null
        var title: String? = null
        var description: String? = null
        var link: String? = null
        var validFrom: Instant? = null
        var validUntil: Instant? = null
        var type: NewsType? = null
        var isNew: Boolean? = null
        var isDeleted: Boolean? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> entryId = entryIdAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("entryId", "entryId", reader)
                1 -> title = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> link = stringAdapter.fromJson(reader)
                4 -> validFrom = instantAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("validFrom", "validFrom", reader)
                5 -> validUntil = instantAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("validUntil", "validUntil", reader)
                6 -> type = newsTypeAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("type", "type", reader)
                7 -> isNew = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("isNew", "isNew", reader)
                8 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("isDeleted", "isDeleted", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor is called with every argument, so absent keys need the data class
        // defaults repeated here. For an object holding only entryId and type, validFrom becomes
        // the moment of parsing, validUntil becomes Instant.MAX and both flags are false, so the
        // item is valid from then on.
        return NewsItem(
            entryId ?: throw JsonUtil.missingProperty("entryId", "entryId", reader),
            title,
            description,
            link,
            validFrom ?: Instant.now(),
            validUntil ?: Instant.MAX,
            type ?: throw JsonUtil.missingProperty("type", "type", reader),
            isNew ?: false,
            isDeleted ?: false
        )
    }

    /**
     * Optional strings that are null are handed to stringAdapter instead of being left out, so
     * every key appears in the output.
     */
    override fun toJson(writer: JsonWriter, value_: NewsItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entryId")
        entryIdAdapter.toJson(writer, value_.entryId)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("validFrom")
        instantAdapter.toJson(writer, value_.validFrom)
        writer.name("validUntil")
        instantAdapter.toJson(writer, value_.validUntil)
        writer.name("type")
        newsTypeAdapter.toJson(writer, value_.type)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value_.isNew)
        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.endObject()
    }

    override fun toString(): String {
        // 30 is only a capacity hint, matching the 30 characters of
        // GeneratedJsonAdapter(NewsItem).
        return buildString(30) {
            append("GeneratedJsonAdapter(").append("NewsItem").append(')')
        }
    }
}
