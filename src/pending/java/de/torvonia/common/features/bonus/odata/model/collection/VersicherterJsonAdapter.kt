/*
 * Converts Versicherter objects to and from JSON objects with nine named fields, using one Moshi
 * adapter per value type. fromJson reads names in any order into nullable locals, rejects JSON
 * null for required fields and skips unknown names. It then checks that each required field
 * arrived. An Int bit mask records whether isPasswordInitial was seen, and that mask decides
 * between calling the constructor directly and reflectively calling the Kotlin defaults
 * constructor, whose handle is cached in constructorRef.
 */
package de.torvonia.common.features.bonus.odata.model.collection

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi

import fe.JsonUtil

import io.sentry.m2_2

import java.lang.reflect.Constructor
import java.util.Date

class VersicherterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Versicherter>() {
    /**
     * Names matched by selectName in fromJson. Each when-branch number there stands for the name
     * at that position, so this order and those numbers must change together. The id property
     * appears in JSON as uppercase ID.
     */
    private val options: m2_2 = m2_2.k(
        "ID",
        "nachname",
        "vorname",
        "geschlecht",
        "geburtsdatum",
        "regionID",
        "isPasswordInitial",
        "steuerid",
        "isRegistriert",
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    private val dateAdapter: JsonAdapter<Date> = moshi.adapter(
        Date::class.java,
        emptySet(),
        "geburtsdatum",
    )

    /**
     * Kept apart from booleanAdapter because isPasswordInitial is the only nullable property, and
     * fromJson stores its result without a null check.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "isPasswordInitial",
    )

    /**
     * Serves isRegistriert, whose constructor parameter is looked up below as the primitive
     * boolean type.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isRegistriert",
    )

    @Volatile
    private var constructorRef: Constructor<Versicherter>? = null

    /**
     * Fails with JsonUtil.unexpectedNull when a required name carries JSON null, and with
     * JsonUtil.missingProperty when a required name never appears; a repeated name keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): Versicherter {
        reader.beginObject()

        // All bits start set; bit 6 (0x40) stands for the seventh constructor parameter,
        // isPasswordInitial, and is cleared when that name is read. Example: -1 is 0xFFFFFFFF, and
        // clearing 0x40 gives 0xFFFFFFBF, which is -65, the value tested after the loop.
        var mask = -1

        var id: String? = null
        var nachname: String? = null
        var vorname: String? = null
        var geschlecht: String? = null
        var geburtsdatum: Date? = null
        var regionID: String? = null
        var isPasswordInitial: Boolean? = null
        var steuerid: String? = null
        var isRegistriert: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their values, so the reader is left
                    // at the next name.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("id", "ID", reader)

                1 -> nachname = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("nachname", "nachname", reader)

                2 -> vorname = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("vorname", "vorname", reader)

                3 -> geschlecht = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "geschlecht", "geschlecht", reader
                    )

                4 -> geburtsdatum = dateAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "geburtsdatum", "geburtsdatum", reader
                    )

                5 -> regionID = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull("regionID", "regionID", reader)

                6 -> {
                    // An explicit JSON null still clears the mask bit, so that null reaches the
                    // constructor in place of the declared default.
                    isPasswordInitial = nullableBooleanAdapter.fromJson(reader)
                    // This property is nullable, so a `null` is valid
                    mask = mask and 0x40.inv()
                }

                7 -> steuerid = stringAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "steuerid", "steuerid", reader
                    )

                8 -> isRegistriert = booleanAdapter.fromJson(reader)
                    ?: throw JsonUtil.unexpectedNull(
                        "isRegistriert", "isRegistriert", reader
                    )
            }
        }
        reader.endObject()
        // -65 means only bit 6 was cleared, that is, isPasswordInitial appeared in the input; any
        // other value means it was absent and its Kotlin default must be applied.
        if (mask == -65) {
            // All parameters with reflection-default values are present, delegate to primary constructor directly
            return Versicherter(
                id = id ?: throw JsonUtil.missingProperty("id", "ID", reader),
                nachname = nachname ?: throw JsonUtil.missingProperty(
                    "nachname", "nachname", reader
                ),
                vorname = vorname ?: throw JsonUtil.missingProperty(
                    "vorname", "vorname", reader
                ),
                geschlecht = geschlecht ?: throw JsonUtil.missingProperty(
                    "geschlecht", "geschlecht", reader
                ),
                geburtsdatum = geburtsdatum ?: throw JsonUtil.missingProperty(
                    "geburtsdatum", "geburtsdatum", reader
                ),
                regionID = regionID ?: throw JsonUtil.missingProperty(
                    "regionID", "regionID", reader
                ),
                isPasswordInitial = isPasswordInitial,
                steuerid = steuerid ?: throw JsonUtil.missingProperty(
                    "steuerid", "steuerid", reader
                ),
                isRegistriert = isRegistriert ?: throw JsonUtil.missingProperty(
                    "isRegistriert", "isRegistriert", reader
                ),
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<Versicherter> = this.constructorRef ?: Versicherter::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    String::class.java,
                    Boolean::class.javaObjectType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
            // Arguments must follow the parameter types given to getDeclaredConstructor: the
            // primary constructor's parameters, then the mask, then a null marker. Bit 6 still
            // being set tells the constructor to replace the null isPasswordInitial with its
            // default. Required fields are checked here too, so both paths report the same
            // missingProperty errors.
            return localConstructor.newInstance(
        /* id = */id ?: throw JsonUtil.missingProperty("id", "ID", reader),
        /* nachname = */nachname ?: throw JsonUtil.missingProperty(
            "nachname", "nachname", reader
        ),
        /* vorname = */vorname ?: throw JsonUtil.missingProperty(
            "vorname", "vorname", reader
        ),
        /* geschlecht = */geschlecht ?: throw JsonUtil.missingProperty(
            "geschlecht", "geschlecht", reader
        ),
        /* geburtsdatum = */geburtsdatum ?: throw JsonUtil.missingProperty(
            "geburtsdatum", "geburtsdatum", reader
        ),
        /* regionID = */regionID ?: throw JsonUtil.missingProperty(
            "regionID", "regionID", reader
        ),
        /* isPasswordInitial = */isPasswordInitial,
        /* steuerid = */steuerid ?: throw JsonUtil.missingProperty(
            "steuerid", "steuerid", reader
        ),
        /* isRegistriert = */isRegistriert ?: throw JsonUtil.missingProperty(
            "isRegistriert", "isRegistriert", reader
        ),
        /* mask = */mask,
        /* DefaultConstructorMarker = */null
            )
        }
    }

    /**
     * Every property, including a null isPasswordInitial, is written under its name, in the same
     * order as options.
     */
    override fun toJson(writer: JsonWriter, value_: Versicherter?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ID")
        stringAdapter.toJson(writer, value_.id)
        writer.name("nachname")
        stringAdapter.toJson(writer, value_.nachname)
        writer.name("vorname")
        stringAdapter.toJson(writer, value_.vorname)
        writer.name("geschlecht")
        stringAdapter.toJson(writer, value_.geschlecht)
        writer.name("geburtsdatum")
        dateAdapter.toJson(writer, value_.geburtsdatum)
        writer.name("regionID")
        stringAdapter.toJson(writer, value_.regionID)
        writer.name("isPasswordInitial")
        nullableBooleanAdapter.toJson(writer, value_.isPasswordInitial)
        writer.name("steuerid")
        stringAdapter.toJson(writer, value_.steuerid)
        writer.name("isRegistriert")
        booleanAdapter.toJson(writer, value_.isRegistriert)
        writer.endObject()
    }

    /**
     * Capacity 34 is exactly the length of GeneratedJsonAdapter(Versicherter).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(")
        append("Versicherter")
        append(')')
    }
}
