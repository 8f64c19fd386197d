/*
 * Reads and writes Accessibility as a JSON object with five optional string keys. fromJson records
 * which keys it has seen by clearing one bit per key in mask0. If all five were present it calls
 * the normal constructor. Otherwise it calls the Kotlin defaults constructor reflectively and
 * passes the mask, so the absent keys take their declared defaults. The reflected constructor is
 * looked up once and cached in constructorRef.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION")
public class AccessibilityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Accessibility>() {
  private val options: JsonReader.Options = JsonReader.Options.of("contact_name", "contact_street",
      "contact_zip", "contact_form_url", "info_file")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "contactName")

  /**
   * Volatile so a constructor cached by one thread is visible to other threads; if two threads
   * race, each only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<Accessibility>? = null

  public override fun fromJson(reader: JsonReader): Accessibility {
    var contactName: String? = null
    var contactStreet: String? = null
    var contactZip: String? = null
    var contactFormUrl: String? = null
    var infoFile: String? = null
    // All bits start set, and bit i is cleared when key i is read. A cleared bit means the parsed
    // value is used, and a set bit means the default is used.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted and stored as null, and the key still counts as present.
          contactName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          contactStreet = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          contactZip = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          contactFormUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          infoFile = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The low five bits are all clear only when every key appeared. For example, with only
    // contact_name and info_file present, mask0 is 0xffffffee: bits 1 to 3 stay set, so those
    // three fields fall back to null.
    return if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      Accessibility(
          contactName = contactName,
          contactStreet = contactStreet,
          contactZip = contactZip,
          contactFormUrl = contactFormUrl,
          infoFile = infoFile
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<Accessibility> = this.constructorRef ?:
          Accessibility::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // The trailing null fills the marker parameter at the end of the constructor's signature.
      localConstructor.newInstance(
          contactName,
          contactStreet,
          contactZip,
          contactFormUrl,
          infoFile,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value: Accessibility?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contact_name")
    nullableStringAdapter.toJson(writer, value.contactName)
    writer.name("contact_street")
    nullableStringAdapter.toJson(writer, value.contactStreet)
    writer.name("contact_zip")
    nullableStringAdapter.toJson(writer, value.contactZip)
    writer.name("contact_form_url")
    nullableStringAdapter.toJson(writer, value.contactFormUrl)
    writer.name("info_file")
    nullableStringAdapter.toJson(writer, value.infoFile)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter").append("(").append("Accessibility").append(")")
  }
}
