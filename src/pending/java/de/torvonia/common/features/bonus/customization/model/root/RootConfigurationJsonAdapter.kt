/*
 * Converts RootConfiguration to and from JSON, delegating each nested value to an adapter obtained
 * from moshi when this adapter is built. fromJson accepts keys in any order. Required properties
 * are held in nullable locals and checked after the object ends, while optional ones record their
 * presence by clearing a bit in mask. If every optional key appeared, the public constructor is
 * called; otherwise the cached synthetic constructor receives mask, so absent optional properties
 * take their declared null defaults. toJson writes all twelve keys in options order.
 */
package de.torvonia.common.features.bonus.customization.model.root

import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import de.torvonia.common.features.bonus.customization.model.Maintenance
import de.torvonia.common.features.bonus.customization.model.TermsConditionsFile
import de.torvonia.common.features.bonus.customization.model.insurer.Accessibility
import fe.Util
import io.sentry.m2_2
import java.lang.reflect.Constructor
import t9.Types

class RootConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<RootConfiguration>() {

    /**
     * The position of each key is its when branch in fromJson and, for optional keys, the mask bit
     * it clears. Indices 0, 1, 3, 9 and 10 are required and never touch mask.
     */
    private val options: m2_2 = m2_2.k(
        "app_min_version", "data_version", "maintenance", "app_code_policy", "impressum_file",
        "fitness_app_info_file", "support_url", "becomeMember_url", "moreAOKInfo_url",
        "terms_conditions", "kassen", "accessibility"
    )

    /**
     * Adapters are resolved once per instance here and reused for every read and write.
     */
    private val appMinVersionAdapter: JsonAdapter<AppMinVersion> = moshi.adapter(
        AppMinVersion::class.java, emptySet(),
        "appMinVersion"
    )

    private val nullableIntAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(), "dataVersion"
    )

    private val nullableMaintenanceAdapter: JsonAdapter<Maintenance?> = moshi.adapter(
        Maintenance::class.java,
        emptySet(), "maintenance"
    )

    private val appCodePolicyAdapter: JsonAdapter<PasswordPolicy> = moshi.adapter(
        PasswordPolicy::class.java,
        emptySet(), "appCodePolicy"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(), "imprintFileName"
    )

    /**
     * The parameterized List type carries its element class, so the elements are read and written
     * as TermsConditionsFile.
     */
    private val termsConditionsAdapter: JsonAdapter<List<TermsConditionsFile>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TermsConditionsFile::class.java
        ),
        emptySet(),
        "termsConditions"
    )

    private val allInsurersAdapter: JsonAdapter<List<InsurerConfiguration>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            InsurerConfiguration::class.java
        ),
        emptySet(),
        "allInsurers"
    )

    private val nullableAccessibilityAdapter: JsonAdapter<Accessibility?> = moshi.adapter(
        Accessibility::class.java,
        emptySet(), "accessibility"
    )

    /**
     * Looked up on the first read that lacks an optional key and reused afterwards; the volatile
     * write lets other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<RootConfiguration>? = null

    override fun fromJson(reader: JsonReader): RootConfiguration {
        reader.beginObject()
        // Each bit stays set until the optional property at that option index has been read
        var mask = -1
        // Required values start as null so that a missing key can be told apart from a real value
        // after the loop. The doubled ? on the optional locals means the same as a single one.
        var appMinVersion: AppMinVersion? = null
        var dataVersion: Int? = null
        var maintenance: Maintenance?? = null
        var appCodePolicy: PasswordPolicy? = null
        var imprintFileName: String?? = null
        var fitnessAppInfoFileName: String?? = null
        var supportUrl: String?? = null
        var becomeMemberUrl: String?? = null
        var moreAOKInfoUrl: String?? = null
        var termsConditions: List<TermsConditionsFile>? = null
        var allInsurers: List<InsurerConfiguration>? = null
        var accessibility: Accessibility?? = null
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their value, and a repeated key
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null for a required property fails at once with unexpectedNull, while a
                // key that is missing entirely fails later with missingProperty.
                0 -> appMinVersion = appMinVersionAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "appMinVersion",
                        "app_min_version", reader
                    )

                1 -> dataVersion =
                    nullableIntAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "dataVersion", "data_version",
                        reader
                    )

                2 -> {
                    // An explicit null is accepted and clears bit 2. It has the same effect as
                    // leaving the key out, because the declared default is also null.
                    maintenance = nullableMaintenanceAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> appCodePolicy = appCodePolicyAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "appCodePolicy",
                        "app_code_policy", reader
                    )

                4 -> {
                    imprintFileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    fitnessAppInfoFileName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    supportUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    becomeMemberUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    moreAOKInfoUrl = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> termsConditions = termsConditionsAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "termsConditions",
                        "terms_conditions", reader
                    )

                10 -> allInsurers = allInsurersAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "allInsurers", "kassen",
                        reader
                    )

                11 -> {
                    accessibility = nullableAccessibilityAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so no default value is needed
        if (mask == -2549) {
            // Required properties are still checked here, because this branch only proves that all
            // optional keys appeared.
            return RootConfiguration(
                appMinVersion = appMinVersion
                    ?: throw Util.missingProperty(
                        "appMinVersion",
                        "app_min_version",
                        reader
                    ),
                dataVersion = dataVersion ?: throw Util.missingProperty(
                    "dataVersion",
                    "data_version",
                    reader
                ),
                maintenance = maintenance,
                appCodePolicy = appCodePolicy ?: throw Util.missingProperty(
                    "appCodePolicy",
                    "app_code_policy",
                    reader
                ),
                imprintFileName = imprintFileName,
                fitnessAppInfoFileName = fitnessAppInfoFileName,
                supportUrl = supportUrl,
                becomeMemberUrl = becomeMemberUrl,
                moreAOKInfoUrl = moreAOKInfoUrl,
                termsConditions = termsConditions
                    ?: throw Util.missingProperty(
                        "termsConditions",
                        "terms_conditions",
                        reader
                    ),
                allInsurers = allInsurers
                    ?: throw Util.missingProperty(
                        "allInsurers",
                        "kassen",
                        reader
                    ),
                accessibility = accessibility
            )
        }
        // The synthetic constructor fills in the defaults for every bit still set in the mask
        val localConstructor: Constructor<RootConfiguration> = constructorRef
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
            ).also { constructorRef = it }
        // Arguments follow the parameter list above: twelve property values in declaration order,
        // then the mask, then null for the marker. Required values are checked here as well, so a
        // missing one throws before the constructor is invoked.
        return localConstructor.newInstance(
            appMinVersion ?: throw Util.missingProperty(
                "appMinVersion",
                "app_min_version",
                reader
            ),
            dataVersion ?: throw Util.missingProperty(
                "dataVersion",
                "data_version",
                reader
            ),
            maintenance,
            appCodePolicy ?: throw Util.missingProperty(
                "appCodePolicy",
                "app_code_policy",
                reader
            ),
            imprintFileName,
            fitnessAppInfoFileName,
            supportUrl,
            becomeMemberUrl,
            moreAOKInfoUrl,
            termsConditions ?: throw Util.missingProperty(
                "termsConditions",
                "terms_conditions",
                reader
            ),
            allInsurers ?: throw Util.missingProperty(
                "allInsurers",
                "kassen",
                reader
            ),
            accessibility,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: RootConfiguration?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write " +
                        "nullable values."
            )
        }
        // Keys are written in options order, and each nested value, including null optional ones,
        // is handed to its own adapter.
        writer.beginObject()
        writer.name("app_min_version")
        appMinVersionAdapter.toJson(writer, value_.appMinVersion)
        writer.name("data_version")
        nullableIntAdapter.toJson(writer, value_.dataVersion)
        writer.name("maintenance")
        nullableMaintenanceAdapter.toJson(writer, value_.maintenance)
        writer.name("app_code_policy")
        appCodePolicyAdapter.toJson(writer, value_.appCodePolicy)
        writer.name("impressum_file")
        nullableStringAdapter.toJson(writer, value_.imprintFileName)
        writer.name("fitness_app_info_file")
        nullableStringAdapter.toJson(writer, value_.fitnessAppInfoFileName)
        writer.name("support_url")
        nullableStringAdapter.toJson(writer, value_.supportUrl)
        writer.name("becomeMember_url")
        nullableStringAdapter.toJson(writer, value_.becomeMemberUrl)
        writer.name("moreAOKInfo_url")
        nullableStringAdapter.toJson(writer, value_.moreAOKInfoUrl)
        writer.name("terms_conditions")
        termsConditionsAdapter.toJson(writer, value_.termsConditions)
        writer.name("kassen")
        allInsurersAdapter.toJson(writer, value_.allInsurers)
        writer.name("accessibility")
        nullableAccessibilityAdapter.toJson(writer, value_.accessibility)
        writer.endObject()
    }

    /**
     * The capacity of 39 equals the length of the fixed text.
     */
    override fun toString(): String =
        buildString(39) { append("GeneratedJsonAdapter(RootConfiguration)") }
}
