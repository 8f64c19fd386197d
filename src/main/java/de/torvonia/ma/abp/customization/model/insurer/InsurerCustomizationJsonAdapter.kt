/*
 * Converts InsurerCustomization objects to and from JSON objects through Moshi. Each property goes
 * through a sub-adapter taken from the Moshi instance once, at construction. fromJson reads keys
 * in any order into local variables and records in a bit mask which defaulted properties appeared.
 * If every defaulted key was present, it calls the constructor directly; otherwise it calls a
 * cached reflective constructor that fills in the absent defaults. toJson writes the properties
 * back under the same JSON key names in a fixed order.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import de.torvonia.ma.abp.customization.model.Maintenance
import de.torvonia.ma.abp.customization.model.TermsConditionsFile

import java.lang.reflect.Constructor

public class InsurerCustomizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<InsurerCustomization>() {
    /**
     * The position of each name here is the case number that selectName returns in fromJson, so
     * reordering or inserting a name means renumbering the when branches. JSON keys differ from
     * property names: for example, "welcome" feeds welcomeText and "massnahmen_limit" feeds
     * measureLimit.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data_version", "use_qr_code_scanner", "tarif_id", "welcome", "feedback", "help_file", "local_data_term_file", "device_activation_info_file", "ogs_mail_url", "payment_not_possible", "terms_conditions", "steuerid", "fitness", "massnahmen_rewards", "maintenance", "massnahmen_limit")

    /**
     * Shared by data_version and use_qr_code_scanner. A JSON null read through it comes back as
     * null, which fromJson turns into an unexpectedNull error.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "dataVersion")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "tarifId")

    /**
     * Reused for all six optional string keys, from welcome through payment_not_possible, so any
     * of them may be null in JSON.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "welcomeText")

    private val nullableFeedbackAdapter: JsonAdapter<Feedback?> = moshi.adapter(Feedback::class.java,
        emptySet(), "feedback")

    /**
     * Built with Types.newParameterizedType so Moshi knows the element type of the list, not just
     * List.
     */
    private val listOfTermsConditionsFileAdapter: JsonAdapter<List<TermsConditionsFile>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TermsConditionsFile::class.java),
        emptySet(), "termsConditions")

    private val nullableTaxIdAdapter: JsonAdapter<TaxId?> = moshi.adapter(TaxId::class.java,
        emptySet(), "steuerId")

    private val nullableFitnessAdapter: JsonAdapter<Fitness?> = moshi.adapter(Fitness::class.java,
        emptySet(), "fitness")

    private val listOfMassnahmeRewardAdapter: JsonAdapter<List<MassnahmeReward>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, MassnahmeReward::class.java),
        emptySet(), "massnahmeRewards")

    private val nullableMaintenanceAdapter: JsonAdapter<Maintenance?> =
        moshi.adapter(Maintenance::class.java, emptySet(), "maintenance")

    private val nullableMeasureLimitAdapter: JsonAdapter<MeasureLimit?> =
        moshi.adapter(MeasureLimit::class.java, emptySet(), "measureLimit")

    @Volatile
    private var constructorRef: Constructor<InsurerCustomization>? = null

    override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("InsurerCustomization").append(')') }

    override fun fromJson(reader: JsonReader): InsurerCustomization {
        // The three required values start as null and are checked only after the whole object is
        // read. The others start with placeholders that are used only as the mask allows.
        var dataVersion: Int? = null
        // The 0 is only a placeholder: if the key is absent, bit 1 stays set and the constructor
        // substitutes its own default.
        var useQRcodeScanner: Int = 0
        var tarifId: String? = null
        var welcomeText: String? = null
        var feedback: Feedback? = null
        var helpFileName: String? = null
        var localDataTermFileName: String? = null
        var deviceActivationInfoFileName: String? = null
        var ogsMailUrl: String? = null
        var paymentNotPossibleInfo: String? = null
        var termsConditions: List<TermsConditionsFile>? = null
        var steuerId: TaxId? = null
        var fitness: Fitness? = null
        var massnahmeRewards: List<MassnahmeReward>? = null
        var maintenance: Maintenance? = null
        var measureLimit: MeasureLimit? = null
        // All 32 bits start set, and each defaulted key clears the bit matching its constructor
        // parameter position. Bits 0, 2 and 10 belong to the required dataVersion, tarifId and
        // termsConditions and are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed along with their values, so extra server fields
                    // are ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for a required key fails at once. An absent key fails only
                // later, through missingProperty.
                0 -> dataVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataVersion",
                        "data_version", reader)
                1 -> {
                            useQRcodeScanner = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("useQRcodeScanner",
                            "use_qr_code_scanner", reader)
                    // Clears bit 1. A duplicate key overwrites the value and leaves the bit
                    // cleared, so the last occurrence wins.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> tarifId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tarifId",
                        "tarif_id", reader)
                3 -> {
                    welcomeText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    feedback = nullableFeedbackAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    helpFileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    localDataTermFileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    deviceActivationInfoFileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    ogsMailUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    paymentNotPossibleInfo = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                // A required list with no mask bit: both null and absence are errors, but an empty
                // list is accepted.
                10 -> termsConditions = listOfTermsConditionsFileAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("termsConditions", "terms_conditions",
                        reader)
                11 -> {
                    steuerId = nullableTaxIdAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    fitness = nullableFitnessAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    massnahmeRewards = listOfMassnahmeRewardAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("massnahmeRewards", "massnahmen_rewards",
                            reader)
                    // The bit is cleared only after a non-null list was read, so a cleared bit 13
                    // guarantees massnahmeRewards is non-null. The unchecked cast in the direct
                    // call relies on this.
                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    maintenance = nullableMaintenanceAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    measureLimit = nullableMeasureLimitAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                else -> Unit
            }
        }
        // Must run before the required checks so the reader has consumed the whole object. The
        // missingProperty errors that follow then report the object's path.
        reader.endObject()
        // The mask equals 0xffff0405 only when all 13 defaulted keys were read; the remaining set
        // bits are 0, 2, 10 and the unused upper 16. For example, if use_qr_code_scanner is
        // absent, bit 1 stays set and the mask is 0xffff0407, so the reflective branch runs.
        if (mask0 == 0xffff0405.toInt()) {
 // All parameters with defaults are set, invoke the constructor directly
                    return InsurerCustomization(
                dataVersion = dataVersion ?: throw Util.missingProperty("dataVersion", "data_version", reader)
                    ,
                useQRcodeScanner = useQRcodeScanner,
                tarifId = tarifId ?: throw Util.missingProperty("tarifId", "tarif_id", reader)
                    ,
                welcomeText = welcomeText,
                feedback = feedback,
                helpFileName = helpFileName,
                localDataTermFileName = localDataTermFileName,
                deviceActivationInfoFileName = deviceActivationInfoFileName,
                ogsMailUrl = ogsMailUrl,
                paymentNotPossibleInfo = paymentNotPossibleInfo,
                termsConditions = termsConditions ?: throw
                    Util.missingProperty("termsConditions", "terms_conditions", reader),
                steuerId = steuerId,
                fitness = fitness,
                massnahmeRewards = massnahmeRewards as List<MassnahmeReward>,
                maintenance = maintenance,
                measureLimit = measureLimit
            )
        } else {
            // Kotlin's synthetic default-argument constructor takes the 16 parameters, then an Int
            // mask, then the marker type. Its parameter list must match InsurerCustomization's
            // primary constructor in order and types, or the lookup throws.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<InsurerCustomization> =
                constructorRef ?: InsurerCustomization::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Feedback::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, List::class.java, TaxId::class.java,
                Fitness::class.java, List::class.java, Maintenance::class.java,
                MeasureLimit::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, so
            // placeholders such as 0 or null in those positions are ignored. The trailing null
            // fills the marker slot.
            return localConstructor.newInstance(
                dataVersion ?: throw Util.missingProperty("dataVersion", "data_version", reader),
                useQRcodeScanner,
                tarifId ?: throw Util.missingProperty("tarifId", "tarif_id", reader),
                welcomeText,
                feedback,
                helpFileName,
                localDataTermFileName,
                deviceActivationInfoFileName,
                ogsMailUrl,
                paymentNotPossibleInfo,
                termsConditions ?: throw Util.missingProperty("termsConditions", "terms_conditions", reader),
                steuerId,
                fitness,
                massnahmeRewards,
                maintenance,
                measureLimit,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: InsurerCustomization?) {
        // A null value is refused here rather than written. A nullable adapter has to be made with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all 16 keys in the order of the options list. Whether a null property appears in
        // the output depends on the writer's null-serialization setting.
        writer.beginObject()
        writer.name("data_version")
        intAdapter.toJson(writer, value.dataVersion)
        writer.name("use_qr_code_scanner")
        intAdapter.toJson(writer, value.useQRcodeScanner)
        writer.name("tarif_id")
        stringAdapter.toJson(writer, value.tarifId)
        writer.name("welcome")
        nullableStringAdapter.toJson(writer, value.welcomeText)
        writer.name("feedback")
        nullableFeedbackAdapter.toJson(writer, value.feedback)
        writer.name("help_file")
        nullableStringAdapter.toJson(writer, value.helpFileName)
        writer.name("local_data_term_file")
        nullableStringAdapter.toJson(writer, value.localDataTermFileName)
        writer.name("device_activation_info_file")
        nullableStringAdapter.toJson(writer, value.deviceActivationInfoFileName)
        writer.name("ogs_mail_url")
        nullableStringAdapter.toJson(writer, value.ogsMailUrl)
        writer.name("payment_not_possible")
        nullableStringAdapter.toJson(writer, value.paymentNotPossibleInfo)
        writer.name("terms_conditions")
        // termsConditions and massnahmeRewards are non-null properties, so both lists are always
        // written, possibly empty.
        listOfTermsConditionsFileAdapter.toJson(writer, value.termsConditions)
        writer.name("steuerid")
        nullableTaxIdAdapter.toJson(writer, value.steuerId)
        writer.name("fitness")
        nullableFitnessAdapter.toJson(writer, value.fitness)
        writer.name("massnahmen_rewards")
        listOfMassnahmeRewardAdapter.toJson(writer, value.massnahmeRewards)
        writer.name("maintenance")
        nullableMaintenanceAdapter.toJson(writer, value.maintenance)
        // The measureLimit property is written under "massnahmen_limit", the same key fromJson
        // reads at index 15, so output reads back to the same property.
        writer.name("massnahmen_limit")
        nullableMeasureLimitAdapter.toJson(writer, value.measureLimit)
        writer.endObject()
    }
}
