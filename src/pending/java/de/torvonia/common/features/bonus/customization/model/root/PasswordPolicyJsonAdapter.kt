/*
 * Converts PasswordPolicy to and from a JSON object whose keys are snake_case forms of its fifteen
 * properties. fromJson walks the object once. It matches each key against options by index, stores
 * the value in a local, and clears the bit of that same index in mask; unknown keys are skipped.
 * When all fifteen keys were seen it calls the public constructor directly; otherwise it passes
 * the locals and mask to the synthetic default-argument constructor, which is looked up once and
 * cached in constructorRef. toJson writes every property back under the same keys, in the same
 * order.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor

class PasswordPolicyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordPolicy>() {

    /**
     * The position of each key here fixes the index fromJson receives for it, which is both its
     * when branch and the mask bit it clears. Adding, removing or reordering a key means updating
     * those branches, the -32768 check and the reflective constructor parameter list together.
     */
    private val options: m2_2 = m2_2.k(
        "length_required", "length_optimal", "retry_limit", "digit_required", "digit_optimal",
        "lower_required", "lower_optimal", "upper_required", "upper_optimal", "unique_chars_required",
        "unique_chars_optimal", "special_required", "special_optimal", "password_recommendation_text",
        "conditions"
    )

    /**
     * One adapter serves all thirteen integer properties for both reading and writing; fromJson
     * treats a null result from it as an error for every one of them.
     */
    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "lengthRequired"
    )

    /**
     * Shared by the two text properties, whose null results are kept as null rather than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "passwordRecommendationText"
    )

    @Volatile
    private var constructorRef: Constructor<PasswordPolicy>? = null

    override fun fromJson(reader: JsonReader): PasswordPolicy {
        reader.beginObject()
        // Locals start at 0 or null; for a key that never appears, that placeholder is what gets
        // passed, together with a still-set mask bit.
        var lengthRequired: Int = 0
        var lengthOptimal: Int = 0
        var retryLimit: Int = 0
        var digitRequiredAsInt: Int = 0
        var digitOptimalAsInt: Int = 0
        var lowerRequiredAsInt: Int = 0
        var lowerOptimalAsInt: Int = 0
        var upperRequiredAsInt: Int = 0
        var upperOptimalAsInt: Int = 0
        var uniqueCharsRequired: Int = 0
        var uniqueCharsOptimal: Int = 0
        var specialRequiredAsInt: Int = 0
        var specialOptimalAsInt: Int = 0
        var passwordRecommendationText: String? = null
        var conditions: String? = null
        // Each bit stays set until the property at that option index has been read
        var mask = -1
        while (reader.hasNext()) {
            // The index of the matched key picks the branch, and -1 covers any other key, whose
            // name and value are both skipped. A repeated key overwrites the earlier value and
            // clears the same bit again, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // A JSON null for an integer property throws here instead of falling back to
                    // 0, and the error names both the Kotlin property and the JSON key.
                    lengthRequired = nullableIntAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lengthRequired", "length_required",
                            reader
                        )
                    // Bit 0 belongs to option index 0; each branch below clears 1 shl its own
                    // index, up to 0x4000 for index 14.
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    lengthOptimal =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lengthOptimal", "length_optimal",
                            reader
                        )
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    retryLimit =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "retryLimit", "retry_limit",
                            reader
                        )
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    digitRequiredAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "digitRequiredAsInt", "digit_required",
                            reader
                        )
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    digitOptimalAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "digitOptimalAsInt", "digit_optimal",
                            reader
                        )
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    lowerRequiredAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lowerRequiredAsInt", "lower_required",
                            reader
                        )
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    lowerOptimalAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "lowerOptimalAsInt", "lower_optimal",
                            reader
                        )
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    upperRequiredAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "upperRequiredAsInt", "upper_required",
                            reader
                        )
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    upperOptimalAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "upperOptimalAsInt", "upper_optimal",
                            reader
                        )
                    mask = mask and 0x100.inv()
                }

                9 -> {
                    uniqueCharsRequired =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uniqueCharsRequired", "unique_chars_required",
                            reader
                        )
                    mask = mask and 0x200.inv()
                }

                10 -> {
                    uniqueCharsOptimal =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "uniqueCharsOptimal", "unique_chars_optimal",
                            reader
                        )
                    mask = mask and 0x400.inv()
                }

                11 -> {
                    specialRequiredAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "specialRequiredAsInt", "special_required",
                            reader
                        )
                    mask = mask and 0x800.inv()
                }

                12 -> {
                    specialOptimalAsInt =
                        nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "specialOptimalAsInt", "special_optimal",
                            reader
                        )
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    // An explicit JSON null is stored as null and still clears the bit, so it
                    // counts as present and is passed as the value rather than left to a default.
                    passwordRecommendationText = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    conditions = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Every property was present, so no default value is needed
        if (mask == -32768) {
            return PasswordPolicy(
                lengthRequired = lengthRequired,
                lengthOptimal = lengthOptimal,
                retryLimit = retryLimit,
                digitRequiredAsInt = digitRequiredAsInt,
                digitOptimalAsInt = digitOptimalAsInt,
                lowerRequiredAsInt = lowerRequiredAsInt,
                lowerOptimalAsInt = lowerOptimalAsInt,
                upperRequiredAsInt = upperRequiredAsInt,
                upperOptimalAsInt = upperOptimalAsInt,
                uniqueCharsRequired = uniqueCharsRequired,
                uniqueCharsOptimal = uniqueCharsOptimal,
                specialRequiredAsInt = specialRequiredAsInt,
                specialOptimalAsInt = specialOptimalAsInt,
                passwordRecommendationText = passwordRecommendationText,
                conditions = conditions
            )
        }
        // The synthetic constructor fills in the defaults for every bit still set in the mask
        val localConstructor: Constructor<PasswordPolicy> = constructorRef
            ?: PasswordPolicy::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Arguments must match the parameter types listed just above: fifteen property values in
        // declaration order, the mask as the extra Int, and null for the marker parameter. Any
        // mismatch with the PasswordPolicy constructor shows up only at runtime, as a reflection
        // failure during lookup or invocation.
        return localConstructor.newInstance(
            lengthRequired,
            lengthOptimal,
            retryLimit,
            digitRequiredAsInt,
            digitOptimalAsInt,
            lowerRequiredAsInt,
            lowerOptimalAsInt,
            upperRequiredAsInt,
            upperOptimalAsInt,
            uniqueCharsRequired,
            uniqueCharsOptimal,
            specialRequiredAsInt,
            specialOptimalAsInt,
            passwordRecommendationText,
            conditions,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordPolicy?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write " +
                        "nullable values."
            )
        }
        // Keys are written in the same order as options, so output read back by fromJson visits
        // indices 0 to 14 in sequence. Every property is written, and null text values are handed
        // to nullableStringAdapter like any other.
        writer.beginObject()
        writer.name("length_required")
        nullableIntAdapter.toJson(writer, value_.lengthRequired)
        writer.name("length_optimal")
        nullableIntAdapter.toJson(writer, value_.lengthOptimal)
        writer.name("retry_limit")
        nullableIntAdapter.toJson(writer, value_.retryLimit)
        writer.name("digit_required")
        nullableIntAdapter.toJson(writer, value_.digitRequiredAsInt)
        writer.name("digit_optimal")
        nullableIntAdapter.toJson(writer, value_.digitOptimalAsInt)
        writer.name("lower_required")
        nullableIntAdapter.toJson(writer, value_.lowerRequiredAsInt)
        writer.name("lower_optimal")
        nullableIntAdapter.toJson(writer, value_.lowerOptimalAsInt)
        writer.name("upper_required")
        nullableIntAdapter.toJson(writer, value_.upperRequiredAsInt)
        writer.name("upper_optimal")
        nullableIntAdapter.toJson(writer, value_.upperOptimalAsInt)
        writer.name("unique_chars_required")
        nullableIntAdapter.toJson(writer, value_.uniqueCharsRequired)
        writer.name("unique_chars_optimal")
        nullableIntAdapter.toJson(writer, value_.uniqueCharsOptimal)
        writer.name("special_required")
        nullableIntAdapter.toJson(writer, value_.specialRequiredAsInt)
        writer.name("special_optimal")
        nullableIntAdapter.toJson(writer, value_.specialOptimalAsInt)
        writer.name("password_recommendation_text")
        nullableStringAdapter.toJson(writer, value_.passwordRecommendationText)
        writer.name("conditions")
        nullableStringAdapter.toJson(writer, value_.conditions)
        writer.endObject()
    }

    /**
     * The capacity of 36 is exactly the length of the fixed text, so the builder never has to
     * grow.
     */
    override fun toString(): String =
        buildString(36) { append("GeneratedJsonAdapter(PasswordPolicy)") }
}
