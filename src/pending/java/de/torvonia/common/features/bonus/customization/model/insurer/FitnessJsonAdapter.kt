/*
 * Converts Fitness to and from JSON and hands the nested heartrate, calories, steps and
 * fitness_tips values to adapters obtained from moshi. fromJson applies two rules.
 * proof_days_in_the_past and fitness_tips may be absent but must not be JSON null, while the other
 * four keys accept null. mask0 records which of the six keys were present. If all six were
 * present, fromJson uses the primary constructor. With fewer, it goes through the cached synthetic
 * constructor, which applies the declared defaults, including 0 and an empty list.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import jsontypes.Types
import util.JsonUtil

public class FitnessJsonAdapter(moshi: Moshi) : JsonAdapter<Fitness>() {
    private val options: m2_2 = m2_2.k("massnahme_id", "proof_days_in_the_past",
            "heartrate", "calories", "steps", "fitness_tips")

    @Volatile private var constructorRef: Constructor<Fitness>? = null

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "massnahmeId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "proofDaysInThePast")

    private val heartrateAdapter: JsonAdapter<Heartrate?> = moshi.adapter(Heartrate::class.java,
        emptySet(), "heartrate")

    private val calorieAdapter: JsonAdapter<Calories?> = moshi.adapter(Calories::class.java, emptySet(),
        "calories")

    private val stepsAdapter: JsonAdapter<Steps?> = moshi.adapter(Steps::class.java, emptySet(),
        "steps")

    /**
     * The list type is built as a parameterized List<FitnessTips>, so that the adapter decodes
     * each element as FitnessTips.
     */
    private val fitnessTipsAdapter: JsonAdapter<List<FitnessTips>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FitnessTips::class.java), emptySet(),
                "fitnessTips")

    /**
     * The capacity 29 is 21 prefix characters, plus 7 for the class name, plus 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Fitness").append(')') }

    override fun fromJson(reader: JsonReader): Fitness {
        var massnahmeId: String? = null
        // This local starts at 0, while fitnessTips starts at null. If a key is missing, its mask
        // bit stays set and the constructor's default replaces whatever is passed.
        var proofDaysInThePast: Int? = 0
        var heartrate: Heartrate? = null
        var calories: Calories? = null
        var steps: Steps? = null
        var fitnessTips: List<FitnessTips>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    massnahmeId = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1.inv()
                }
                1 -> {
                    // A JSON null here throws at once, even though the key itself may be left out.
                    proofDaysInThePast = intAdapter.fromJson(reader) ?:
                        throw JsonUtil.unexpectedNull("proofDaysInThePast", "proof_days_in_the_past", reader)
                    mask0 = mask0 and 0b10.inv()
                }
                2 -> {
                    heartrate = heartrateAdapter.fromJson(reader)
                    mask0 = mask0 and 0b100.inv()
                }
                3 -> {
                    calories = calorieAdapter.fromJson(reader)
                    mask0 = mask0 and 0b1000.inv()
                }
                4 -> {
                    steps = stepsAdapter.fromJson(reader)
                    mask0 = mask0 and 0b10000.inv()
                }
                5 -> {
                    // As with proof_days_in_the_past, the key is optional but a JSON null for it
                    // throws.
                    fitnessTips = fitnessTipsAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("fitnessTips", "fitness_tips", reader)
                    mask0 = mask0 and 0b100000.inv()
                }
            }
        }
        reader.endObject()
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        return if (mask0 == 0xffffffc0.toInt()) {
            Fitness(
                massnahmeId = massnahmeId,
                proofDaysInThePast = proofDaysInThePast!!,
                heartrate = heartrate,
                calories = calories,
                steps = steps,
                fitnessTips = fitnessTips!!
            )
        } else {
            // The synthetic default constructor fills in the properties missing from the JSON
            val localConstructor: Constructor<Fitness>? = constructorRef
                ?: Fitness::class.java.getDeclaredConstructor(String::class.java,
                    Int::class.javaPrimitiveType, Heartrate::class.java, Calories::class.java,
                    Steps::class.java, List::class.java, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: the input {"massnahme_id":"a"} yields the mask 0xfffffffe, so bits 1 to 5
            // stay set. proofDaysInThePast becomes 0, the three nested objects become null and
            // fitnessTips becomes an empty list; the null fitnessTips local is ignored.
            localConstructor!!.newInstance(
                massnahmeId,
                proofDaysInThePast,
                heartrate,
                calories,
                steps,
                fitnessTips,
                mask0,
                null
            )
        }
    }

    /**
     * Each nested value, including a null heartrate, calories or steps, is handed to its own
     * adapter to write.
     */
    override fun toJson(writer: JsonWriter, value_: Fitness?): Unit = writer.run {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahme_id")
        stringAdapter.toJson(writer, value_.massnahmeId)
        writer.name("proof_days_in_the_past")
        intAdapter.toJson(writer, value_.proofDaysInThePast)
        writer.name("heartrate")
        heartrateAdapter.toJson(writer, value_.heartrate)
        writer.name("calories")
        calorieAdapter.toJson(writer, value_.calories)
        writer.name("steps")
        stepsAdapter.toJson(writer, value_.steps)
        writer.name("fitness_tips")
        fitnessTipsAdapter.toJson(writer, value_.fitnessTips)
        writer.endObject()
    }
}
