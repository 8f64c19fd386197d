/*
 * Converts NewsItem to and from JSON through Moshi, using one sub-adapter per field type. Reading
 * walks the object once, keeps each known field in a local and records in mask0 which defaulted
 * constructor parameters were seen. It then calls the constructor directly, or, if any default is
 * needed, calls the Kotlin synthetic defaults constructor found by reflection and cached in
 * constructorRef. Writing always emits all nine names in declaration order, including null values.
 */
package de.torvonia.ma.abp.newsstore

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.time.Instant

import java.lang.reflect.Constructor

class NewsItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NewsItem>() {
    /**
     * The position of each name is the index that selectName returns. The fromJson branches and
     * the mask bits depend on this order matching the order of the constructor parameters.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("entryId",
        "title", "description", "link", "validFrom", "validUntil", "type", "isNew",
        "isDeleted")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "entryId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "title")

    private val instantAdapter: JsonAdapter<Instant> = moshi.adapter(Instant::class.java,
        emptySet(), "validFrom")

    private val newsTypeAdapter: JsonAdapter<NewsItem.NewsType> = moshi.adapter(NewsItem.NewsType::class.java,
        emptySet(), "type")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "isNew")

    /**
     * Set on the first use of the reflective path and reused after that. It is volatile so a
     * reference written on one thread is seen on others.
     */
    @Volatile
    private var constructorRef: Constructor<NewsItem>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("NewsItem").append(')')
    }

    override fun fromJson(reader: JsonReader): NewsItem {
        var entryId: String? = null
        var title: String? = null
        var description: String? = null
        var link: String? = null
        var validFrom: Instant? = null
        var validUntil: Instant? = null
        var type: NewsItem.NewsType? = null
        var isNew: Boolean? = false
        var isDeleted: Boolean? = false
        // Bit i stands for constructor parameter i. All bits start set, which means use the
        // default, and reading a field clears its bit. Bits 0 (entryId) and 6 (type) are never
        // cleared, since those parameters have no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // entryId and type reject JSON null here. A key that is missing entirely is caught
                // after the loop by missingProperty.
                0 -> {
                    entryId = stringAdapter.fromJson(reader)
                    if (entryId == null) {
                        throw Util.unexpectedNull("entryId", "entryId", reader)
                    }
                }
                // A JSON null for title is accepted and still counts as given, so the constructor
                // default is not used.
                1 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFD.toInt()
                }
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                // validFrom and validUntil reject an explicit null, so it cannot fall back to the
                // Instant defaults.
                4 -> {
                    validFrom = instantAdapter.fromJson(reader)
                    if (validFrom == null) {
                        throw Util.unexpectedNull("validFrom", "validFrom", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFFEF.toInt()
                    }
                }
                5 -> {
                    validUntil = instantAdapter.fromJson(reader)
                    if (validUntil == null) {
                        throw Util.unexpectedNull("validUntil", "validUntil", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFFDF.toInt()
                    }
                }
                6 -> {
                    type = newsTypeAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                }
                // isNew and isDeleted start as false, but that value is only used when the key
                // appears. Otherwise the set bit makes the constructor apply its own default.
                7 -> {
                    isNew = booleanAdapter.fromJson(reader)
                    if (isNew == null) {
                        throw Util.unexpectedNull("isNew", "isNew", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFF7F.toInt()
                    }
                }
                8 -> {
                    isDeleted = booleanAdapter.fromJson(reader)
                    if (isDeleted == null) {
                        throw Util.unexpectedNull("isDeleted", "isDeleted", reader)
                    } else {
                        mask0 = mask0 and 0xFFFFFEFF.toInt()
                    }
                }
            }
        }
        reader.endObject()
        // 0xFFFFFE41 leaves only bits 0 and 6 set, which means every defaulted field was present.
        // For example, JSON without link gives 0xFFFFFE49, so the reflective branch runs and link
        // becomes null.
        if (mask0 == 0xFFFFFE41.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NewsItem(
                entryId = entryId ?: throw Util.missingProperty("entryId", "entryId", reader),
                title = title,
                description = description,
                link = link,
                validFrom = validFrom ?: throw NullPointerException("null cannot be cast to non-null type java.time.Instant"),
                validUntil = validUntil ?: throw NullPointerException("null cannot be cast to non-null type java.time.Instant"),
                type = type ?: throw Util.missingProperty("type", "type", reader),
                isNew = isNew ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean"),
                isDeleted = isDeleted ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Boolean"))
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<NewsItem> = this.constructorRef ?:
                NewsItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, Instant::class.java,
                    Instant::class.java, NewsItem.NewsType::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The two trailing arguments are the mask and the marker. For each set bit the
            // synthetic constructor substitutes the default, so an absent validFrom passed here as
            // null becomes Instant.now(), and an absent isNew becomes false.
            return localConstructor.newInstance(
                entryId ?: throw Util.missingProperty("entryId", "entryId", reader),
                title,
                description,
                link,
                validFrom,
                validUntil,
                type ?: throw Util.missingProperty("type", "type", reader),
                isNew,
                isDeleted,
                mask0,
                null)
        }
    }

    /**
     * A null item makes this throw instead of writing JSON null. Null title, description and link
     * values are written as JSON null and are not left out.
     */
    override fun toJson(writer: JsonWriter, value: NewsItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entryId")
        stringAdapter.toJson(writer, value.entryId)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("validFrom")
        instantAdapter.toJson(writer, value.validFrom)
        writer.name("validUntil")
        instantAdapter.toJson(writer, value.validUntil)
        writer.name("type")
        newsTypeAdapter.toJson(writer, value.type)
        writer.name("isNew")
        booleanAdapter.toJson(writer, value.isNew)
        writer.name("isDeleted")
        booleanAdapter.toJson(writer, value.isDeleted)
        writer.endObject()
    }
}
