/*
 * Converts RootConfiguration to and from a JSON object whose keys, such as "kassen" for
 * allInsurers, are matched by their position in a single options table. Reading walks the object
 * once and hands each value to a per-type adapter built from the Moshi instance. It records which
 * optional keys appeared in a bit mask, checks the required properties, and then picks either the
 * plain constructor or a reflective defaults constructor. Writing names all twelve keys in a fixed
 * order through the same adapters. The reflective constructor is looked up on first need and
 * cached in a field shared by later reads.
 */
package de.torvonia.ma.abp.customization.model.root

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import de.torvonia.ma.abp.customization.model.Maintenance
import de.torvonia.ma.abp.customization.model.TermsConditionsFile
import de.torvonia.ma.abp.customization.model.insurer.Accessibility
import java.lang.reflect.Constructor

/**
 * Every nested adapter is resolved once here, so creating this adapter fails if Moshi cannot
 * supply an adapter for any of the nested types.
 */
class RootConfigurationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RootConfiguration>() {
    /**
     * The index of each name is what selectName returns, so the branches in fromJson must follow
     * this exact order. Inserting a name shifts every later index and the mask bit that index
     * clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "app_min_version", "data_version", "maintenance",
        "app_code_policy", "impressum_file", "fitness_app_info_file", "support_url",
        "becomeMember_url", "moreAOKInfo_url", "terms_conditions","kassen", "accessibility"
    )

    private val appMinVersionAdapter: JsonAdapter<AppMinVersion> = moshi.adapter(AppMinVersion::class.java, emptySet(), "appMinVersion")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "dataVersion")

    private val nullableMaintenanceAdapter: JsonAdapter<Maintenance?> = moshi.adapter(Maintenance::class.java, emptySet(), "maintenance")

    private val passwordPolicyAdapter: JsonAdapter<PasswordPolicy> = moshi.adapter(PasswordPolicy::class.java, emptySet(), "appCodePolicy")

    /**
     * This one adapter serves all five optional string properties.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "imprintFileName")

    private val listOfTermsConditionsFileAdapter: JsonAdapter<List<TermsConditionsFile>> = moshi.adapter(Types.newParameterizedType(List::class.java, TermsConditionsFile::class.java), emptySet(), "termsConditions")

    private val listOfInsurerConfigurationAdapter: JsonAdapter<List<InsurerConfiguration>> = moshi.adapter(Types.newParameterizedType(List::class.java, InsurerConfiguration::class.java), emptySet(), "allInsurers")

    private val nullableAccessibilityAdapter: JsonAdapter<Accessibility?> = moshi.adapter(Accessibility::class.java, emptySet(), "accessibility")

    /**
     * Stays null until a read lacks some optional key. Concurrent first reads may each look up the
     * constructor and store the same result, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<RootConfiguration>? = null

    /**
     * A required key whose value is JSON null fails at once. A required key that is absent fails
     * only after the whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): RootConfiguration {
        // Each cleared bit marks an optional property that was present in the JSON
        var mask0 = -1
        // All locals start as null, so after the loop a null required value means its key never
        // appeared. For optional values, the mask rather than null tells an absent key from an
        // explicit null.
        var appMinVersion: AppMinVersion? = null
        var dataVersion: Int? = null
        var maintenance: Maintenance? = null
        var appCodePolicy: PasswordPolicy? = null
        var imprintFileName: String? = null
        var fitnessAppInfoFileName: String? = null
        var supportUrl: String? = null
        var becomeMemberUrl: String? = null
        var moreAOKInfoUrl: String? = null
        var termsConditions: List<TermsConditionsFile>? = null
        var allInsurers: List<InsurerConfiguration>? = null
        var accessibility: Accessibility? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys and their whole values are skipped, so extra fields in the JSON
                    // are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears more than once, each later value overwrites the earlier one.
                0 -> appMinVersion = appMinVersionAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appMinVersion", "app_min_version", reader)
                1 -> dataVersion = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dataVersion", "data_version", reader)
                2 -> {
                    // Example: "maintenance": null stores null and still clears bit 2, so the
                    // property ends up null instead of taking its declared default.
                    maintenance = nullableMaintenanceAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> appCodePolicy = passwordPolicyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appCodePolicy", "app_code_policy", reader)
                4 -> {
                    imprintFileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    fitnessAppInfoFileName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    supportUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    becomeMemberUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    moreAOKInfoUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                // An empty array is accepted here and gives an empty list. Only null is rejected.
                9 -> termsConditions = listOfTermsConditionsFileAdapter.fromJson(reader) ?: throw Util.unexpectedNull("termsConditions", "terms_conditions", reader)
                // The JSON key "kassen" fills allInsurers, so error messages name both the
                // property and that key.
                10 -> allInsurers = listOfInsurerConfigurationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("allInsurers", "kassen", reader)
                11 -> {
                    accessibility = nullableAccessibilityAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
            }
        }
        reader.endObject()
        // Example: if only support_url is absent, bit 6 stays set, the comparison fails, and the
        // else branch runs.
        if (mask0 == 0xfffff60b.toInt()) {
            // All optional properties were present, so the primary constructor can be used
            return RootConfiguration(
                appMinVersion = appMinVersion ?: throw Util.missingProperty("appMinVersion", "app_min_version", reader),
                dataVersion = dataVersion ?: throw Util.missingProperty("dataVersion", "data_version", reader),
                maintenance = maintenance,
                appCodePolicy = appCodePolicy ?: throw Util.missingProperty("appCodePolicy", "app_code_policy", reader),
                imprintFileName = imprintFileName,
                fitnessAppInfoFileName = fitnessAppInfoFileName,
                supportUrl = supportUrl,
                becomeMemberUrl = becomeMemberUrl,
                moreAOKInfoUrl = moreAOKInfoUrl,
                termsConditions = termsConditions ?: throw Util.missingProperty("termsConditions", "terms_conditions", reader),
                allInsurers = allInsurers ?: throw Util.missingProperty("allInsurers", "kassen", reader),
                accessibility = accessibility
            )
        } else {
            // Missing optional properties fall back to their defaults via the synthetic constructor
            val localConstructor: Constructor<RootConfiguration> = this.constructorRef
                ?: RootConfiguration::class.java.getDeclaredConstructor(
                    AppMinVersion::class.java,
                    Int::class.javaPrimitiveType,
                    Maintenance::class.java,
                    PasswordPolicy::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    List::class.java,
                    List::class.java,
                    Accessibility::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // Arguments follow the declared property order, then the mask, whose set bits request
            // defaults, then null for the marker parameter. Because the required checks run in
            // this order, when several required keys are missing the error names the first one in
            // this list.
            return localConstructor.newInstance(
                appMinVersion ?: throw Util.missingProperty("appMinVersion", "app_min_version", reader),
                dataVersion ?: throw Util.missingProperty("dataVersion", "data_version", reader),
                maintenance,
                appCodePolicy ?: throw Util.missingProperty("appCodePolicy", "app_code_policy", reader),
                imprintFileName,
                fitnessAppInfoFileName,
                supportUrl,
                becomeMemberUrl,
                moreAOKInfoUrl,
                termsConditions ?: throw Util.missingProperty("termsConditions", "terms_conditions", reader),
                allInsurers ?: throw Util.missingProperty("allInsurers", "kassen", reader),
                accessibility,
                mask0,
                null
            )
        }
    }

    /**
     * A null top-level value is rejected rather than written. Callers that need nullable output
     * must wrap this adapter with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value: RootConfiguration?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are always written in this fixed order, regardless of the order they had in the
        // input. Null optional values are passed straight to their adapters, so whether such a key
        // appears in the output depends on the writer's null setting.
        writer.beginObject()
        writer.name("app_min_version")
        appMinVersionAdapter.toJson(writer, value.appMinVersion)
        writer.name("data_version")
        intAdapter.toJson(writer, value.dataVersion)
        writer.name("maintenance")
        nullableMaintenanceAdapter.toJson(writer, value.maintenance)
        writer.name("app_code_policy")
        passwordPolicyAdapter.toJson(writer, value.appCodePolicy)
        writer.name("impressum_file")
        nullableStringAdapter.toJson(writer, value.imprintFileName)
        writer.name("fitness_app_info_file")
        nullableStringAdapter.toJson(writer, value.fitnessAppInfoFileName)
        writer.name("support_url")
        nullableStringAdapter.toJson(writer, value.supportUrl)
        writer.name("becomeMember_url")
        nullableStringAdapter.toJson(writer, value.becomeMemberUrl)
        writer.name("moreAOKInfo_url")
        nullableStringAdapter.toJson(writer, value.moreAOKInfoUrl)
        writer.name("terms_conditions")
        listOfTermsConditionsFileAdapter.toJson(writer, value.termsConditions)
        writer.name("kassen")
        listOfInsurerConfigurationAdapter.toJson(writer, value.allInsurers)
        writer.name("accessibility")
        nullableAccessibilityAdapter.toJson(writer, value.accessibility)
        writer.endObject()
    }

    /**
     * The 44 only sets the builder's starting capacity. The resulting text names the adapter and
     * its target type.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RootConfiguration").append(')')
    }
}
