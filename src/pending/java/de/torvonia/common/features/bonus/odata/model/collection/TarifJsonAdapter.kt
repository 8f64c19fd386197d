/*
 * Converts Tarif to and from JSON through Moshi, handing each field to a per-type adapter obtained
 * once in the constructor. fromJson gathers values into locals and records in a bit mask which
 * optional keys appeared. It then builds Tarif through either its plain constructor or a
 * reflectively found constructor that fills defaults for the absent keys. That reflective
 * constructor is looked up on first need and cached in constructorRef. toJson writes all six keys
 * in a fixed order.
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

internal class TarifJsonAdapter(moshi: Moshi) : JsonAdapter<Tarif>() {
    /**
     * The branch numbers in fromJson follow the order of these names, so a key added here needs a
     * matching branch at the same position.
     */
    private val options: m2_2 = m2_2.k(
        "tarifID", "moeglichesAnmeldeende", "tarifname", "werbetext",
        "fruehesterStart", "isStatusLevelRelevant",
    )

    private val tarifIdAdapter: JsonAdapter<String> = moshi.c(String::class.java, emptySet(), "tarifId")

    private val nullableIntegerAdapter: JsonAdapter<Int?> = moshi.c(Int::class.javaObjectType, emptySet(), "moeglichesAnmeldeende")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.c(String::class.java, emptySet(), "tarifname")

    private val nullableDateAdapter: JsonAdapter<Date?> = moshi.c(Date::class.java, emptySet(), "fruehesterStart")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.c(Boolean::class.javaObjectType, emptySet(), "isStatusLevelRelevant")

    /**
     * The capacity of 27 is the exact length of GeneratedJsonAdapter(Tarif).
     */
    override fun toString(): String = buildString(27) { append("GeneratedJsonAdapter(").append("Tarif").append(')') }

    override fun fromJson(reader: JsonReader): Tarif {
        reader.c()
        var tarifId: String? = null
        var moeglichesAnmeldeende: Int? = null
        var tarifname: String? = null
        var werbetext: String? = null
        var fruehesterStart: Date? = null
        var isStatusLevelRelevant: Boolean? = null
        // All bits start set. Each optional key that is read clears its own bit, with values 2
        // through 32; the lowest bit is never cleared.
        var mask = -1
        while (reader.j()) {
            when (reader.H(options)) {
                -1 -> {
                    // Keys outside options land here and are not kept.
                    reader.J()
                    reader.N()
                }

                0 -> {
                    tarifId = tarifIdAdapter.fromJson(reader)
                    // An explicit null for tarifID fails at once, while an absent key is only
                    // caught when the object is built.
                    if (tarifId == null) {
                        throw JsonUtil.m("tarifId", "tarifID", reader)
                    }
                }

                1 -> {
                    moeglichesAnmeldeende = nullableIntegerAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so the value is passed as null, which
                    // matches the default.
                    mask = mask and 2.inv()
                }

                2 -> {
                    tarifname = nullableStringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    werbetext = nullableStringAdapter.fromJson(reader)
                    mask = mask and 8.inv()
                }

                4 -> {
                    fruehesterStart = nullableDateAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    isStatusLevelRelevant = nullableBooleanAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }
            }
        }
        reader.i()
        // -63 is -1 with the bits 2 through 32 cleared, meaning every optional key was present and
        // no default is needed. For example, JSON with only tarifID and tarifname gives -1 and not
        // 4, which is -5, so it takes the reflective path.
        return if (mask == -63) {
            Tarif(
                tarifId = tarifId ?: throw JsonUtil.g("tarifId", "tarifID", reader),
                moeglichesAnmeldeende = moeglichesAnmeldeende,
                tarifname = tarifname,
                werbetext = werbetext,
                fruehesterStart = fruehesterStart,
                isStatusLevelRelevant = isStatusLevelRelevant,
            )
        } else {
            // The parameter list is the six properties followed by an Int and one more parameter.
            // The mask goes into the Int, so every property whose bit is still set takes its
            // declared default.
            val constructorRef = this.constructorRef
                ?: Tarif::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaObjectType,
                    String::class.java,
                    String::class.java,
                    Date::class.java,
                    Boolean::class.javaObjectType,
                    Int::class.javaPrimitiveType,
                    JsonUtil.c,
                ).also { this.constructorRef = it }
            constructorRef.newInstance(
                tarifId ?: throw JsonUtil.g("tarifId", "tarifID", reader),
                moeglichesAnmeldeende,
                tarifname,
                werbetext,
                fruehesterStart,
                isStatusLevelRelevant,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Tarif?) {
        val value = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.c()
        writer.i("tarifID")
        tarifIdAdapter.toJson(writer, value.tarifId)
        writer.i("moeglichesAnmeldeende")
        nullableIntegerAdapter.toJson(writer, value.moeglichesAnmeldeende)
        writer.i("tarifname")
        nullableStringAdapter.toJson(writer, value.tarifname)
        writer.i("werbetext")
        nullableStringAdapter.toJson(writer, value.werbetext)
        writer.i("fruehesterStart")
        nullableDateAdapter.toJson(writer, value.fruehesterStart)
        writer.i("isStatusLevelRelevant")
        nullableBooleanAdapter.toJson(writer, value.isStatusLevelRelevant)
        writer.e()
    }

    /**
     * It is volatile so that a constructor cached by one thread is visible to the others; a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Tarif>? = null
}
