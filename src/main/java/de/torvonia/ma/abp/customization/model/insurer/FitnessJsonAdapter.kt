/*
 * Maps Fitness to and from a JSON object with six keys: a string id, an int day count, three
 * nested objects handled by their own adapters, and a list of FitnessTips. fromJson accepts keys
 * in any order, skips unknown ones and records the keys it sees in mask0. It rejects a null result
 * for the two non-null properties. When all six keys are present it calls the primary constructor;
 * otherwise it uses the cached defaults constructor, so missing keys get 0, null or an empty list.
 * toJson writes every key in options order.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FitnessJsonAdapter(moshi: Moshi) : JsonAdapter<Fitness>() {

    /**
     * The position of each name here is the case number that selectName returns in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("massnahme_id",
                                                                    "proof_days_in_the_past",
                                                                    "heartrate", "calories",
                                                                    "steps", "fitness_tips")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "massnahmeId")

    /**
     * Int::class.java is the primitive int class, so this adapter gives a plain Int; a null result
     * is handled where the adapter is called.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "proofDaysInThePast")

    private val nullableHeartrateAdapter: JsonAdapter<Heartrate?> =
        moshi.adapter(Heartrate::class.java, emptySet(), "heartrate")

    private val nullableCaloriesAdapter: JsonAdapter<Calories?> =
        moshi.adapter(Calories::class.java, emptySet(), "calories")

    private val nullableStepsAdapter: JsonAdapter<Steps?> =
        moshi.adapter(Steps::class.java, emptySet(), "steps")

    /**
     * Types.newParameterizedType builds the List<FitnessTips> type at runtime, so Moshi supplies a
     * list adapter that reads each element through the FitnessTips adapter.
     */
    private val listOfFitnessTipsAdapter: JsonAdapter<List<FitnessTips>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FitnessTips::class.java),
                      emptySet(), "fitnessTips")

    @Volatile
    private var constructorRef: Constructor<Fitness>? = null

    override fun toString(): String = "GeneratedJsonAdapter(Fitness)"

    override fun fromJson(reader: JsonReader): Fitness? {
        var massnahmeId: String? = null
        var proofDaysInThePast: Int = 0
        var heartrate: Heartrate? = null
        var calories: Calories? = null
        var steps: Steps? = null
        // This is nullable even though the property is not, so a missing key can be told apart
        // from a read value until the constructor call.
        var fitnessTips: List<FitnessTips>? = null
        // Bits 0 to 5 map to the six options entries, and a bit that is still set means that key
        // was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    massnahmeId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // A null result fails here instead of falling back to the default 0, and the
                    // bit is cleared only after a value has been obtained.
                    proofDaysInThePast = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("proofDaysInThePast",
                                                     "proof_days_in_the_past", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // A null for any of the nested objects is accepted and still clears the bit,
                    // so the property ends up null, which is the same as its default.
                    heartrate = nullableHeartrateAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    calories = nullableCaloriesAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    steps = nullableStepsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    // As with the day count, a null list fails instead of becoming the default
                    // empty list.
                    fitnessTips = listOfFitnessTipsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fitnessTips", "fitness_tips", reader)
                    mask0 = mask0 and 0x00000020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0 to 5 cleared. For example, JSON with only massnahme_id and
        // steps gives -1 & ~0x1 & ~0x10 = 0xffffffee, so the else branch fills in
        // proofDaysInThePast 0, null heartrate and calories, and an empty fitnessTips list.
        return if (mask0 == 0xffffffc0.toInt()) {
            // fitnessTips!! cannot throw here, because bit 5 is cleared only after case 5 has
            // stored a non-null list.
            Fitness(massnahmeId,
                    proofDaysInThePast,
                    heartrate,
                    calories,
                    steps, fitnessTips!!
            )
        } else {
            // MutableList and List both map to java.util.List, so this matches the List parameter;
            // the Int and marker parameters select the constructor that applies the defaults.
            @Suppress("DEPRECATION_ERROR")
            val localConstructor = constructorRef ?: Fitness::class.java
                    .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                                            Heartrate::class.java,
                                            Calories::class.java, Steps::class.java,
                                            MutableList::class.java,
                                            Int::class.javaPrimitiveType,
                                            Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { constructorRef = it }
            // For each set bit in mask0, the constructor ignores the placeholder 0 or null passed
            // in and uses the declared default instead.
            localConstructor.newInstance(massnahmeId, proofDaysInThePast, heartrate, calories,
                                         steps, fitnessTips, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter,
                        value: Fitness?) {
        // The value must not be null; wrapping this adapter with nullSafe() is what allows null to
        // be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("massnahme_id")
        nullableStringAdapter.toJson(writer, value.massnahmeId)
        writer.name("proof_days_in_the_past")
        // The day count is always written as a number because the property cannot be null.
        intAdapter.toJson(writer, value.proofDaysInThePast)
        writer.name("heartrate")
        nullableHeartrateAdapter.toJson(writer, value.heartrate)
        writer.name("calories")
        nullableCaloriesAdapter.toJson(writer, value.calories)
        writer.name("steps")
        nullableStepsAdapter.toJson(writer, value.steps)
        writer.name("fitness_tips")
        // The list is written as a JSON array, so an empty list becomes [].
        listOfFitnessTipsAdapter.toJson(writer, value.fitnessTips)
        writer.endObject()
    }
}
