/*
 * Moshi adapter that turns AppCodePreferenceData into a JSON object with two keys and back.
 * Reading matches key names by their index in options, skips unknown keys and requires both fields
 * to be present and non-null. Writing always emits both keys in a fixed order, delegating the
 * policy to Moshi's PasswordPolicy adapter.
 */
package de.torvonia.ma.abp.app.code.preference

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy

class AppCodePreferenceDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppCodePreferenceData>() {
    /**
     * The order of the names sets the indexes 0 and 1 that selectName returns below, so reordering
     * them changes which branch handles each key.
     */
    val options: JsonReader.Options = JsonReader.Options.of("passwordPolicy", "remainingRetryCount")

    val passwordPolicyAdapter: JsonAdapter<PasswordPolicy> = moshi.adapter(PasswordPolicy::class.java,
            emptySet(), "passwordPolicy")

    val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "remainingRetryCount")

    override fun toString(): String = "GeneratedJsonAdapter(AppCodePreferenceData)"

    override fun fromJson(reader: JsonReader): AppCodePreferenceData {
        reader.beginObject()
        var remainingRetryCount: Int? = null
        var passwordPolicy: PasswordPolicy? = null
        loop@ while (reader.hasNext()) {
            // -1 means an unrecognised key, whose name and value are skipped. If a key repeats,
            // its last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = passwordPolicyAdapter.fromJson(reader)
                    // An explicit JSON null throws a JsonDataException that names the field and
                    // path, rather than leaving the local null.
                    passwordPolicy = value ?: throw Util.unexpectedNull("passwordPolicy",
                            "passwordPolicy", reader)
                }
                1 -> {
                    val value = intAdapter.fromJson(reader)
                    remainingRetryCount = value ?: throw Util.unexpectedNull("remainingRetryCount",
                            "remainingRetryCount", reader)
                }
            }
        }
        reader.endObject()

        // Check for missing properties
        if (passwordPolicy == null) throw Util.missingProperty("passwordPolicy", "passwordPolicy", reader)
        if (remainingRetryCount == null) throw Util.missingProperty("remainingRetryCount",
                "remainingRetryCount", reader)

        // Construct object
        return AppCodePreferenceData(passwordPolicy, remainingRetryCount)
    }

    override fun toJson(writer: JsonWriter, value: AppCodePreferenceData?) {
        // A null top-level value is rejected here; a nullSafe() wrapper handles null before this
        // method is reached.
        if (value == null) throw NullPointerException("value_ was null! " +
                "Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("passwordPolicy")
        passwordPolicyAdapter.toJson(writer, value.passwordPolicy)
        writer.name("remainingRetryCount")
        intAdapter.toJson(writer, value.remainingRetryCount)
        writer.endObject()
    }
}
