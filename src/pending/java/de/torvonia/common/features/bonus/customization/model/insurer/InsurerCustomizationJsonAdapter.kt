/*
 * Converts InsurerCustomization to and from a JSON object with snake_case keys. Each property is
 * handed to a child adapter that Moshi supplies when this adapter is built. fromJson reads keys in
 * any order into local variables and records in a bit mask which defaultable properties it saw. It
 * throws when data_version, tarif_id or terms_conditions is absent, or when a non-nullable value
 * is null. If every defaultable property appeared, it calls the primary constructor; otherwise it
 * calls the default-argument constructor, found by reflection and cached in constructorRef. toJson
 * writes all twenty-two keys in one fixed order.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import de.torvonia.common.features.bonus.customization.model.Maintenance
import de.torvonia.common.features.bonus.customization.model.TermsConditionsFile
import de.JsonAdapter
import de.JsonReader
import de.JsonWriter
import de.Moshi
import io.sentry.m2_2
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import types.Types
import util.Util

/**
 * Holds only child adapters and a constructor cache, with no per-read state, so one instance can
 * be reused for many reads and writes.
 */
class InsurerCustomizationJsonAdapter(moshi: Moshi) :
    JsonAdapter<InsurerCustomization>() {
    
    /**
     * selectName reports a key's index in this list. Position n must match branch n in fromJson,
     * bit n of the mask and constructor parameter n, so inserting or reordering a name must shift
     * all four together.
     */
    private val options: m2_2 = m2_2.k(
        "data_version",
        "use_qr_code_scanner",
        "use_qr_code_partner",
        "tarif_id",
        "welcome",
        "feedback",
        "help_file",
        "local_data_term_file",
        "device_activation_info_file",
        "ogs_mail_url",
        "recruiting_url",
        "payment_not_possible",
        "terms_conditions",
        "steuerid",
        "fitness",
        "gesund_plus",
        "fotocoupons",
        "massnahmen_rewards",
        "app_recommendations",
        "maintenance",
        "massnahmen_limit",
        "news",
    )

    /**
     * Shared by data_version and both QR code flags. It is requested for the primitive int type,
     * and the last argument names the property for Moshi's error reporting.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "dataVersion"
    )

    /**
     * Declared non-null, yet fromJson still checks its result and throws on a JSON null for
     * tarif_id.
     */
    private val tarifIdAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "tarifId"
    )

    /**
     * Reused for all seven optional string keys, from welcome through payment_not_possible. A JSON
     * null for any of them is accepted and stored as null.
     */
    private val welcomeTextAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "welcomeText"
    )

    private val feedbackAdapter: JsonAdapter<Feedback?> = moshi.adapter(
        Feedback::class.java,
        emptySet(),
        "feedback"
    )

    /**
     * Kotlin's MutableList maps to java.util.List, so this requests a List of TermsConditionsFile.
     * The reward and recommendation list adapters below are built the same way.
     */
    private val termsConditionsAdapter: JsonAdapter<List<TermsConditionsFile>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, TermsConditionsFile::class.java),
        emptySet(),
        "termsConditions"
    )

    private val steuerIdAdapter: JsonAdapter<TaxId?> = moshi.adapter(
        TaxId::class.java,
        emptySet(),
        "steuerId"
    )

    private val fitnessAdapter: JsonAdapter<Fitness?> = moshi.adapter(
        Fitness::class.java,
        emptySet(),
        "fitness"
    )

    private val gesundPlusAdapter: JsonAdapter<GesundPlus?> = moshi.adapter(
        GesundPlus::class.java,
        emptySet(),
        "gesundPlus"
    )

    private val photoCouponsAdapter: JsonAdapter<PhotoCoupons?> = moshi.adapter(
        PhotoCoupons::class.java,
        emptySet(),
        "photoCoupons"
    )

    private val massnahmeRewardsAdapter: JsonAdapter<List<MassnahmeReward>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, MassnahmeReward::class.java),
        emptySet(),
        "massnahmeRewards"
    )

    private val appRecommendationsAdapter: JsonAdapter<List<AppRecommendation>> = moshi.adapter(
        Types.newParameterizedType(MutableList::class.java, AppRecommendation::class.java),
        emptySet(),
        "appRecommendations"
    )

    private val maintenanceAdapter: JsonAdapter<Maintenance?> = moshi.adapter(
        Maintenance::class.java,
        emptySet(),
        "maintenance"
    )

    private val measureLimitAdapter: JsonAdapter<MeasureLimit?> = moshi.adapter(
        MeasureLimit::class.java,
        emptySet(),
        "measureLimit"
    )

    private val newsAdapter: JsonAdapter<News?> = moshi.adapter(
        News::class.java,
        emptySet(),
        "news"
    )

    @Volatile
    private var constructorRef: Constructor<InsurerCustomization>? = null

    /**
     * Builds an InsurerCustomization from one JSON object. Required keys are enforced after the
     * whole object is read, so they may appear in any order and among unknown keys.
     */
    override fun fromJson(reader: JsonReader): InsurerCustomization {
        var dataVersion: Int? = null
        // When use_qr_code_scanner is absent this 0 is never used. The fast path is then
        // unreachable, and the still-set mask bit makes the constructor take its declared default
        // instead.
        var useQRcodeScanner: Int? = 0
        var useQRcodePartner: Int? = 0
        var tarifId: String? = null
        var welcomeText: String? = null
        var feedback: Feedback? = null
        var helpFileName: String? = null
        var localDataTermFileName: String? = null
        var deviceActivationInfoFileName: String? = null
        var ogsMailUrl: String? = null
        var referFriendUrl: String? = null
        var paymentNotPossibleInfo: String? = null
        var termsConditions: List<TermsConditionsFile>? = null
        var steuerId: TaxId? = null
        var fitness: Fitness? = null
        var gesundPlus: GesundPlus? = null
        var photoCoupons: PhotoCoupons? = null
        var massnahmeRewards: List<MassnahmeReward>? = null
        var appRecommendations: List<AppRecommendation>? = null
        var maintenance: Maintenance? = null
        var measureLimit: MeasureLimit? = null
        var news: News? = null

        // All bits start set, and reading the defaultable key at option index n clears bit n. Bits
        // 0, 3 and 12 (data_version, tarif_id, terms_conditions) are never cleared because those
        // properties have no default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // The returned index selects the branch. If a key occurs twice, the later value
            // overwrites the earlier one, and the mask bit simply stays cleared.
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its whole value, even a nested object, are consumed, so
                    // the loop resumes on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    dataVersion = intAdapter.fromJson(reader)
                    // A literal JSON null fails here at once with unexpectedNull, instead of later
                    // being reported as a missing property.
                    if (dataVersion == null) {
                        throw Util.unexpectedNull("dataVersion", "data_version", reader)
                    }
                }

                1 -> {
                    useQRcodeScanner = intAdapter.fromJson(reader)
                    if (useQRcodeScanner == null) {
                        throw Util.unexpectedNull(
                            "useQRcodeScanner", "use_qr_code_scanner", reader
                        )
                    }
                    // 2.inv() has every bit set except bit 1, so if use_qr_code_scanner is the
                    // only key read, the mask goes from -1 to -3.
                    mask = mask and 2.inv()
                }

                2 -> {
                    useQRcodePartner = intAdapter.fromJson(reader)
                    if (useQRcodePartner == null) {
                        throw Util.unexpectedNull("useQRcodePartner", "use_qr_code_partner", reader)
                    }
                    mask = mask and 4.inv()
                }

                3 -> {
                    tarifId = tarifIdAdapter.fromJson(reader)
                    if (tarifId == null) {
                        throw Util.unexpectedNull("tarifId", "tarif_id", reader)
                    }
                }

                4 -> {
                    // An explicit null still clears bit 4, so the constructor receives null rather
                    // than the declared default.
                    welcomeText = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 16.inv()
                }

                5 -> {
                    feedback = feedbackAdapter.fromJson(reader)
                    mask = mask and 32.inv()
                }

                6 -> {
                    // The help file name and the five keys after it reuse the optional string
                    // adapter and clear bits 6 through 11.
                    helpFileName = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 64.inv()
                }

                7 -> {
                    localDataTermFileName = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 128.inv()
                }

                8 -> {
                    deviceActivationInfoFileName = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 256.inv()
                }

                9 -> {
                    ogsMailUrl = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 512.inv()
                }

                10 -> {
                    referFriendUrl = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 1024.inv()
                }

                11 -> {
                    paymentNotPossibleInfo = welcomeTextAdapter.fromJson(reader)
                    mask = mask and 2048.inv()
                }

                12 -> {
                    // No bit is cleared because termsConditions has no default. Its absence is
                    // detected after endObject.
                    termsConditions = termsConditionsAdapter.fromJson(reader)
                    if (termsConditions == null) {
                        throw Util.unexpectedNull("termsConditions", "terms_conditions", reader)
                    }
                }

                13 -> {
                    // Index 12 is skipped in the mask sequence, so steuerid clears bit 13 (8192),
                    // matching its position in the constructor.
                    steuerId = steuerIdAdapter.fromJson(reader)
                    mask = mask and 8192.inv()
                }

                14 -> {
                    fitness = fitnessAdapter.fromJson(reader)
                    mask = mask and 16384.inv()
                }

                15 -> {
                    gesundPlus = gesundPlusAdapter.fromJson(reader)
                    mask = mask and 32768.inv()
                }

                16 -> {
                    photoCoupons = photoCouponsAdapter.fromJson(reader)
                    mask = mask and 65536.inv()
                }

                17 -> {
                    // This property is non-null but has a default. A JSON null throws, while an
                    // absent key leaves bit 17 set so the declared default list is used.
                    massnahmeRewards = massnahmeRewardsAdapter.fromJson(reader)
                    if (massnahmeRewards == null) {
                        throw Util.unexpectedNull(
                            "massnahmeRewards", "massnahmen_rewards", reader
                        )
                    }
                    mask = mask and 131072.inv()
                }

                18 -> {
                    appRecommendations = appRecommendationsAdapter.fromJson(reader)
                    if (appRecommendations == null) {
                        throw Util.unexpectedNull(
                            "appRecommendations", "app_recommendations", reader
                        )
                    }
                    mask = mask and 262144.inv()
                }

                19 -> {
                    // The last three optional objects clear bits 19 to 21 and accept null like the
                    // other nullable fields.
                    maintenance = maintenanceAdapter.fromJson(reader)
                    mask = mask and 524288.inv()
                }

                20 -> {
                    measureLimit = measureLimitAdapter.fromJson(reader)
                    mask = mask and 1048576.inv()
                }

                21 -> {
                    news = newsAdapter.fromJson(reader)
                    mask = mask and 2097152.inv()
                }
            }
        }
        // Consumes the closing brace. Only after this are missing required keys checked.
        reader.endObject()

        // -4190199 is -1 with the nineteen defaultable bits 1, 2, 4 to 11 and 13 to 21 cleared (2
        // + 4 + 4080 + 4186112 = 4190198). This branch therefore runs only when every defaultable
        // key was read, so no defaults are needed.
        if (mask == -4190199) {
            if (dataVersion == null) {
                throw Util.missingProperty("dataVersion", "data_version", reader)
            }
            if (tarifId == null) {
                throw Util.missingProperty("tarifId", "tarif_id", reader)
            }
            if (termsConditions == null) {
                throw Util.missingProperty("termsConditions", "terms_conditions", reader)
            }
            // Bits 1, 2, 17 and 18 are clear only after non-null reads, so the QR values and both
            // lists are set here and the !! and casts do not throw.
            return InsurerCustomization(
                dataVersion = dataVersion,
                useQRcodeScanner = useQRcodeScanner!!,
                useQRcodePartner = useQRcodePartner!!,
                tarifId = tarifId,
                welcomeText = welcomeText,
                feedback = feedback,
                helpFileName = helpFileName,
                localDataTermFileName = localDataTermFileName,
                deviceActivationInfoFileName = deviceActivationInfoFileName,
                ogsMailUrl = ogsMailUrl,
                referFriendUrl = referFriendUrl,
                paymentNotPossibleInfo = paymentNotPossibleInfo,
                termsConditions = termsConditions,
                steuerId = steuerId,
                fitness = fitness,
                gesundPlus = gesundPlus,
                photoCoupons = photoCoupons,
                massnahmeRewards = massnahmeRewards as List<MassnahmeReward>,
                appRecommendations = appRecommendations as List<AppRecommendation>,
                maintenance = maintenance,
                measureLimit = measureLimit,
                news = news,
            )
        } else {
            // Looks up the constructor that Kotlin generates for default arguments: the 22
            // properties in declaration order, then the int mask and a DefaultConstructorMarker.
            var ctor = constructorRef
            if (ctor == null) {
                ctor = InsurerCustomization::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    String::class.java, String::class.java, Feedback::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, MutableList::class.java, TaxId::class.java, Fitness::class.java,
                    GesundPlus::class.java, PhotoCoupons::class.java, MutableList::class.java,
                    MutableList::class.java, Maintenance::class.java, MeasureLimit::class.java,
                    News::class.java, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java
                ).also { constructorRef = it }
            }
            // Required properties are checked in declaration order. Arguments are evaluated left
            // to right, so a missing tarif_id is reported before a missing terms_conditions.
            val instance = if (dataVersion == null) throw Util.missingProperty("dataVersion", "data_version", reader) else dataVersion
            // For each defaultable parameter whose bit is still set, the generated constructor
            // ignores the value passed and uses the declared default. The trailing null fills the
            // marker slot. For example, JSON with only the three required keys leaves the mask at
            // -1, so every optional property takes its default.
            return ctor.newInstance(
                instance, useQRcodeScanner, useQRcodePartner,
                tarifId ?: throw Util.missingProperty("tarifId", "tarif_id", reader),
                welcomeText, feedback, helpFileName, localDataTermFileName,
                deviceActivationInfoFileName, ogsMailUrl, referFriendUrl,
                paymentNotPossibleInfo, termsConditions ?: throw Util.missingProperty("termsConditions", "terms_conditions", reader),
                steuerId, fitness, gesundPlus, photoCoupons, massnahmeRewards, appRecommendations,
                maintenance, measureLimit, news, mask, null
            )
        }
    }

    /**
     * Writes every property, nulls included, in the same key order as options. Whether null values
     * appear in the output depends on the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value_: InsurerCustomization?) {
        // A null root value is rejected here. A null can be written only through the adapter that
        // nullSafe() returns.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data_version")
        intAdapter.toJson(writer, value_.dataVersion)
        writer.name("use_qr_code_scanner")
        intAdapter.toJson(writer, value_.useQRcodeScanner)
        writer.name("use_qr_code_partner")
        intAdapter.toJson(writer, value_.useQRcodePartner)
        writer.name("tarif_id")
        tarifIdAdapter.toJson(writer, value_.tarifId)
        writer.name("welcome")
        welcomeTextAdapter.toJson(writer, value_.welcomeText)
        writer.name("feedback")
        feedbackAdapter.toJson(writer, value_.feedback)
        writer.name("help_file")
        welcomeTextAdapter.toJson(writer, value_.helpFileName)
        writer.name("local_data_term_file")
        welcomeTextAdapter.toJson(writer, value_.localDataTermFileName)
        writer.name("device_activation_info_file")
        welcomeTextAdapter.toJson(writer, value_.deviceActivationInfoFileName)
        writer.name("ogs_mail_url")
        welcomeTextAdapter.toJson(writer, value_.ogsMailUrl)
        writer.name("recruiting_url")
        welcomeTextAdapter.toJson(writer, value_.referFriendUrl)
        writer.name("payment_not_possible")
        welcomeTextAdapter.toJson(writer, value_.paymentNotPossibleInfo)
        writer.name("terms_conditions")
        termsConditionsAdapter.toJson(writer, value_.termsConditions)
        writer.name("steuerid")
        steuerIdAdapter.toJson(writer, value_.steuerId)
        writer.name("fitness")
        fitnessAdapter.toJson(writer, value_.fitness)
        writer.name("gesund_plus")
        gesundPlusAdapter.toJson(writer, value_.gesundPlus)
        writer.name("fotocoupons")
        photoCouponsAdapter.toJson(writer, value_.photoCoupons)
        writer.name("massnahmen_rewards")
        massnahmeRewardsAdapter.toJson(writer, value_.massnahmeRewards)
        writer.name("app_recommendations")
        appRecommendationsAdapter.toJson(writer, value_.appRecommendations)
        writer.name("maintenance")
        maintenanceAdapter.toJson(writer, value_.maintenance)
        writer.name("massnahmen_limit")
        measureLimitAdapter.toJson(writer, value_.measureLimit)
        writer.name("news")
        newsAdapter.toJson(writer, value_.news)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of GeneratedJsonAdapter(InsurerCustomization): 21 + 20 +
     * 1 characters.
     */
    override fun toString(): String {
        return buildString(42) {
            append("GeneratedJsonAdapter(").append("InsurerCustomization").append(')')
        }
    }
}
