/*
 * Reads and writes Feedback as a JSON object with the five string fields named in options.
 * fromJson reads the object once, stores each recognised value and clears that field's bit in
 * mask0. At the end the mask decides between the plain constructor and the Kotlin defaults
 * constructor, which is looked up once by reflection and kept in constructorRef. toJson always
 * writes all five names in a fixed order.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback>() {

    /**
     * The order of names here sets the indexes that selectName returns, so each case number in
     * fromJson must match its position in this list.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("kasse_name", "kasse_strasse", "kasse_ort", "kasse_telefon",
                              "kasse_contact_form")

    /**
     * A single adapter serves all five properties because each one is a nullable String; Moshi
     * uses the field name argument in error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "kasseName")

    @Volatile
    private var constructorRef: Constructor<Feedback>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Feedback)"

    override fun fromJson(reader: JsonReader): Feedback? {
        var kasseName: String? = null
        var kasseStrasse: String? = null
        var kasseOrt: String? = null
        var kasseTelefon: String? = null
        var kasseContactForm: String? = null
        // mask0 starts with all 32 bits set. Bits 0 to 4 stand for the five fields in options
        // order, and a bit that is still set means its name never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys do not stop parsing.
                    reader.skipValue()
                }
                0 -> {
                    kasseName = nullableStringAdapter.fromJson(reader)
                    // The bit is cleared even when the value is a JSON null, which marks the key
                    // as present; the null is then kept rather than replaced by the default.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    kasseStrasse = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    kasseOrt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    kasseTelefon = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    kasseContactForm = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with bits 0 to 4 cleared, which means all five names were read. For
        // example, a body with only kasse_name and kasse_ort leaves mask0 at 0xfffffffa, so the
        // else branch runs.
        return if (mask0 == 0xffffffe0.toInt()) {
            Feedback(kasseName, kasseStrasse, kasseOrt, kasseTelefon, kasseContactForm)
        } else {
            // The extra Int and marker parameters select the Kotlin constructor that applies the
            // declared default for each bit still set in the mask; every default in Feedback is
            // null.
            @Suppress("DEPRECATION_ERROR")
            val localConstructor = constructorRef ?: Feedback::class.java
                    .getDeclaredConstructor(String::class.java, String::class.java,
                                            String::class.java, String::class.java,
                                            String::class.java, Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // of the passed values to ignore.
            localConstructor.newInstance(kasseName, kasseStrasse, kasseOrt, kasseTelefon,
                                         kasseContactForm, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: Feedback?) {
        // A null value is refused; callers that need nullable output wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kasse_name")
        // Whether a null field appears as JSON null or is left out depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value.kasseName)
        writer.name("kasse_strasse")
        nullableStringAdapter.toJson(writer, value.kasseStrasse)
        writer.name("kasse_ort")
        nullableStringAdapter.toJson(writer, value.kasseOrt)
        writer.name("kasse_telefon")
        nullableStringAdapter.toJson(writer, value.kasseTelefon)
        writer.name("kasse_contact_form")
        nullableStringAdapter.toJson(writer, value.kasseContactForm)
        writer.endObject()
    }
}
