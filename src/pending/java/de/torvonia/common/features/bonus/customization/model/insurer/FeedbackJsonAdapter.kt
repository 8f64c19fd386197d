/*
 * Converts Feedback, which has five nullable string fields, to and from JSON. Because every field
 * is nullable, fromJson accepts an explicit null for any key. It only records in mask0 which keys
 * appeared. When all five appeared, it calls the primary constructor; otherwise the reflective
 * synthetic constructor supplies the null defaults for the rest. toJson always writes all five
 * keys, passing any null values on to the string adapter.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import util.JsonUtil

public class FeedbackJsonAdapter(moshi: Moshi) : JsonAdapter<Feedback>() {
    private val options: m2_2 = m2_2.k("kasse_name", "kasse_strasse", "kasse_ort",
            "kasse_telefon", "kasse_contact_form")

    @Volatile private var constructorRef: Constructor<Feedback>? = null

    /**
     * This adapter is typed String? so that both read results and written values may be null
     * without extra checks in this class.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "kasseName")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("Feedback").append(')') }

    override fun fromJson(reader: JsonReader): Feedback {
        var kasseName: String? = null
        var kasseStrasse: String? = null
        var kasseOrt: String? = null
        var kasseTelefon: String? = null
        var kasseContactForm: String? = null
        // Bits 0 to 4 follow the key order in options. Each read clears its bit whether the value
        // was a string or null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    kasseName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    kasseStrasse = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10.inv()
                }
                2 -> {
                    kasseOrt = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100.inv()
                }
                3 -> {
                    kasseTelefon = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000.inv()
                }
                4 -> {
                    kasseContactForm = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10000.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return if (mask0 == 0xffffffe0.toInt()) {
            Feedback(
                kasseName = kasseName,
                kasseStrasse = kasseStrasse,
                kasseOrt = kasseOrt,
                kasseTelefon = kasseTelefon,
                kasseContactForm = kasseContactForm
            )
        } else {
            // The synthetic default constructor fills in the properties missing from the JSON
            val localConstructor: Constructor<Feedback>? = constructorRef
                ?: Feedback::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // The constructor found by this lookup is stored, so later calls skip
                    // reflection.
                    this.constructorRef = it }
            // Passing the mask makes every set bit select that parameter's default; here each
            // default is null, which is the same value the locals already hold.
            localConstructor!!.newInstance(
                kasseName,
                kasseStrasse,
                kasseOrt,
                kasseTelefon,
                kasseContactForm,
                mask0,
                null
            )
        }
    }

    /**
     * Null fields are not dropped: their key is still written and null is handed to stringAdapter.
     */
    override fun toJson(writer: JsonWriter, value_: Feedback?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kasse_name")
        stringAdapter.toJson(writer, value_.kasseName)
        writer.name("kasse_strasse")
        stringAdapter.toJson(writer, value_.kasseStrasse)
        writer.name("kasse_ort")
        stringAdapter.toJson(writer, value_.kasseOrt)
        writer.name("kasse_telefon")
        stringAdapter.toJson(writer, value_.kasseTelefon)
        writer.name("kasse_contact_form")
        stringAdapter.toJson(writer, value_.kasseContactForm)
        writer.endObject()
    }
}
