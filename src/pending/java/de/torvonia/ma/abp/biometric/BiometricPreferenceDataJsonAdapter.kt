/*
 * Reads and writes BiometricPreferenceData as a JSON object with five named fields. fromJson
 * matches each name against options by index, decodes it with one of three delegate adapters and
 * clears that field's bit in a mask, skipping unknown names. When all five fields were read, the
 * data class constructor is called directly. Otherwise a synthetic constructor taking the mask is
 * looked up once and cached in constructorRef, letting absent fields take their declared defaults.
 * toJson writes all five fields in the declaration order.
 */
package de.torvonia.ma.abp.biometric

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.Util

import io.sentry.Options

import java.lang.reflect.Constructor

class BiometricPreferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<BiometricPreferenceData>() {
    /**
     * The order here fixes the indexes 0 to 4 matched in fromJson, so reordering names means
     * renumbering those branches.
     */
    private val options: Options = Options.of(
            "fingerprintActivated",
            "fingerprintActivatedByKasse",
            "fingerprintDialogShown",
            "initializationVector",
            "fingerprintCode",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "fingerprintActivated")

    /**
     * The object Boolean type lets a JSON null decode to null for this field instead of being
     * rejected.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "fingerprintActivatedByKasse")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "initializationVector")

    /**
     * Volatile so a constructor cached by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<BiometricPreferenceData>? = null

    override fun fromJson(reader: JsonReader): BiometricPreferenceData {
        // These start values matter only for present fields, because the defaults constructor
        // ignores arguments whose mask bit is still set.
        var fingerprintActivated: Boolean? = false
        var fingerprintActivatedByKasse: Boolean? = null
        var fingerprintDialogShown: Boolean? = false
        var initializationVector: String? = null
        var fingerprintCode: String? = null
        // All bits start set, and bit n stands for the nth field in options, where a set bit means
        // absent and defaulted.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    fingerprintActivated = booleanAdapter.fromJson(reader)
                    // A JSON null for this non-null field is rejected with the exception built by
                    // Util.unexpectedNull.
                    if (fingerprintActivated == null) {
                        throw Util.unexpectedNull(
                                "fingerprintActivated", "fingerprintActivated", reader)
                    }
                    mask = mask and 1.inv()
                }
                1 -> {
                    // No null check here, because null is a valid value for this field.
                    fingerprintActivatedByKasse = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 2.inv()
                }
                2 -> {
                    fingerprintDialogShown = booleanAdapter.fromJson(reader)
                    if (fingerprintDialogShown == null) {
                        throw Util.unexpectedNull(
                                "fingerprintDialogShown", "fingerprintDialogShown", reader)
                    }
                    mask = mask and 4.inv()
                }
                3 -> {
                    initializationVector = stringAdapter.fromJson(reader)
                    if (initializationVector == null) {
                        throw Util.unexpectedNull(
                                "initializationVector", "initializationVector", reader)
                    }
                    mask = mask and 8.inv()
                }
                4 -> {
                    fingerprintCode = stringAdapter.fromJson(reader)
                    if (fingerprintCode == null) {
                        throw Util.unexpectedNull(
                                "fingerprintCode", "fingerprintCode", reader)
                    }
                    mask = mask and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 is all ones with the low five bits cleared, meaning every field was read. If only
        // fingerprintActivated and fingerprintCode appear, the mask becomes -1 & ~1 & ~16 = -18,
        // so the reflective path runs.
        return if (mask == -32) {
            // All parameters with defaults are set, invoke the constructor directly
            BiometricPreferenceData(fingerprintActivated as Boolean,
                    fingerprintActivatedByKasse,
                    fingerprintDialogShown as Boolean,
                    initializationVector as String,
                    fingerprintCode as String)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<BiometricPreferenceData> =
                    constructorRef ?: BiometricPreferenceData::class.java.getDeclaredConstructor(
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaObjectType,
                            Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the constructor which fields to default. With -18, bits 1 to 3 stay
            // set, so fingerprintActivatedByKasse gets null, fingerprintDialogShown false and
            // initializationVector an empty string. The trailing null fills the marker parameter.
            localConstructor.newInstance(fingerprintActivated,
                    fingerprintActivatedByKasse,
                    fingerprintDialogShown,
                    initializationVector,
                    fingerprintCode,
                    mask,
                    null)
        }
    }

    /**
     * Null values are rejected instead of written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: BiometricPreferenceData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fingerprintActivated")
        booleanAdapter.toJson(writer, value.fingerprintActivated)

        writer.name("fingerprintActivatedByKasse")
        // A null value is passed straight to the nullable adapter.
        nullableBooleanAdapter.toJson(writer, value.fingerprintActivatedByKasse)

        writer.name("fingerprintDialogShown")
        booleanAdapter.toJson(writer, value.fingerprintDialogShown)

        writer.name("initializationVector")
        stringAdapter.toJson(writer, value.initializationVector)

        writer.name("fingerprintCode")
        stringAdapter.toJson(writer, value.fingerprintCode)

        writer.endObject()
    }

    /**
     * 45 is only the initial builder capacity for the fixed text.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("BiometricPreferenceData").append(')')
    }
}
