/*
 * Reads and writes AppMinVersion as a JSON object with the single key "android" and skips any
 * other keys.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.JsonUtil
import io.sentry.JsonOptions

class AppMinVersionJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AppMinVersion>() {

    private val options = JsonOptions.of("android")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "android")

    override fun fromJson(reader: JsonReader): AppMinVersion {
        // No mask is kept because there are no defaults to apply, so a null here after the loop
        // means the key never appeared.
        var android: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null is rejected at once, while a missing key is reported after
                // endObject through missingProperty.
                0 -> android = stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("android",
                    "android",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Building the object also runs its versionInfo initializer, so the AppVersion is
        // constructed inside fromJson.
        return AppMinVersion(
            android = android ?: throw JsonUtil.missingProperty("android", "android", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppMinVersion?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("android")
        stringAdapter.toJson(writer, value_.android)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppMinVersion)"
}
