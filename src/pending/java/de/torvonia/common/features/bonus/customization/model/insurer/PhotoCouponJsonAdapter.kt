/*
 * Reads and writes PhotoCoupon JSON, where title and url are both mandatory strings. The read loop
 * keeps the latest value per key and skips unknown keys. The class has no defaults, so no mask or
 * reflective constructor is needed, and a missing key fails after the object closes.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import json.JsonUtil

import io.sentry.m2_2

class PhotoCouponJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PhotoCoupon>() {
    private val options: m2_2 = m2_2.k("title", "url")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    override fun toString(): String = StringBuilder(33)
        .append("GeneratedJsonAdapter(").append("PhotoCoupon").append(')').toString()

    override fun fromJson(reader: JsonReader): PhotoCoupon {
        reader.beginObject()
        var title: String? = null
        var url: String? = null
        // A JSON null fails inside the loop with unexpectedNull, while a key never seen fails
        // later with missingProperty.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw JsonUtil.unexpectedNull("title",
                            "title", reader)
                    }
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw JsonUtil.unexpectedNull("url",
                            "url", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so the whole object is consumed before a missing
        // title or url raises an error.
        return PhotoCoupon(
            title = title ?: throw JsonUtil.missingProperty("title",
                "title", reader),
            url = url ?: throw JsonUtil.missingProperty("url", "url",
                reader)
        )
    }

    /**
     * Writes title before url, matching the index order in options, and throws on a null coupon.
     */
    override fun toJson(writer: JsonWriter, value: PhotoCoupon?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("url")
        stringAdapter.toJson(writer, value.url)
        writer.endObject()
    }
}
