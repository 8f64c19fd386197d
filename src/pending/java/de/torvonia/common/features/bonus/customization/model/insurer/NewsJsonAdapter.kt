/*
 * Converts News to and from JSON, mapping snake_case keys like show_on_android onto the Kotlin
 * property names. Reading collects up to nine values, clears one mask bit per recognised key and
 * skips any other key; a repeated key overwrites the earlier value. When all nine keys were seen
 * the regular constructor runs. Otherwise the defaults constructor fills the gaps; it is found
 * once by reflection and kept in constructorRef. Writing emits all nine keys in the same order as
 * options.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import json.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor

class NewsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<News>() {
    /**
     * Each key's position is both the index matched in fromJson and the mask bit it clears, from 1
     * for title up to 0x100 for show_as_alert.
     */
    private val options: m2_2 = m2_2.k("title", "text", "from", "to",
        "link", "show_on_android", "show_on_ios", "show_in_mailbox", "show_as_alert")

    /**
     * Non-null adapter for title and text; a JSON null there is rejected explicitly in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Used for from, to and link, which accept JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(),
            "from")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "activeOnAndroid")

    override fun toString(): String = StringBuilder(26)
        .append("GeneratedJsonAdapter(").append("News").append(')').toString()

    @Volatile
    private var constructorRef: Constructor<News>? = null

    override fun fromJson(reader: JsonReader): News {
        reader.beginObject()
        // Starts as null, but the direct constructor path runs only when title was read, and a
        // read null throws, so title!! holds there.
        var title: String? = null
        var text: String? = null
        var from: String? = null
        var to: String? = null
        var link: String? = null
        // The four flags start at 0 so their !! below always succeeds; a missing flag still gets
        // the class default through its set mask bit.
        var activeOnAndroid: Int? = 0
        var activeOnIos: Int? = 0
        var activeInMailbox: Int? = 0
        var activeAsAlert: Int? = 0
        // All bits set at first; bits 0 to 8 are cleared one per recognised key, and any bit left
        // set asks the defaults constructor to use that parameter's default.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    // Although title has a default, an explicit JSON null is an error; only an
                    // absent key falls back to the default.
                    if (title == null) {
                        throw JsonUtil.unexpectedNull("title",
                            "title", reader)
                    }
                    mask = mask and (1.inv())
                }
                1 -> {
                    text = stringAdapter.fromJson(reader)
                    if (text == null) {
                        throw JsonUtil.unexpectedNull("text",
                            "text", reader)
                    }
                    mask = mask and (2.inv())
                }
                2 -> {
                    // from, to and link clear their bits even when the JSON value is null, so an
                    // explicit null is passed through as the value.
                    from = nullableStringAdapter.fromJson(reader)
                    mask = mask and (4.inv())
                }
                3 -> {
                    to = nullableStringAdapter.fromJson(reader)
                    mask = mask and (8.inv())
                }
                4 -> {
                    link = nullableStringAdapter.fromJson(reader)
                    mask = mask and (0x10.inv())
                }
                5 -> {
                    activeOnAndroid = intAdapter.fromJson(reader)
                    // The error reports both the property name and the JSON key show_on_android,
                    // so a bad payload can be traced to its field.
                    if (activeOnAndroid == null) {
                        throw JsonUtil.unexpectedNull("activeOnAndroid",
                            "show_on_android", reader)
                    }
                    mask = mask and (0x20.inv())
                }
                6 -> {
                    activeOnIos = intAdapter.fromJson(reader)
                    if (activeOnIos == null) {
                        throw JsonUtil.unexpectedNull("activeOnIos",
                            "show_on_ios", reader)
                    }
                    mask = mask and (0x40.inv())
                }
                7 -> {
                    activeInMailbox = intAdapter.fromJson(reader)
                    if (activeInMailbox == null) {
                        throw JsonUtil.unexpectedNull("activeInMailbox",
                            "show_in_mailbox", reader)
                    }
                    mask = mask and (0x80.inv())
                }
                8 -> {
                    activeAsAlert = intAdapter.fromJson(reader)
                    if (activeAsAlert == null) {
                        throw JsonUtil.unexpectedNull("activeAsAlert",
                            "show_as_alert", reader)
                    }
                    mask = mask and (0x100.inv())
                }
            }
        }
        reader.endObject()
        // 0xfffffe00 is -1 with the low nine bits cleared, so every key was present. Example: JSON
        // with only title and text leaves mask 0xfffffffc, bits 2 to 8 stay set, and the else
        // branch defaults from through activeAsAlert.
        return if (mask == 0xfffffe00.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            News(
                title = title!!,
                text = text!!,
                from = from,
                to = to,
                link = link,
                activeOnAndroid = activeOnAndroid!!,
                activeOnIos = activeOnIos!!,
                activeInMailbox = activeInMailbox!!,
                activeAsAlert = activeAsAlert!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<News> = this.constructorRef ?:
            News::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // The nine values go in declared order, then mask, then null for the marker. A null
            // title passed here is replaced by its default whenever its bit is set.
            localConstructor.newInstance(
                title,
                text,
                from,
                to,
                link,
                activeOnAndroid,
                activeOnIos,
                activeInMailbox,
                activeAsAlert,
                mask,
                null
            )
        }
    }

    /**
     * Output keys use the JSON names, not the property names, so feeding the result back through
     * fromJson restores every field.
     */
    override fun toJson(writer: JsonWriter, value: News?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("text")
        stringAdapter.toJson(writer, value.text)
        writer.name("from")
        nullableStringAdapter.toJson(writer, value.from)
        writer.name("to")
        nullableStringAdapter.toJson(writer, value.to)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("show_on_android")
        intAdapter.toJson(writer, value.activeOnAndroid)
        writer.name("show_on_ios")
        intAdapter.toJson(writer, value.activeOnIos)
        writer.name("show_in_mailbox")
        intAdapter.toJson(writer, value.activeInMailbox)
        writer.name("show_as_alert")
        intAdapter.toJson(writer, value.activeAsAlert)
        writer.endObject()
    }
}
