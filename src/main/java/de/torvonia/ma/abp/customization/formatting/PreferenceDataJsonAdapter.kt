/*
 * Converts PreferenceData to and from JSON objects with Moshi. fromJson reads each known key
 * through the short or string adapter and skips unknown keys. It also records in a bit mask which
 * fields were present. When all three were read it calls the plain constructor. Otherwise it
 * calls, by reflection, the constructor that fills in the data class defaults for the missing
 * fields, and caches that constructor for later calls.
 */
package de.torvonia.ma.abp.customization.formatting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PreferenceDataJsonAdapter(moshi: Moshi) : JsonAdapter<PreferenceData>() {
	private val options: JsonReader.Options = JsonReader.Options.of("formattingMethod", "unitPoints", "unitAmount")
	private val shortAdapter: JsonAdapter<Short> = moshi.adapter(Short::class.javaPrimitiveType, emptySet(), "formattingMethod")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "unitPoints")
	@Volatile
	private var constructorRef: Constructor<PreferenceData>? = null

	override fun toString(): String = "GeneratedJsonAdapter(PreferenceData)"

	override fun fromJson(reader: JsonReader): PreferenceData {
		var formattingMethod: Short = 0
		reader.beginObject()
		// Bits 0, 1 and 2 stand for formattingMethod, unitPoints and unitAmount. A bit that is
		// still set means the value was not read, so the default applies.
		var mask = -1
		var unitPoints: String? = null
		var unitAmount: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> { reader.skipName(); reader.skipValue() }
				// An explicit JSON null throws here instead of falling back to the default.
				0 -> { formattingMethod = shortAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formattingMethod", "formattingMethod", reader); mask = mask and 0xfffffffe.toInt() }
				1 -> { unitPoints = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitPoints", "unitPoints", reader); mask = mask and 0xfffffffd.toInt() }
				2 -> { unitAmount = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitAmount", "unitAmount", reader); mask = mask and 0xfffffffb.toInt() }
			}
		}
		reader.endObject()
		// Only reading all three fields leaves 0xfffffff8. Example: JSON with just unitPoints
		// turns -1 into 0xfffffffd, so the reflective path applies the defaults for
		// formattingMethod and unitAmount.
		return if (mask == 0xfffffff8.toInt()) {
			PreferenceData(formattingMethod, unitPoints as String, unitAmount as String)
		} else {
			(constructorRef ?: PreferenceData::class.java.getDeclaredConstructor(Short::class.javaPrimitiveType, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(formattingMethod, unitPoints, unitAmount, mask, null)
		}
	}

	override fun toJson(writer: JsonWriter, value: PreferenceData?) { value?.let { writer.beginObject(); writer.name("formattingMethod"); shortAdapter.toJson(writer, it.formattingMethod); writer.name("unitPoints"); stringAdapter.toJson(writer, it.unitPoints); writer.name("unitAmount"); stringAdapter.toJson(writer, it.unitAmount); writer.endObject() } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
}
