/*
 * Reads and writes Maintenance JSON objects through Moshi. fromJson reads known keys with the int
 * and string adapters, skips unknown keys, and records in a mask whether active and message were
 * present. from and to have no defaults: a missing one throws missingProperty and a null one
 * throws unexpectedNull. The plain constructor is used when both fields with defaults were read.
 * Otherwise a cached reflective constructor applies their defaults.
 */
package de.torvonia.ma.abp.customization.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MaintenanceJsonAdapter(moshi: Moshi) : JsonAdapter<Maintenance>() {
	private val options: JsonReader.Options = JsonReader.Options.of("active", "message", "from", "to")
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "active")
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "message")
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "from")
	@Volatile
	private var constructorRef: Constructor<Maintenance>? = null

	override fun toString(): String = "GeneratedJsonAdapter(Maintenance)"

	override fun fromJson(reader: JsonReader): Maintenance {
		var active = 0
		reader.beginObject()
		var mask = -1
		var message: String? = null
		var from: String? = null
		var to: String? = null
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				-1 -> { reader.skipName(); reader.skipValue() }
				0 -> { active = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("active", "active", reader); mask = mask and 0xfffffffe.toInt() }
				// A JSON null is accepted here and still counts as present, so message stays null
				// rather than taking the default.
				1 -> { message = nullableStringAdapter.fromJson(reader); mask = mask and 0xfffffffd.toInt() }
				2 -> from = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("from", "from", reader)
				3 -> to = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("to", "to", reader)
			}
		}
		reader.endObject()
		// Example: JSON with only from and to leaves the mask at -1, not 0xfffffffc, so the
		// reflective call sets active to 0 and message to null.
		return if (mask == 0xfffffffc.toInt()) {
			Maintenance(active, message, from ?: throw Util.missingProperty("from", "from", reader), to ?: throw Util.missingProperty("to", "to", reader))
		} else {
			(constructorRef ?: Maintenance::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }).newInstance(active, message, from ?: throw Util.missingProperty("from", "from", reader), to ?: throw Util.missingProperty("to", "to", reader), mask, null)
		}
	}

	/**
	 * Writes all four keys, with message written as JSON null when it is absent. Passing a null
	 * value throws.
	 */
	override fun toJson(writer: JsonWriter, value: Maintenance?) { value?.let { writer.beginObject(); writer.name("active"); intAdapter.toJson(writer, it.active); writer.name("message"); nullableStringAdapter.toJson(writer, it.message); writer.name("from"); stringAdapter.toJson(writer, it.from); writer.name("to"); stringAdapter.toJson(writer, it.to); writer.endObject() } ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.") }
}
