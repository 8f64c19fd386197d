/*
 * Holds one insurer's customization as decoded by a Moshi-generated adapter, mapping each
 * snake_case JSON key to a Kotlin property and exposing dataVersion through ConfigJson. Properties
 * with a default may be absent from the JSON. dataVersion, tarifId and termsConditions are
 * non-null with no default, so the generated adapter fails when any of them is missing. The QR
 * flag arrives as an Int and is turned into a Boolean by isQrCodeEnabled.
 */
package de.torvonia.ma.abp.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import de.torvonia.common.bundle.model.ConfigJson
import de.torvonia.ma.abp.customization.model.Maintenance
import de.torvonia.ma.abp.customization.model.TermsConditionsFile

/**
 * Service model for all customized data related to a given insurer
 */
@JsonClass(generateAdapter = true)
data class InsurerCustomization(

        @Json(name = "data_version")
        override val dataVersion: Int,

	    @Json(name = "use_qr_code_scanner")
	    val useQRcodeScanner: Int = 0,

		@Json(name = "tarif_id")
        val tarifId: String,

        @Json(name = "welcome")
        val welcomeText: String? = null,

        @Json(name = "feedback")
        val feedback: Feedback? = null,

        @Json(name = "help_file")
        val helpFileName: String? = null,

        @Json(name = "local_data_term_file")
        val localDataTermFileName: String? = null,

        @Json(name = "device_activation_info_file")
        val deviceActivationInfoFileName: String? = null,

        @Json(name = "ogs_mail_url")
        val ogsMailUrl: String? = null,

	    @Json(name = "payment_not_possible")
	    val paymentNotPossibleInfo: String? = null,

	    @Json(name = "terms_conditions")
	    val termsConditions: List<TermsConditionsFile>,

    @Json(name = "steuerid")
	    val steuerId: TaxId? = null,

    @Json(name = "fitness")
    val fitness: Fitness? = null,

		@Json(name = "massnahmen_rewards")
		val massnahmeRewards: List<MassnahmeReward> = emptyList(),

    @Json(name = "maintenance")
	val maintenance: Maintenance? = null,

	@Json(name = "massnahmen_limit")
	val measureLimit: MeasureLimit? = null,

        ) : ConfigJson {
	/**
	 * Only the exact value 1 enables the scanner; the default 0 when the key is absent, or any
	 * other number such as 2, gives false.
	 */
	fun isQrCodeEnabled(): Boolean {
		return useQRcodeScanner == 1
	}

	/**
	 * Set to true for every instance, whatever the decoded JSON holds.
	 */
	val useFingerprint = true
}
