/*
 * Converts Configuration to and from JSON by matching keys against a fixed name table and
 * delegating each value to a per-type adapter. fromJson reads the object once, storing each
 * recognized key in a local, and keeps a bit mask of which of the five defaulted fields were seen.
 * If all five appeared it calls the ordinary constructor; otherwise it calls, through a cached
 * reflective lookup, the Kotlin constructor that applies defaults for the mask's set bits. toJson
 * writes all ten keys back in the table's order.
 */
package de.torvonia.common.features.bonus.environment

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.JsonOptions

import java.lang.reflect.Constructor

import t9.Types

/**
 * The Moshi instance is used only here, while the fields below are built, to obtain the delegate
 * adapters.
 */
class ConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Configuration>() {
    /**
     * The capacity matches the result exactly: 21 characters for "GeneratedJsonAdapter(", 13 for
     * "Configuration" and 1 for ")" make 35.
     */
    public override fun toString(): String = buildString(capacity = 35) {
        append("GeneratedJsonAdapter(").append("Configuration").append(')')
    }

    /**
     * selectName returns a position in this table, so the when branches in fromJson depend on this
     * order. Positions 5 to 9 also serve as mask bits and match the constructor parameter
     * positions, so reordering names means changing both.
     */
    private val options: JsonOptions = JsonOptions.of("bundleToolEndpoints",
            "selectedBundleToolEndpointId", "selectedEndpointId", "apiGatewayEndpoints", "featureFlags",
            "garlerexUserToken", "lastRunVersion", "version", "meta", "mockServiceEnabled")

    /**
     * One adapter serves both endpoint lists, bundleToolEndpoints and apiGatewayEndpoints.
     */
    private val listOfEndpointAdapter: JsonAdapter<List<Endpoint>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Endpoint::class.java),
            emptySet(), "bundleToolEndpoints")

    /**
     * Shared by all three String fields; the field name given is only the first of them.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "selectedBundleToolEndpointId")

    /**
     * Map values are requested as boxed Boolean, because a generic type argument cannot be a
     * primitive.
     */
    private val mapOfStringBooleanAdapter: JsonAdapter<Map<String, Boolean>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
            Boolean::class.javaObjectType), emptySet(), "featureFlags")

    /**
     * Shared by lastRunVersion and currentVersion, requested as the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "lastRunVersion")

    /**
     * The result type is nullable, so a JSON null for meta is stored as is rather than rejected.
     */
    private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
            emptySet(), "meta")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "mockServiceEnabled")

    /**
     * Filled on the first defaults-path read and reused afterwards. Two threads may both find it
     * null and each look the constructor up; either result works, and the later write simply
     * replaces the earlier one.
     */
    @Volatile
    private var constructorRef: Constructor<Configuration>? = null

    /**
     * Expects the reader at the start of an object. A required key that is present with a JSON
     * null fails inside the loop, and one that is absent fails after it.
     */
    override fun fromJson(reader: JsonReader): Configuration {
        var bundleToolEndpoints: List<Endpoint>? = null
        var selectedBundleToolEndpointId: String? = null
        var selectedEndpointId: String? = null
        var apiGatewayEndpoints: List<Endpoint>? = null
        var featureFlags: Map<String, Boolean>? = null
        var garlerexUserToken: String? = null
        // These non-null starting values are placeholders. On the defaults path they are passed to
        // an int and a boolean parameter, which cannot receive null, and the constructor then
        // replaces them with the defaults.
        var lastRunVersion: Int? = 0
        var currentVersion: Int? = 0
        var meta: Map<String, Any>? = null
        var mockServiceEnabled: Boolean? = false
        // Starts with every bit set. Reading field n clears bit n, and a set bit later tells the
        // defaults constructor to ignore the passed value and use the default. Bits 0 to 4 are
        // never cleared.
        var `_mask0` = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one, and its mask bit
            // is already clear.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required field that holds JSON null throws here; whether it is absent is
                    // checked only after the loop.
                    bundleToolEndpoints = listOfEndpointAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("bundleToolEndpoints", "bundleToolEndpoints",
                                    reader)
                }
                1 -> {
                    selectedBundleToolEndpointId = stringAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("selectedBundleToolEndpointId",
                                    "selectedBundleToolEndpointId", reader)
                }
                2 -> {
                    selectedEndpointId = stringAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("selectedEndpointId", "selectedEndpointId",
                                    reader)
                }
                3 -> {
                    apiGatewayEndpoints = listOfEndpointAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("apiGatewayEndpoints", "apiGatewayEndpoints",
                                    reader)
                }
                4 -> {
                    featureFlags = mapOfStringBooleanAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("featureFlags", "featureFlags", reader)
                }
                5 -> {
                    garlerexUserToken = stringAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("garlerexUserToken", "garlerexUserToken",
                                    reader)
                    // Clearing bit 5 makes garlerexUserToken be passed as read rather than
                    // defaulted.
                    `_mask0` = `_mask0` and (1.shl(5)).inv()
                }
                6 -> {
                    lastRunVersion = intAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("lastRunVersion", "lastRunVersion", reader)
                    `_mask0` = `_mask0` and 1.shl(6).inv()
                }
                7 -> {
                    currentVersion = intAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("currentVersion", "version", reader)
                    `_mask0` = `_mask0` and 1.shl(7).inv()
                }
                8 -> {
                    // meta is the only field that accepts JSON null. Clearing bit 8 passes that
                    // explicit null, which equals the default.
                    meta = nullableMapOfStringAnyAdapter.fromJson(reader)
                    `_mask0` = `_mask0` and (1.shl(8)).inv()
                }
                9 -> {
                    mockServiceEnabled = booleanAdapter.fromJson(reader) ?:
                            throw JsonUtil.unexpectedNull("mockServiceEnabled", "mockServiceEnabled",
                                    reader)
                    `_mask0` = `_mask0` and 1.shl(9).inv()
                }
            }
        }
        reader.endObject()
        // The constant is all bits set except 5 to 9, so the check holds only when all five
        // defaulted keys were read. For example, if "version" is the only one present, just bit 7
        // is cleared, the mask is 0xffffff7f, and the else branch runs.
        return if (`_mask0` == 0xfffffc1f.toInt()) {
            // Reaching this branch means each of the four !! fields was read, and its branch
            // rejects null, so none can be null here.
            Configuration(
                    bundleToolEndpoints = bundleToolEndpoints ?: throw JsonUtil.missingProperty(
                            "bundleToolEndpoints", "bundleToolEndpoints", reader),
                    selectedBundleToolEndpointId =
                    selectedBundleToolEndpointId ?: throw JsonUtil.missingProperty(
                            "selectedBundleToolEndpointId", "selectedBundleToolEndpointId", reader),
                    selectedEndpointId = selectedEndpointId ?: throw JsonUtil.missingProperty("selectedEndpointId",
                            "selectedEndpointId", reader),
                    apiGatewayEndpoints = apiGatewayEndpoints ?: throw JsonUtil.missingProperty(
                            "apiGatewayEndpoints", "apiGatewayEndpoints", reader),
                    featureFlags = featureFlags ?: throw JsonUtil.missingProperty("featureFlags",
                            "featureFlags", reader),
                    garlerexUserToken = garlerexUserToken!!,
                    lastRunVersion = lastRunVersion!!,
                    currentVersion = currentVersion!!,
                    meta = meta,
                    mockServiceEnabled = mockServiceEnabled!!,
            )
        } else {
            // Looks up the constructor that takes the ten fields, then an int mask and a marker,
            // so twelve parameter types.
            val localConstructor: Constructor<Configuration> = constructorRef ?:
                    Configuration::class.java.getDeclaredConstructor(List::class.java, String::class.java,
                    String::class.java, List::class.java, Map::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Map::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it }
            // The mask covers only the defaulted fields, so absent required fields must still be
            // checked on this path.
            bundleToolEndpoints = bundleToolEndpoints ?: throw
                    JsonUtil.missingProperty("bundleToolEndpoints", "bundleToolEndpoints", reader)
            selectedBundleToolEndpointId = selectedBundleToolEndpointId ?: throw
                    JsonUtil.missingProperty("selectedBundleToolEndpointId",
                    "selectedBundleToolEndpointId", reader)
            selectedEndpointId = selectedEndpointId ?: throw
                    JsonUtil.missingProperty("selectedEndpointId", "selectedEndpointId", reader)
            apiGatewayEndpoints = apiGatewayEndpoints ?: throw
                    JsonUtil.missingProperty("apiGatewayEndpoints", "apiGatewayEndpoints", reader)
            featureFlags = featureFlags ?: throw
                    JsonUtil.missingProperty("featureFlags", "featureFlags", reader)
            // Continuing the example, garlerexUserToken is passed as null and lastRunVersion as 0,
            // but their bits are set, so the object gets "" and -1; currentVersion's bit is clear,
            // so its read value is kept.
            localConstructor.newInstance(bundleToolEndpoints,
                    selectedBundleToolEndpointId,
                    selectedEndpointId,
                    apiGatewayEndpoints,
                    featureFlags,
                    garlerexUserToken,
                    lastRunVersion,
                    currentVersion,
                    meta,
                    mockServiceEnabled,
                    `_mask0`,
                    null // DefaultConstructorMarker
        )
        }
    }

    /**
     * A null value throws instead of writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: Configuration?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in the same order as the options table, and every key is written on
        // every call.
        writer.beginObject()
        writer.name("bundleToolEndpoints")
        listOfEndpointAdapter.toJson(writer, value_.bundleToolEndpoints)
        writer.name("selectedBundleToolEndpointId")
        stringAdapter.toJson(writer, value_.selectedBundleToolEndpointId)
        writer.name("selectedEndpointId")
        stringAdapter.toJson(writer, value_.selectedEndpointId)
        writer.name("apiGatewayEndpoints")
        listOfEndpointAdapter.toJson(writer, value_.apiGatewayEndpoints)
        writer.name("featureFlags")
        mapOfStringBooleanAdapter.toJson(writer, value_.featureFlags)
        writer.name("garlerexUserToken")
        stringAdapter.toJson(writer, value_.garlerexUserToken)
        writer.name("lastRunVersion")
        intAdapter.toJson(writer, value_.lastRunVersion)
        // Written under "version", the same key fromJson reads, so it survives a round trip.
        writer.name("version")
        intAdapter.toJson(writer, value_.currentVersion)
        writer.name("meta")
        nullableMapOfStringAnyAdapter.toJson(writer, value_.meta)
        writer.name("mockServiceEnabled")
        booleanAdapter.toJson(writer, value_.mockServiceEnabled)
        writer.endObject()
    }
}
