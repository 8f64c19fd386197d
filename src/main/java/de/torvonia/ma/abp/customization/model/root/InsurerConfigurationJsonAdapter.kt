/*
 * Converts InsurerConfiguration to and from a JSON object whose keys (kassen_name, region_ids,
 * registrierung_url and so on) differ from the Kotlin property names. fromJson matches each key
 * against the options table by index and decodes its value with one of four delegate adapters, all
 * built once from the Moshi instance. It also records in a bit mask which optional properties
 * appeared. When all of them were present it calls the primary constructor; otherwise it calls a
 * defaults constructor, found by reflection and cached in constructorRef, so absent ones get their
 * declared defaults. toJson writes every property back under the same keys.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

import kotlin.jvm.Volatile

class InsurerConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InsurerConfiguration>() {

    /**
     * Index order here is the contract for the when in fromJson: selectName returns the position
     * of the matched key, so 0 is kassen_name and 10 is hidden, and inserting or reordering a key
     * shifts every branch.
     */
    private val options = JsonReader.Options.of(
        "kassen_name",
        "package_basename",
        "region_ids",
        "valid_from",
        "valid_to",
        "application_endpoint",
        "registrierung_url",
        "passwort_vergessen_url",
        "online_branch_url",
        "version",
        "hidden"
    )

    /**
     * One String adapter serves all six required string properties; a JSON null coming back from
     * it is turned into an unexpectedNull error by the callers, not by the adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "name"
    )

    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "regionIds"
    )

    /**
     * Same String type as stringAdapter but used where null is a valid value, for the three
     * optional URLs.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "registrationUrl"
    )

    /**
     * Reads both version and hidden; a null result is rejected in each branch, so neither Int
     * local holds null once it has been assigned.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.java, emptySet(), "version"
    )

    /**
     * Cache for the defaults constructor; the lookup happens only on the first parse that lacks an
     * optional property. Concurrent first calls may each look it up and store it, and every stored
     * value is the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<InsurerConfiguration>? = null

    override fun fromJson(
        reader: JsonReader
    ): InsurerConfiguration? {
        // Required properties start as null so that a key that never appears can be detected after
        // the loop and reported through missingProperty.
        var name: String? = null
        var packageBaseName: String? = null
        var regionIds: List<String>? = null
        var validFrom: String? = null
        var validTo: String? = null
        var applicationEndpoint: String? = null
        var registrationUrl: String? = null
        var passwordForgottenUrl: String? = null
        var onlineBranchUrl: String? = null
        var version: Int? = null
        // hidden uses 0 as a placeholder; the mask, not this value, decides whether the class
        // default replaces it.
        var hidden = 0
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields in the
                    // payload don't fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that appears twice just overwrites the earlier value, so the last one
                    // wins.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "name", "kassen_name", reader
                    )
                }
                1 -> {
                    packageBaseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "packageBaseName", "package_basename", reader
                    )
                }
                2 -> {
                    regionIds = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "regionIds", "region_ids", reader
                    )
                }
                3 -> {
                    validFrom = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validFrom", "valid_from", reader
                    )
                }
                4 -> {
                    validTo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "validTo", "valid_to", reader
                    )
                }
                5 -> {
                    applicationEndpoint = stringAdapter.fromJson(
                        reader
                    ) ?: throw Util.unexpectedNull(
                        "applicationEndpoint", "application_endpoint", reader
                    )
                }
                6 -> {
                    // An explicit JSON null still clears the bit, so a null in the payload
                    // overrides the property's default instead of falling back to it.
                    registrationUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = 0xFFFFFFBF.toInt() and mask0
                }
                7 -> {
                    passwordForgottenUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = 0xFFFFFF7F.toInt() and mask0
                }
                8 -> {
                    onlineBranchUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = 0xFFFFFEFF.toInt() and mask0
                }
                9 -> {
                    version = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "version", "version", reader
                    )
                }
                10 -> {
                    hidden = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hidden", "hidden", reader
                    )
                    // Bit 10 is cleared only after a non-null value was read, because a null
                    // throws before reaching this line.
                    mask0 = 0xFFFFFBFF.toInt() and mask0
                }
            }
        }
        reader.endObject()
        // Example: a payload with all three URLs and hidden clears bits 6, 7, 8 and 10, which
        // removes 0x5C0 from -1 and leaves 0xFFFFFA3F. If only hidden is missing, bit 10 stays
        // set, the mask differs and the else branch runs.
        return if (mask0 == 0xFFFFFA3F.toInt()) {
            InsurerConfiguration(
                name = name ?: throw Util.missingProperty("name", "kassen_name", reader),
                packageBaseName = packageBaseName ?: throw Util.missingProperty(
                    "packageBaseName", "package_basename", reader
                ),
                regionIds = regionIds ?: throw Util.missingProperty(
                    "regionIds", "region_ids", reader
                ),
                validFrom = validFrom ?: throw Util.missingProperty(
                    "validFrom", "valid_from", reader
                ),
                validTo = validTo ?: throw Util.missingProperty("validTo", "valid_to", reader),
                applicationEndpoint = applicationEndpoint ?: throw Util.missingProperty(
                    "applicationEndpoint", "application_endpoint", reader
                ),
                registrationUrl = registrationUrl,
                passwordForgottenUrl = passwordForgottenUrl,
                onlineBranchUrl = onlineBranchUrl,
                version = version ?: throw Util.missingProperty("version", "version", reader),
                hidden = hidden
            )
        } else {
            // Kotlin's defaults constructor takes the eleven properties, then an Int mask in which
            // each set bit means use that parameter's default, then the marker. This type list
            // must match that shape exactly, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor = this.constructorRef ?: InsurerConfiguration::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // Required properties are still checked here, so a missing kassen_name fails the same
            // way on both branches; the trailing null fills the marker parameter.
            localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "kassen_name", reader),
                packageBaseName ?: throw Util.missingProperty(
                    "packageBaseName", "package_basename", reader
                ),
                regionIds ?: throw Util.missingProperty("regionIds", "region_ids", reader),
                validFrom ?: throw Util.missingProperty("validFrom", "valid_from", reader),
                validTo ?: throw Util.missingProperty("validTo", "valid_to", reader),
                applicationEndpoint ?: throw Util.missingProperty(
                    "applicationEndpoint", "application_endpoint", reader
                ),
                registrationUrl,
                passwordForgottenUrl,
                onlineBranchUrl,
                version ?: throw Util.missingProperty("version", "version", reader),
                hidden,
                mask0,
                null
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: InsurerConfiguration?
    ) {
        // Null is refused rather than written; callers that need nullable values wrap this adapter
        // with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table; whether null URL values are
        // emitted or dropped depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("kassen_name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("package_basename")
        stringAdapter.toJson(writer, value_.packageBaseName)
        writer.name("region_ids")
        listOfStringAdapter.toJson(writer, value_.regionIds)
        writer.name("valid_from")
        stringAdapter.toJson(writer, value_.validFrom)
        writer.name("valid_to")
        stringAdapter.toJson(writer, value_.validTo)
        writer.name("application_endpoint")
        stringAdapter.toJson(writer, value_.applicationEndpoint)
        writer.name("registrierung_url")
        nullableStringAdapter.toJson(writer, value_.registrationUrl)
        writer.name("passwort_vergessen_url")
        nullableStringAdapter.toJson(writer, value_.passwordForgottenUrl)
        writer.name("online_branch_url")
        nullableStringAdapter.toJson(writer, value_.onlineBranchUrl)
        writer.name("version")
        intAdapter.toJson(writer, value_.version)
        writer.name("hidden")
        intAdapter.toJson(writer, value_.hidden)
        writer.endObject()
    }

    /**
     * Short label for logs and debugging; it reads no state.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(")
        append("InsurerConfiguration")
        append(')')
    }
}
