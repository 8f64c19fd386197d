/*
 * Describes insurer-specific app customization read from JSON through a Moshi-generated adapter,
 * and exposes its data version through Versioned. Most keys are optional and fall back to null,
 * zero or an empty list. The three non-null properties without defaults (dataVersion, tarifId,
 * termsConditions) must be present, or the generated adapter fails. The body derives read-only
 * flags from the nested offer objects.
 */
package de.torvonia.common.features.bonus.customization.model.insurer

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import de.torvonia.common.features.bonus.customization.model.Maintenance
import de.torvonia.common.features.bonus.customization.model.TermsConditionsFile
import version.Versioned

@JsonClass(generateAdapter = true)
data class InsurerCustomization(@Json(name = "data_version") override val dataVersion: Int,
																@Json(name = "use_qr_code_scanner") val useQRcodeScanner: Int = 0,
																@Json(name = "use_qr_code_partner") val useQRcodePartner: Int = 0,
																@Json(name = "tarif_id") val tarifId: String,
																@Json(name = "welcome") val welcomeText: String? = null,
																@Json(name = "feedback") val feedback: Feedback? = null,
																@Json(name = "help_file") val helpFileName: String? = null,
																@Json(name = "local_data_term_file") val localDataTermFileName: String? = null,
																@Json(name = "device_activation_info_file") val deviceActivationInfoFileName: String? = null,
																@Json(name = "ogs_mail_url") val ogsMailUrl: String? = null,
																@Json(name = "recruiting_url") val referFriendUrl: String? = null,
																@Json(name = "payment_not_possible") val paymentNotPossibleInfo: String? = null,
																@Json(name = "terms_conditions") val termsConditions: List<TermsConditionsFile>,
																@Json(name = "steuerid") val steuerId: TaxId? = null,
																@Json(name = "fitness") val fitness: Fitness? = null,
																@Json(name = "gesund_plus") val gesundPlus: GesundPlus? = null,
																@Json(name = "fotocoupons") val photoCoupons: PhotoCoupons? = null,
																@Json(name = "massnahmen_rewards") val massnahmeRewards: List<MassnahmeReward> = emptyList(),
																@Json(name = "app_recommendations") val appRecommendations: List<AppRecommendation> = emptyList(),
																@Json(name = "maintenance") val maintenance: Maintenance? = null,
																@Json(name = "massnahmen_limit") val measureLimit: MeasureLimit? = null,
																@Json(name = "news") val news: News? = null): Versioned {

	// Is a constant true that is set regardless of any parsed value.
	val isActive = true

	// True only when every GesundPlus field is present and the category list is not empty
	val hasGesundPlusOffers = gesundPlus != null
		&& gesundPlus.title != null
		&& gesundPlus.factor != null
		&& gesundPlus.html != null
		&& gesundPlus.massnahmenKategorieIds?.isNotEmpty() == true

	// Is computed once at construction, not per access. A present photoCoupons with info "" or
	// with an empty coupons list yields false.
	val hasPhotoCouponsText = photoCoupons != null
		&& !photoCoupons.info.isNullOrEmpty()
		&& photoCoupons.coupons.isNotEmpty()

}
