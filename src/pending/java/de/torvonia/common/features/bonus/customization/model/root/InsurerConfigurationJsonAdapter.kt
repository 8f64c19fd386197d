/*
 * Converts InsurerConfiguration to and from a JSON object with keys such as kassen_name and
 * registrierung_url. Reading walks the object once and dispatches each key by its position in
 * options to a delegate adapter taken from the Moshi instance. It also records in a bit mask which
 * of the constructor's defaultable properties were seen. When all of them were seen the
 * constructor is called directly; otherwise the synthetic defaults constructor is looked up once,
 * cached, and called with the mask. Writing emits all twelve keys in the same order.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil
import fe.JsonUtil.missingProperty
import fe.JsonUtil.unexpectedNull

import io.sentry.m2_2

import java.lang.reflect.Constructor

import t9.Types

/**
 * Every delegate adapter is resolved once here from the given Moshi instance and reused on each
 * call.
 */
class InsurerConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<InsurerConfiguration?>() {

    /**
     * Key names in the order that the when branches in fromJson number them, from index 0 for
     * kassen_name to index 11 for hidden. Inserting or reordering an entry changes which variable
     * each key fills and which mask bit it clears.
     */
    private val options: m2_2 = m2_2.k(
        "kassen_name",
        "package_basename",
        "region_ids",
        "valid_from",
        "valid_to",
        "application_endpoint",
        "subdomain",
        "registrierung_url",
        "passwort_vergessen_url",
        "online_branch_url",
        "version",
        "hidden"
    )

    /**
     * Reused for the six required string keys and for subdomain; a null it returns makes fromJson
     * throw unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "name"
    )

    /**
     * Built from a runtime parameterized List-of-String type, because a generic type cannot be
     * passed as a plain Class.
     */
    private val listOfStringAdapter: JsonAdapter<List<String?>?> = moshi.adapter(
        Types.newParameterizedType(
            MutableList::class.java,
            String::class.java
        ), emptySet(), "regionIds"
    )

    /**
     * Same String type as stringAdapter, but fromJson keeps its null results, so the three URL
     * keys accept an explicit JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "registrationUrl"
    )

    /**
     * Asks for the primitive int type; fromJson still gets an Int? back and turns a null into
     * unexpectedNull for both version and hidden.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaPrimitiveType,
        emptySet(),
        "version"
    )

    /**
     * Holds the defaults constructor after the first reflective lookup. It is volatile so that a
     * value cached by one thread is visible to other threads; two threads that race may both look
     * it up, and only the work is repeated.
     */
    @Volatile
    private var constructorRef: Constructor<InsurerConfiguration>? = null

    /**
     * Throws unexpectedNull when a non-nullable key holds null and missingProperty when a required
     * key never appears. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): InsurerConfiguration {
        var name: String? = null
        var packageBaseName: String? = null
        var regionIds: List<String?>? = null
        var validFrom: String? = null
        var validTo: String? = null
        var applicationEndpoint: String? = null
        var subdomain: String? = null
        var registrationUrl: String? = null
        var passwordForgottenUrl: String? = null
        var onlineBranchUrl: String? = null
        var version: Int? = null
        // A primitive starting at 0. If the key is absent, this 0 is passed but bit 0x800 stays
        // set, so the constructor uses its own default instead.
        var hidden: Int = 0

        // Starts with all bits set. Bit n is cleared when the key at options index n is read, but
        // only for the five defaultable keys: 6 for subdomain, 7 to 9 for the URLs and 11 for
        // hidden.
        var mask0 = -0x1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "name", "kassen_name",
                        reader
                    )
                }

                1 -> {
                    packageBaseName = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "packageBaseName", "package_basename",
                        reader
                    )
                }

                2 -> {
                    regionIds = listOfStringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "regionIds", "region_ids",
                        reader
                    )
                }

                3 -> {
                    validFrom = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "validFrom", "valid_from",
                        reader
                    )
                }

                4 -> {
                    validTo = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "validTo", "valid_to",
                        reader
                    )
                }

                5 -> {
                    applicationEndpoint = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "applicationEndpoint",
                        "application_endpoint", reader
                    )
                }

                6 -> {
                    subdomain = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "subdomain", "subdomain",
                        reader
                    )

                    // The bit is cleared only after the null check, so a cleared bit 6 means
                    // subdomain holds a non-null string.
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    registrationUrl = nullableStringAdapter.fromJson(reader)

                    // An explicit JSON null still clears the bit, so null is passed as the real
                    // value rather than being replaced by the default.
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    passwordForgottenUrl = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    onlineBranchUrl = nullableStringAdapter.fromJson(reader)

                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    version = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "version", "version",
                        reader
                    )
                }

                11 -> {
                    hidden = intAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "hidden", "hidden",
                        reader
                    )

                    mask0 = mask0 and 0x800.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before building, so a caller reading an enclosing structure
        // continues at the next token.
        reader.endObject()
        // All properties with default values were present
        if (mask0 == 0xfffff43f.toInt()) {
            // 0xfffff43f is -1 with 0x40, 0x80, 0x100, 0x200 and 0x800 cleared. If only hidden was
            // absent, mask0 ends as 0xfffffc3f, the test fails and the reflective branch runs
            // instead. Here subdomain can be cast directly because bit 6 was cleared.
            return InsurerConfiguration(
                name = name ?: throw missingProperty("name", "kassen_name", reader),
                packageBaseName = packageBaseName ?: throw missingProperty(
                    "packageBaseName", "package_basename", reader
                ),
                regionIds = (regionIds ?: throw missingProperty(
                    "regionIds",
                    "region_ids",
                    reader
                )) as List<String>,
                validFrom = validFrom ?: throw missingProperty(
                    "validFrom",
                    "valid_from",
                    reader
                ),
                validTo = validTo ?: throw missingProperty("validTo", "valid_to", reader),
                applicationEndpoint = applicationEndpoint ?: throw missingProperty(
                    "applicationEndpoint",
                    "application_endpoint", reader
                ),
                subdomain = subdomain as String,
                registrationUrl = registrationUrl,
                passwordForgottenUrl = passwordForgottenUrl,
                onlineBranchUrl = onlineBranchUrl,
                version = version ?: throw missingProperty("version", "version", reader),
                hidden = hidden,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor method if we need it
            var localConstructor = this.constructorRef

            // The lookup happens only on the first call that lacks a defaultable key; later calls
            // reuse the cached value.
            if (localConstructor == null) {
                // Mirrors the synthetic constructor: the ten string and list properties, then
                // version and hidden as int, then the int mask, then the marker type. Any mismatch
                // in count or order makes getDeclaredConstructor throw NoSuchMethodException.
                val constructorParameterTypes: Array<Class<*>?> = arrayOf(
                    String::class.java,
                    String::class.java,
                    MutableList::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                )
                localConstructor = InsurerConfiguration::class.java.getDeclaredConstructor(
                    *constructorParameterTypes
                ).also {
                    this.constructorRef = it
                }
            }
            // Arguments follow the same order. subdomain and hidden may be placeholders here; for
            // example, JSON without subdomain passes null with bit 6 still set, and the mask tells
            // the constructor to substitute its default. Required keys still throw missingProperty
            // before the call.
            return localConstructor.newInstance(
                name ?: throw missingProperty("name", "kassen_name", reader),
                packageBaseName ?: throw missingProperty(
                    "packageBaseName", "package_basename", reader
                ),
                regionIds ?: throw missingProperty("regionIds", "region_ids", reader),
                validFrom ?: throw missingProperty("validFrom", "valid_from", reader),
                validTo ?: throw missingProperty("validTo", "valid_to", reader),
                applicationEndpoint ?: throw missingProperty(
                    "applicationEndpoint",
                    "application_endpoint",
                    reader
                ),
                subdomain,
                registrationUrl,  // nullable
                passwordForgottenUrl,  // nullable
                onlineBranchUrl,  // nullable
                version ?: throw missingProperty("version", "version", reader),
                hidden,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * A null value is refused with an exception rather than written as JSON null. Keys are written
     * in the same order as options.
     */
    override fun toJson(writer: JsonWriter, value: InsurerConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("kassen_name")
        stringAdapter.toJson(writer, value.name)
        writer.name("package_basename")
        stringAdapter.toJson(writer, value.packageBaseName)
        writer.name("region_ids")
        listOfStringAdapter.toJson(writer, value.regionIds)
        writer.name("valid_from")
        stringAdapter.toJson(writer, value.validFrom)
        writer.name("valid_to")
        stringAdapter.toJson(writer, value.validTo)
        writer.name("application_endpoint")
        stringAdapter.toJson(writer, value.applicationEndpoint)
        writer.name("subdomain")
        stringAdapter.toJson(writer, value.subdomain)
        writer.name("registrierung_url")
        nullableStringAdapter.toJson(writer, value.registrationUrl)
        writer.name("passwort_vergessen_url")
        nullableStringAdapter.toJson(writer, value.passwordForgottenUrl)
        writer.name("online_branch_url")
        nullableStringAdapter.toJson(writer, value.onlineBranchUrl)
        writer.name("version")
        intAdapter.toJson(writer, value.version)
        writer.name("hidden")
        intAdapter.toJson(writer, value.hidden)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "InsurerConfiguration" + ")"
    }
}
