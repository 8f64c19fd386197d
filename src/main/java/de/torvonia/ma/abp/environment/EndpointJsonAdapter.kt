/*
 * Converts Endpoint objects to and from JSON objects with six keys, handing each value to an
 * adapter obtained from the given Moshi instance. fromJson gathers keys in any order into locals
 * and skips unknown ones. It then builds the Endpoint through its normal constructor when
 * "application" was read, or through a cached reflective constructor that applies that property's
 * default. toJson writes all six keys in a fixed order, and the cached constructor is the only
 * state kept between calls.
 */
package de.torvonia.ma.abp.environment

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EndpointJsonAdapter(moshi: Moshi) : JsonAdapter<Endpoint>() {
    /**
     * selectName returns the position of a matched key in this list, so the order here must stay
     * in step with the branch numbers in fromJson; -1 means the key is not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "hostName", "port", "application", "legacyCertFingerprints")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::
            class.java, emptySet(), "id")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "port")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "application")

    private val mapOfStringListOfStringAdapter:
            JsonAdapter<Map<String, List<String>>> =
            moshi.adapter(Types.newParameterizedType(Map::class.java, String::
            class.java, Types.newParameterizedType(List::class.java, String::
            class.java)), emptySet(), "legacyCertFingerprints")

    @Volatile
    private var constructorRef: Constructor<Endpoint>? = null

    override fun fromJson(reader: JsonReader): Endpoint {
        var id: String? = null
        var name: String? = null
        var hostName: String? = null
        var port: Int? = null
        var application: String? = null
        var legacyCertFingerprints: Map<String, List<String>>? = null
        // Bit flags with one bit per constructor parameter, all set to start (-1 is 0xFFFFFFFF); a
        // set bit tells the default-applying constructor to use the declared default. Only bit 4
        // (0x10), for "application" as the fifth parameter, is ever cleared here.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required keys reject an explicit JSON null at once, while a key that never
                // appears is reported only after the whole object has been read.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                2 -> hostName = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("hostName", "hostName", reader)
                3 -> port = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("port", "port", reader)
                4 -> {
                    // An explicit JSON null still clears the bit, so the Endpoint gets null rather
                    // than the default.
                    application = nullableStringAdapter.fromJson(reader)
                    // Marks "application" as present.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> legacyCertFingerprints = mapOfStringListOfStringAdapter.
                        fromJson(reader) ?: throw Util.unexpectedNull(
                        "legacyCertFingerprints", "legacyCertFingerprints",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bit 4 turns -1 into 0xFFFFFFEF, so equality means "application" was read and no
        // default is needed; otherwise mask0 is still -1 and the reflective path runs.
        if (mask0 == 0xffffffef.toInt()) {
            return Endpoint(
                    id = id ?: throw Util.missingProperty("id", "id", reader),
                    name = name ?: throw Util.missingProperty("name", "name", reader),
                    hostName = hostName ?:
                            throw Util.missingProperty("hostName", "hostName", reader),
                    port = port ?: throw Util.missingProperty("port", "port", reader),
                    application = application,
                    legacyCertFingerprints = legacyCertFingerprints ?:
                            throw Util.missingProperty("legacyCertFingerprints",
                                    "legacyCertFingerprints", reader)
            )
        } else {
            // A missing "application" takes its default value through the synthetic constructor.
            val localConstructor: Constructor<Endpoint> = this.constructorRef ?:
                    Endpoint::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java,
                            Int::class.javaPrimitiveType, String::class.java,
                            Map::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The argument order must match the types passed to getDeclaredConstructor: the six
            // properties, then the mask, then a null marker.
            return localConstructor.newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    hostName ?:
                            throw Util.missingProperty("hostName", "hostName", reader),
                    port ?: throw Util.missingProperty("port", "port", reader),
                    application,
                    legacyCertFingerprints ?:
                            throw Util.missingProperty("legacyCertFingerprints",
                                    "legacyCertFingerprints", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Endpoint?) {
        // Null values are refused; callers that must write null need the nullSafe wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("hostName")
        stringAdapter.toJson(writer, value_.hostName)
        writer.name("port")
        intAdapter.toJson(writer, value_.port)
        writer.name("application")
        nullableStringAdapter.toJson(writer, value_.application)
        writer.name("legacyCertFingerprints")
        mapOfStringListOfStringAdapter.toJson(writer,
                value_.legacyCertFingerprints)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Endpoint)"
    }
}
