/*
 * Converts Configuration objects to and from JSON with Moshi, reading the seven known keys through
 * one adapter per field type and skipping any other key. fromJson records in a bit mask which of
 * the three defaulted fields appeared. When all three appeared it calls the constructor directly;
 * otherwise it passes the mask to a reflective defaults constructor, which fills in the missing
 * ones. Required fields fail on an explicit null while reading, and fail as missing once the
 * object closes. toJson writes all seven keys in a fixed order through the same adapters.
 */
package de.torvonia.ma.abp.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Configuration>() {
  /**
   * The position of each name here is what selectName returns and what the branches in fromJson
   * match on, so the order must stay aligned with them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("endpoints",
      "selectedEndpointId", "featureFlags", "appMode", "garlerexUserToken", "version", "meta")

  private val listOfEndpointAdapter: JsonAdapter<List<Endpoint>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Endpoint::class.java), emptySet(),
      "endpoints")

  /**
   * Shared by selectedEndpointId and garlerexUserToken; the name given here only labels adapter
   * lookup errors.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "selectedEndpointId")

  private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Boolean::class.javaObjectType), emptySet(), "featureFlags")

  private val appModeAdapter: JsonAdapter<AppMode> = moshi.adapter(AppMode::class.java, emptySet(),
      "appMode")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "version")

  /**
   * This is the only adapter whose result is kept nullable, so fromJson accepts an explicit null
   * for meta without failing.
   */
  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "meta")

  @Volatile
  private var constructorRef: Constructor<Configuration>? = null

  override fun fromJson(reader: JsonReader): Configuration {
    var endpoints: List<Endpoint>? = null
    var selectedEndpointId: String? = null
    var featureFlags: Map<String, Boolean>? = null
    var appMode: AppMode? = null
    var garlerexUserToken: String? = null
    // The 0 is only a placeholder: if version never appears, bit 5 stays set and the constructor's
    // default replaces it.
    var version: Int = 0
    var meta: Map<String, Any>? = null
    // One bit per constructor parameter; a set bit means "use the default". Only bits 4, 5 and 6
    // (garlerexUserToken, version, meta) have defaults.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields the index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        // An explicit null for a required field fails here at once, before any construction is
        // attempted.
        0 -> endpoints = listOfEndpointAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endpoints", "endpoints", reader)
        1 -> selectedEndpointId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selectedEndpointId", "selectedEndpointId", reader)
        2 -> featureFlags = mapOfStringBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("featureFlags", "featureFlags", reader)
        3 -> appMode = appModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appMode", "appMode", reader)
        4 -> {
          garlerexUserToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("garlerexUserToken", "garlerexUserToken", reader)
          // Clears bit 4 (0x10): garlerexUserToken was supplied.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
            version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version", "version", reader)
            // Clears bit 5 (0x20): version was supplied.
            mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          meta = nullableMapOfStringAnyAdapter.fromJson(reader)
          // Clears bit 6 (0x40) even when the value read was null, so an explicit null overrides
          // the default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: starting from -1 (0xffffffff) and clearing 0x10, 0x20 and 0x40 leaves 0xffffff8f,
    // so this holds only when all three defaulted keys appeared.
    if (mask0 == 0xffffff8f.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Configuration(
          endpoints = endpoints ?: throw Util.missingProperty("endpoints", "endpoints", reader),
          selectedEndpointId = selectedEndpointId ?: throw Util.missingProperty("selectedEndpointId", "selectedEndpointId", reader),
          featureFlags = featureFlags ?: throw Util.missingProperty("featureFlags", "featureFlags", reader),
          appMode = appMode ?: throw Util.missingProperty("appMode", "appMode", reader),
          garlerexUserToken = garlerexUserToken as String,
          version = version,
          meta = meta
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          Configuration::class.java.getDeclaredConstructor(List::class.java, String::class.java, Map::class.java, AppMode::class.java, String::class.java, Int::class.javaPrimitiveType, Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Fields whose bit is still set are passed as null or 0 and are replaced by their defaults
      // inside the constructor.
      return localConstructor.newInstance(
          endpoints ?: throw Util.missingProperty("endpoints", "endpoints", reader),
          selectedEndpointId ?: throw Util.missingProperty("selectedEndpointId", "selectedEndpointId", reader),
          featureFlags ?: throw Util.missingProperty("featureFlags", "featureFlags", reader),
          appMode ?: throw Util.missingProperty("appMode", "appMode", reader),
          garlerexUserToken,
          version,
          meta,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: Configuration?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("endpoints")
    listOfEndpointAdapter.toJson(writer, value.endpoints)
    writer.name("selectedEndpointId")
    stringAdapter.toJson(writer, value.selectedEndpointId)
    writer.name("featureFlags")
    mapOfStringBooleanAdapter.toJson(writer, value.featureFlags)
    writer.name("appMode")
    appModeAdapter.toJson(writer, value.appMode)
    writer.name("garlerexUserToken")
    stringAdapter.toJson(writer, value.garlerexUserToken)
    writer.name("version")
    intAdapter.toJson(writer, value.version)
    // When meta is null, Moshi drops this pair unless the writer serializes nulls, so reading such
    // output back takes the defaults-constructor path.
    writer.name("meta")
    nullableMapOfStringAnyAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("Configuration").append(')')
    }
}
